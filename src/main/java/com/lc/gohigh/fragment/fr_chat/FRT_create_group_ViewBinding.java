/*
 * ButterKnife binder for FRT_create_group: the constructor finds the views by id, fills the four
 * bound fields and attaches debounced click listeners on header_iv, num_tv and sure_tv, all
 * routing to onClickView. unbind clears the fields and listeners. Each required lookup fails when
 * its id is absent from the inflated layout, so layout ids and fields must stay in step.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_create_group_ViewBinding implements Unbinder {
  private FRT_create_group target;

  /**
   * Held so unbind can remove the click listener.
   */
  private View headerIvView;

  private View numTvView;

  private View sureTvView;

  public FRT_create_group_ViewBinding(final FRT_create_group target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.header_iv, "field 'headerIv' and method 'onClickView'");
    target.headerIv = Utils.castView(view, R.id.header_iv, "field 'headerIv'", ImageView.class);
    headerIvView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_tv, "field 'numTv' and method 'onClickView'");
    target.numTv = Utils.castView(view, R.id.num_tv, "field 'numTv'", TextView.class);
    numTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // sure_tv has no field, only the click route into onClickView.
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
  public void unbind() {
    FRT_create_group target = this.target;
    // target is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.nameEd = null;
    target.headerIv = null;
    target.numTv = null;

    headerIvView.setOnClickListener(null);
    headerIvView = null;
    numTvView.setOnClickListener(null);
    numTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
