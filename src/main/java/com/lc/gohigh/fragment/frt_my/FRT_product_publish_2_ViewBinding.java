/*
 * Binds the second product-publish screen's views to its fragment. The constructor stores the top
 * bar, both picture grids and the main image view on the target, and routes taps on the submit
 * button to Onclick through a listener that filters out repeated taps. unbind clears all of these
 * and may run only once.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_product_publish_2_ViewBinding implements Unbinder {
  private FRT_product_publish_2 target;

  /**
   * Kept so unbind can remove the listener from the same button.
   */
  private View sure_tv;

  public FRT_product_publish_2_ViewBinding(final FRT_product_publish_2 target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.picRv = Utils.findRequiredViewAsType(source,R.id.rv, "field 'picRv'", RecyclerView.class);
    target.picRv1 = Utils.findRequiredViewAsType(source,R.id.rv1, "field 'picRv1'", RecyclerView.class);
    target.picIv = Utils.findRequiredViewAsType(source,R.id.pic_iv, "field 'picIv'", ImageView.class);
    // Only the click listener is needed here, so the view is looked up without a type cast.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'Onclick'");
    sure_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick();
      }
    });
  }

  @Override
  public void unbind() {
    FRT_product_publish_2 target = this.target;
    // Calling unbind again finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.picRv = null;
    target.picRv1 = null;
    target.picIv = null;

    sure_tv.setOnClickListener(null);
    sure_tv = null;

  }
}
