/*
 * Connects the refund screen's views to the fragment's fields and click handler. The constructor
 * finds each required view in the given root by id, casts it to the field's type and stores it on
 * the target. The reason text and the confirm button both pass clicks to the target's onClick
 * through a debouncing listener, which ignores clicks that come in rapid succession. unbind may
 * run only once after construction: it clears the fields and the listeners.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_refund_ViewBinding implements Unbinder {
  private FRT_refund target;

  /**
   * Kept so unbind can detach the click listener; it is the same view that is stored in reasonTv.
   */
  private View refundReasonView;

  /**
   * The confirm button has no field on the target, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View sureView;

  public FRT_refund_ViewBinding(final FRT_refund target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.productIv = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.refundMoneyTv = Utils.findRequiredViewAsType(source, R.id.refund_money_tv, "field 'refundMoneyTv'", TextView.class);
    // One lookup serves as both the field and the click source, and the message names both uses in
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.refund_reason_tv, "field 'reasonTv' and method 'onClick'");
    target.reasonTv = Utils.castView(view, R.id.refund_reason_tv, "field 'reasonTv'", TextView.class);
    refundReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_refund target = this.target;
    // A second unbind throws here, before any field is touched, so it never dereferences the
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.productIv = null;
    target.titleTv = null;
    target.priceTv = null;
    target.numTv = null;
    target.refundMoneyTv = null;
    target.reasonTv = null;

    refundReasonView.setOnClickListener(null);
    refundReasonView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
