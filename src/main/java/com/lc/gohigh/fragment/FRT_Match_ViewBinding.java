/*
 * Binds the match fragment's top bar, pager, tap image, card image and linear layout from the
 * inflated view. Unlike the dialog bindings, it attaches no listeners, since FRT_Match sets its
 * tap listener itself. unbind sets the five fields to null and throws if called twice.
 */
package com.lc.gohigh.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_Match_ViewBinding implements Unbinder {
  private FRT_Match target;

  @UiThread
  public FRT_Match_ViewBinding(FRT_Match target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    // The ids cross over: click_iv goes to field iv and iv goes to field iv2, matching the
    // fragment's declarations.
    target.iv = Utils.findRequiredViewAsType(source, R.id.click_iv, "field 'iv'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv2'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Each lookup above throws if its id is missing from the inflated layout, so a successful
    // constructor means all five fields are set until unbind.
    FRT_Match target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.viewPager = null;
    target.iv = null;
    target.iv2 = null;
    target.ll = null;
  }
}
