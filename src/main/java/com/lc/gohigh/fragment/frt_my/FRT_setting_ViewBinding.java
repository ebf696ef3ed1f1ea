/*
 * ButterKnife binding for FRT_setting. The constructor finds the four field views and the nine
 * clickable views in the inflated source, assigns the fields on the target and gives each
 * clickable view a debouncing listener that forwards to target.onClick. Each clickable view is
 * kept in its own field so unbind can detach its listener later. unbind clears the target's fields
 * and every listener, and a second call throws. An id missing from the layout makes the required
 * lookups throw during binding.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_setting_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private FRT_setting target;

  private View pwdTvView;
  private View telTvView;
  private View helpTvView;
  private View ruleTvView;
  private View privateTvView;
  private View versionLlView;
  private View cacheLlView;
  private View aboutTvView;
  private View exitTvView;

  public FRT_setting_ViewBinding(final FRT_setting target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts; the quoted text names the field in the
    // exception thrown when the view is absent or of the wrong type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv_1, "field 'versionTv'", TextView.class);
    // pwd_tv is both a field and a click target, so it is found once and then cast instead of
    // being looked up twice.
    view = Utils.findRequiredView(source, R.id.pwd_tv, "field 'pwdTv' and method 'onClick'");
    target.pwdTv = Utils.castView(view, R.id.pwd_tv, "field 'pwdTv'", TextView.class);
    pwdTvView = view;
    // DebouncingOnClickListener ignores further clicks, on any view that uses this listener type,
    // until it re-enables itself on a later main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", TextView.class);
    // tel_tv has no field in the target, only the click method, so only its view is kept here.
    view = Utils.findRequiredView(source, R.id.tel_tv, "method 'onClick'");
    telTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_tv, "method 'onClick'");
    helpTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_tv, "method 'onClick'");
    ruleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_tv, "method 'onClick'");
    privateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_ll, "method 'onClick'");
    versionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_ll, "method 'onClick'");
    cacheLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_tv, "method 'onClick'");
    aboutTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_tv, "method 'onClick'");
    exitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_setting target = this.target;
    // target is nulled before the fields, so a repeated unbind stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.versionTv = null;
    target.pwdTv = null;
    target.cacheTv = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    pwdTvView.setOnClickListener(null);
    pwdTvView = null;
    telTvView.setOnClickListener(null);
    telTvView = null;
    helpTvView.setOnClickListener(null);
    helpTvView = null;
    ruleTvView.setOnClickListener(null);
    ruleTvView = null;
    privateTvView.setOnClickListener(null);
    privateTvView = null;
    versionLlView.setOnClickListener(null);
    versionLlView = null;
    cacheLlView.setOnClickListener(null);
    cacheLlView = null;
    aboutTvView.setOnClickListener(null);
    aboutTvView = null;
    exitTvView.setOnClickListener(null);
    exitTvView = null;
  }
}
