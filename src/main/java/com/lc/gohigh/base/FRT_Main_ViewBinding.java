/*
 * Connects FRT_Main to its layout. The constructor looks up each required view by id, stores it in
 * the fragment's fields, and wires the four bottom buttons to onClickView. It keeps the button
 * views so that unbind can remove their listeners and clear every field. A missing view, or one of
 * the wrong type, fails in the constructor with the field or method name in the message. unbind
 * may run once, and a second call throws.
 */
package com.lc.gohigh.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class FRT_Main_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FRT_Main target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View btHomeView;

  private View btChatView;

  private View btDongView;

  private View btMyView;

  public FRT_Main_ViewBinding(final FRT_Main target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.view_pager is absent from source or is not a QMUIViewPager; the same applies
    // to each lookup below.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", QMUIViewPager.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.ivMatch = Utils.findRequiredViewAsType(source, R.id.iv_match, "field 'ivMatch'", ImageView.class);
    target.tvMatch = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'tvMatch'", TextView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.ivDong = Utils.findRequiredViewAsType(source, R.id.iv_dong, "field 'ivDong'", ImageView.class);
    target.tvDong = Utils.findRequiredViewAsType(source, R.id.tv_dong, "field 'tvDong'", TextView.class);
    target.ivMy = Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'ivMy'", ImageView.class);
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
    // The same local is reused for each button, and the quoted method name appears in the error if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.bt_home, "method 'onClickView'");
    btHomeView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a reset posted
    // to the main thread runs, so a quick double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_chat, "method 'onClickView'");
    btChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_dong, "method 'onClickView'");
    btDongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_my, "method 'onClickView'");
    btMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_Main target = this.target;
    // target is nulled just below, so only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivHome = null;
    target.tvHome = null;
    target.ivMatch = null;
    target.tvMatch = null;
    target.ivChat = null;
    target.tvChat = null;
    target.ivDong = null;
    target.tvDong = null;
    target.ivMy = null;
    target.tvMy = null;

    // Removing the listeners lets the buttons drop their references to the fragment.
    btHomeView.setOnClickListener(null);
    btHomeView = null;
    btChatView.setOnClickListener(null);
    btChatView = null;
    btDongView.setOnClickListener(null);
    btDongView = null;
    btMyView.setOnClickListener(null);
    btMyView = null;
  }
}
