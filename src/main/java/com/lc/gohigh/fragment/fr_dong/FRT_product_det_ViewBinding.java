/*
 * Wires FRT_product_det's @BindView fields and its pay_tv click handler to views found in the
 * given layout. The constructor looks up each required view and assigns it to the target, then
 * routes pay_tv clicks to Onclick through a DebouncingOnClickListener. unbind clears those fields
 * and the listener, and can be called only once.
 */
package com.lc.gohigh.fragment.fr_dong;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_product_det_ViewBinding implements Unbinder {
  private FRT_product_det target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View payTvView;

  public FRT_product_det_ViewBinding(final FRT_product_det target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.kefuTv = Utils.findRequiredViewAsType(source, R.id.kefu_tv, "field 'kefuTv'", TextView.class);
    target.telTv = Utils.findRequiredViewAsType(source, R.id.tel_tv, "field 'telTv'", TextView.class);
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    // The message names the method bound to this view, so a layout without pay_tv fails with a
    // readable error.
    View view = Utils.findRequiredView(source, R.id.pay_tv, "method 'Onclick'");
    payTvView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap sends one order request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_product_det target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rv = null;
    target.kefuTv = null;
    target.telTv = null;
    target.pull = null;

    payTvView.setOnClickListener(null);
    payTvView = null;
  }
}
