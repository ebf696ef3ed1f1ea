/*
 * Connects an FRT_shop_info instance to its inflated layout. The constructor looks up the top bar,
 * two edit fields and two text views, stores them in the target's fields, and attaches debounced
 * click listeners to the address and confirm views; both listeners forward to target.onClick,
 * which tells them apart by the clicked view. unbind reverses all of this and may run only once
 * per binding.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_shop_info_ViewBinding implements Unbinder {
  private FRT_shop_info target;

  private View addrTvView;

  /**
   * The confirm view has no field on the target, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View sureTvView;

  public FRT_shop_info_ViewBinding(final FRT_shop_info target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_ed, "field 'shopNameTv'", EditText.class);
    // The address view is both a field and a click source, so it is fetched once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.addr_tv, "field 'addrTv' and method 'onClick'");
    target.addrTv = Utils.castView(view, R.id.addr_tv, "field 'addrTv'", TextView.class);
    addrTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.telTv = Utils.findRequiredViewAsType(source, R.id.tel_ed, "field 'telTv'", EditText.class);
    target.bankTv = Utils.findRequiredViewAsType(source, R.id.bank_info_tv, "field 'bankTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_shop_info target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.shopNameTv = null;
    target.addrTv = null;
    target.telTv = null;
    target.bankTv = null;

    addrTvView.setOnClickListener(null);
    addrTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
