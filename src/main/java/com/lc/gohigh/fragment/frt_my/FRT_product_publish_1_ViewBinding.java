/*
 * Binds the first product-publish screen's views to its fragment. The constructor looks up the top
 * bar and the four text inputs in the inflated layout and stores them on the target. It also wires
 * the next button to the fragment's OnClick through a listener that filters out repeated taps.
 * unbind reverses this once, clearing the fields and detaching the listener.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_product_publish_1_ViewBinding implements Unbinder {
  private FRT_product_publish_1 target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View next_tv;

  public FRT_product_publish_1_ViewBinding(final FRT_product_publish_1 target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.nameEd = Utils.findRequiredViewAsType(source,R.id.name_ed, "field 'nameEd'", EditText.class);
    target.priceEd = Utils.findRequiredViewAsType(source,R.id.price_ed, "field 'priceEd'", EditText.class);
    target.numEd = Utils.findRequiredViewAsType(source,R.id.num_ed, "field 'numEd'", EditText.class);
    target.desEd = Utils.findRequiredViewAsType(source,R.id.des_ed, "field 'desEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'OnClick'");
    next_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_product_publish_1 target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.nameEd = null;
    target.priceEd = null;
    target.numEd = null;
    target.desEd = null;

    next_tv.setOnClickListener(null);
    next_tv = null;

  }
}
