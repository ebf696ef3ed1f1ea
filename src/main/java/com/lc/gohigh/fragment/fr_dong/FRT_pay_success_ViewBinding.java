/*
 * Connects FRT_pay_success to its layout. It stores topbar in the fragment and routes clicks on
 * look_tv and back_tv to the fragment's Onclick, which tells them apart by view id. Both clickable
 * views are kept in fields, so unbind can remove their listeners as well as clear topbar.
 */
package com.lc.gohigh.fragment.fr_dong;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_pay_success_ViewBinding implements Unbinder {
  private FRT_pay_success target;

  private View lookTv;

  private View backTv;

  public FRT_pay_success_ViewBinding(FRT_pay_success target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.look_tv, "method 'Onclick'");
    lookTv = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has already handled,
    // so a quick double tap does not open the order screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'Onclick'");
    backTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_pay_success target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;

    // Removing the listeners stops these views from calling Onclick on a fragment whose bindings
    // have been cleared.
    lookTv.setOnClickListener(null);
    lookTv = null;
    backTv.setOnClickListener(null);
    backTv = null;
  }
}
