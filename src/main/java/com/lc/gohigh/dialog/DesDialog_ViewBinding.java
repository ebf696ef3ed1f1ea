/*
 * Binds DesDialog's content and sure text views and sends sure-button clicks to onClick. unbind
 * clears both fields, removes the listener and throws on a second call.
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

public class DesDialog_ViewBinding implements Unbinder {
  private DesDialog target;

  private View sureTvView;

  @UiThread
  public DesDialog_ViewBinding(DesDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesDialog_ViewBinding(final DesDialog target, View source) {
    this.target = target;

    View view;
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // The sure view is found once and used twice: it is cast into the sureTv field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onClick'");
    // The lookup fails with an exception if the view under that id is not a TextView.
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
    // The local copy lets this.target be cleared at once while the dialog's fields are still
    // nulled through it.
    DesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.sureTv = null;

    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
