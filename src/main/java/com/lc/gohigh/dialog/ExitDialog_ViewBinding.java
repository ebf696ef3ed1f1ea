/*
 * Binds ExitDialog's message, title, sure and cancel text views and sends clicks on both buttons
 * to onClick. unbind nulls the four fields, removes both click listeners and throws
 * IllegalStateException if it runs a second time.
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

public class ExitDialog_ViewBinding implements Unbinder {
  private ExitDialog target;

  private View sureTvView;

  private View cancelTvView;

  @UiThread
  public ExitDialog_ViewBinding(ExitDialog target) {
    // The decor view of the dialog's window is the search root, and it holds the layout set in the
    // ExitDialog constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExitDialog_ViewBinding(final ExitDialog target, View source) {
    this.target = target;

    View view;
    // The content and title views only need a lookup; no listener is attached to them.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The sure and cancel views are each found once, cast into their fields and given a listener,
    // then kept here so that unbind can remove it.
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onClick'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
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
    // The local copy lets this.target be nulled right after the check while the four fields are
    // still cleared through it.
    ExitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.titleTv = null;
    target.sureTv = null;
    target.cancelTv = null;

    // Removing the listeners stops any later click from reaching the dialog through this object.
    sureTvView.setOnClickListener(null);
    sureTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
