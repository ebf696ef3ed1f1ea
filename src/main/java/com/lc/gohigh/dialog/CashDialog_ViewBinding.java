/*
 * Connects CashDialog's go button to its onClick method, and unbind undoes that connection. The
 * target and the button are held until unbind clears them, and a second unbind throws
 * IllegalStateException.
 */
package com.lc.gohigh.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;

public class CashDialog_ViewBinding implements Unbinder {
  private CashDialog target;

  private View goBtnView;

  @UiThread
  public CashDialog_ViewBinding(CashDialog target) {
    // The dialog window's decor view is the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashDialog_ViewBinding(final CashDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.go_btn, "method 'onClick'");
    goBtnView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    goBtnView.setOnClickListener(null);
    goBtnView = null;
  }
}
