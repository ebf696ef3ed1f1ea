/*
 * Connects the scan screen's top bar, scanner view and light button to the fragment's fields. The
 * constructor finds each required view by id, and the light and gallery buttons both send clicks
 * to the target's OnClick through a debouncing listener. unbind clears the fields and listeners,
 * and throws if called a second time.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_scan_ViewBinding implements Unbinder {
  private FRT_scan target;

  /**
   * The light button is also stored in lightTv; this reference is kept so unbind can remove its
   * listener.
   */
  private View lightView;

  /**
   * The gallery button has no field on the target, so unbind can reach it only through this
   * reference.
   */
  private View picView;

  public FRT_scan_ViewBinding(final FRT_scan target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.zxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zxingview'", ZXingView.class);
    view = Utils.findRequiredView(source, R.id.light_tv, "field 'lightTv' and method 'OnClick'");
    target.lightTv = Utils.castView(view, R.id.light_tv, "field 'lightTv'", TextView.class);
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_tv, "method 'OnClick'");
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_scan target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.zxingview = null;
    target.lightTv = null;

    // Fields are cleared before listeners are removed; both references are nulled so this binding
    // holds no views afterwards.
    lightView.setOnClickListener(null);
    lightView = null;
    picView.setOnClickListener(null);
    picView = null;
  }
}
