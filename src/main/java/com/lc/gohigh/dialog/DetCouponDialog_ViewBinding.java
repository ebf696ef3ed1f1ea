/*
 * Binds DetCouponDialog's list, close and sure views and sends clicks from the two text views to
 * its onClick. unbind nulls all three fields, removes both listeners and throws if the bindings
 * were already cleared.
 */
package com.lc.gohigh.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;

public class DetCouponDialog_ViewBinding implements Unbinder {
  private DetCouponDialog target;

  private View closeTvView;

  private View sureTvView;

  @UiThread
  public DetCouponDialog_ViewBinding(DetCouponDialog target) {
    // Searches under the dialog window's decor view, so the layout must be added before this runs;
    // a required view that is missing throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetCouponDialog_ViewBinding(final DetCouponDialog target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Each text view is found once, cast into its field and given a click listener. The reference
    // is kept so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.close_tv, "field 'closeTv' and method 'onClick'");
    target.closeTv = Utils.castView(view, R.id.close_tv, "field 'closeTv'", TextView.class);
    closeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onClick'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureTvView = view;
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
    // The local copy lets this.target be cleared right after the check while the dialog's three
    // fields are still nulled through it.
    DetCouponDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.closeTv = null;
    target.sureTv = null;

    closeTvView.setOnClickListener(null);
    closeTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
