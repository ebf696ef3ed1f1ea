/*
 * Looks up the share dialog's cancel view and three share views in a view tree, stores them in the
 * dialog's fields and sends their clicks to the dialog's onClick(View); unbind undoes both. The
 * constructor also keeps each clicked view in a private field, so unbind can still detach its
 * listener after the dialog's own fields are cleared. A binding can be unbound only once, and the
 * dialog's four fields are null from then on.
 */
package com.lc.gohigh.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already released.
   */
  private ShareDialog target;

  private View cancelTvView;

  private View shareTv1View;

  private View shareTv2View;

  private View shareTv3View;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Searches the window's decor view, so the dialog's content view must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been
    // dispatched, so a fast double tap reaches onClick once; all four views share one handler,
    // which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv_1, "field 'shareTv1' and method 'onClick'");
    target.shareTv1 = Utils.castView(view, R.id.share_tv_1, "field 'shareTv1'", TextView.class);
    shareTv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv_2, "field 'shareTv2' and method 'onClick'");
    target.shareTv2 = Utils.castView(view, R.id.share_tv_2, "field 'shareTv2'", TextView.class);
    shareTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv_3, "field 'shareTv3' and method 'onClick'");
    target.shareTv3 = Utils.castView(view, R.id.share_tv_3, "field 'shareTv3'", TextView.class);
    shareTv3View = view;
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
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.shareTv1 = null;
    target.shareTv2 = null;
    target.shareTv3 = null;

    // Listeners are detached through the saved views rather than the dialog's fields, which were
    // already set to null just above.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    shareTv1View.setOnClickListener(null);
    shareTv1View = null;
    shareTv2View.setOnClickListener(null);
    shareTv2View = null;
    shareTv3View.setOnClickListener(null);
    shareTv3View = null;
  }
}
