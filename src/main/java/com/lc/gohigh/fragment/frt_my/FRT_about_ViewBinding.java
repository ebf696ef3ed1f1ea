/*
 * Binds the seven views of FRT_about from its inflated layout into the fragment's fields and
 * clears them again in unbind. Each lookup needs the id to exist in the layout with the stated
 * view type, otherwise construction fails with a message naming the field. The lookups are
 * independent of each other, so their order here does not matter.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_about_ViewBinding implements Unbinder {
  private FRT_about target;

  public FRT_about_ViewBinding(FRT_about target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.telTv = Utils.findRequiredViewAsType(source, R.id.tel_tv, "field 'telTv'", TextView.class);
    target.wxTv = Utils.findRequiredViewAsType(source, R.id.wx_tv, "field 'wxTv'", TextView.class);
    target.qqTv = Utils.findRequiredViewAsType(source, R.id.qq_tv, "field 'qqTv'", TextView.class);
    target.webTv = Utils.findRequiredViewAsType(source, R.id.website_tv, "field 'webTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'desTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FRT_about target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.versionTv = null;
    target.telTv = null;
    target.wxTv = null;
    target.qqTv = null;
    target.webTv = null;
    target.desTv = null;
  }
}
