/*
 * Binds the modify-group fragment's three view fields and routes clicks on the avatar and the
 * confirm button to onClickView through ButterKnife's debouncing listener, which ignores a repeat
 * click posted before the first is handled. The clicked views are kept so unbind can remove their
 * listeners as well as null the fields.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_modify_group_ViewBinding implements Unbinder {
  private FRT_modify_group target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View headerIvView;

  private View sureTvView;

  public FRT_modify_group_ViewBinding(final FRT_modify_group target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.header_iv, "field 'headerIv' and method 'onClickView'");
    target.headerIv = Utils.castView(view, R.id.header_iv, "field 'headerIv'", ImageView.class);
    headerIvView = view;
    // Both views share onClickView, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClickView'");
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FRT_modify_group target = this.target;
    // Unbinding twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.nameEd = null;
    target.headerIv = null;

    // The listeners are removed so the views no longer reach the fragment.
    headerIvView.setOnClickListener(null);
    headerIvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
