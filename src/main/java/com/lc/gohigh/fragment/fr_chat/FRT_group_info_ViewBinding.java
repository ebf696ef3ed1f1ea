/*
 * Connects FRT_group_info to its inflated layout. The constructor looks up each required view by
 * id, stores nine of them into the fragment's fields, and routes clicks on five views to the
 * fragment's OnClick through debouncing listeners. It keeps its own references to those five views
 * so unbind can detach their listeners. unbind reverses the work: it nulls the fragment's fields
 * and this object's references, and a second call throws.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_group_info_ViewBinding implements Unbinder {
  private FRT_group_info target;

  /**
   * These five views are kept only so unbind can remove the click listeners attached to them.
   */
  private View exitTvView;

  private View numLlView;

  private View managerTvView;

  private View noVoiceTvView;

  private View clearTvView;

  /**
   * findRequiredView throws when an id is missing from the layout, using the quoted description to
   * name the field or method. A layout without any of these ids fails here rather than later in
   * the fragment.
   */
  public FRT_group_info_ViewBinding(final FRT_group_info target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'", CheckBox.class);
    // exit_tv is both a field and a click source, so it is looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.exit_tv, "field 'exitTv' and method 'OnClick'");
    target.exitTv = Utils.castView(view, R.id.exit_tv, "field 'exitTv'", TextView.class);
    exitTvView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap runs OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", ImageView.class);
    target.manageLl = Utils.findRequiredViewAsType(source, R.id.group_manage_ll, "field 'manageLl'", LinearLayout.class);
    target.manageLine = Utils.findRequiredView(source, R.id.group_manage_line, "field 'manageLine'");
    target.noviceLl = Utils.findRequiredViewAsType(source, R.id.group_novice_ll, "field 'noviceLl'", LinearLayout.class);
    target.disturbLine = Utils.findRequiredView(source, R.id.group_disturb_line, "field 'disturbLine'");
    view = Utils.findRequiredView(source, R.id.num_ll, "method 'OnClick'");
    numLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_tv, "method 'OnClick'");
    managerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_voice_tv, "method 'OnClick'");
    noVoiceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_tv, "method 'OnClick'");
    clearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_group_info target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means the binding no longer refers to the fragment, even while the
    // remaining fields are being reset.
    this.target = null;

    target.topbar = null;
    target.numTv = null;
    target.checkBox = null;
    target.exitTv = null;
    target.headerIv = null;
    target.manageLl = null;
    target.manageLine = null;
    target.noviceLl = null;
    target.disturbLine = null;

    // Removing the listeners drops the views' references to the fragment through these anonymous
    // listeners.
    exitTvView.setOnClickListener(null);
    exitTvView = null;
    numLlView.setOnClickListener(null);
    numLlView = null;
    managerTvView.setOnClickListener(null);
    managerTvView = null;
    noVoiceTvView.setOnClickListener(null);
    noVoiceTvView = null;
    clearTvView.setOnClickListener(null);
    clearTvView = null;
  }
}
