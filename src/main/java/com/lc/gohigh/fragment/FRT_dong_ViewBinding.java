/*
 * Looks up the eight views FRT_dong declares with @BindView by the same ids under the given root
 * view and writes them into its fields. A missing view or wrong type fails with a message naming
 * the field. unbind nulls every field, so the fragment keeps no views after teardown.
 */
package com.lc.gohigh.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.lc.gohigh.widgt.DragView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_dong_ViewBinding implements Unbinder {
  private FRT_dong target;

  public FRT_dong_ViewBinding(FRT_dong target, View source) {
    this.target = target;

    // The root view is the one passed to ButterKnife.bind, here the inflated frt_dong layout, so
    // every id must exist in that layout.
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.publishIv = Utils.findRequiredViewAsType(source, R.id.publish_iv, "field 'publishIv'", DragView.class);
    target.plLl = Utils.findRequiredViewAsType(source, R.id.pl_ll, "field 'plLl'", LinearLayout.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", EditText.class);
    target.sendLl = Utils.findRequiredViewAsType(source, R.id.send_ll, "field 'sendLl'", LinearLayout.class);
    target.sendTv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'sendTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FRT_dong target = this.target;
    // Only one unbind is allowed: target is cleared before the fields, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull = null;
    target.topbar = null;
    target.rv = null;
    target.publishIv = null;
    target.plLl = null;
    target.contentEd = null;
    target.sendLl = null;
    target.sendTv = null;
  }
}
