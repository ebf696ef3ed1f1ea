/*
 * Fills CouponDialog's rv field from the layout and sends clicks on both the sure and close
 * buttons to its onClick. unbind reverses this: it clears the field, removes both listeners and
 * throws if called a second time.
 */
package com.lc.gohigh.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;

public class CouponDialog_ViewBinding implements Unbinder {
  private CouponDialog target;

  private View sureTvView;

  private View closeTvView;

  @UiThread
  public CouponDialog_ViewBinding(CouponDialog target) {
    // Views are searched under the window's decor view, which must already hold the content that
    // the dialog constructor adds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDialog_ViewBinding(final CouponDialog target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    sureTvView = view;
    // Clicks pass through DebouncingOnClickListener before reaching onClick, which filters out
    // rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_tv, "method 'onClick'");
    closeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be nulled straight after the check while rv is still cleared
    // through it.
    CouponDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    sureTvView.setOnClickListener(null);
    sureTvView = null;
    closeTvView.setOnClickListener(null);
    closeTvView = null;
  }
}
