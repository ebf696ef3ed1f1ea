/*
 * Binds and releases the six views of FRT_more_eva. The constructor finds each view in the
 * inflated layout by id and assigns it to the matching field, typed to that field's class. unbind
 * clears the same fields so the fragment no longer holds the views.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_more_eva_ViewBinding implements Unbinder {
  private FRT_more_eva target;

  public FRT_more_eva_ViewBinding(FRT_more_eva target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // layout.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.plLl = Utils.findRequiredViewAsType(source, R.id.pl_ll, "field 'plLl'", LinearLayout.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", EditText.class);
    target.sendTv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'sendTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FRT_more_eva target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.pull = null;
    target.rv = null;
    target.plLl = null;
    target.contentEd = null;
    target.sendTv = null;
  }
}
