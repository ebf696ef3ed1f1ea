/*
 * Binds FRT_add_group's views for ButterKnife: the constructor finds each required view by id,
 * casts it, stores it in the fragment's field and routes taps on next_tv to Onclick. unbind undoes
 * all of this and may run only once.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget.IndexBar;

public class FRT_add_group_ViewBinding implements Unbinder {
  private FRT_add_group target;

  /**
   * Kept so unbind can still remove the click listener after the fragment's field is cleared.
   */
  private View nextTvView;

  @UiThread
  public FRT_add_group_ViewBinding(final FRT_add_group target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // string names the field in that error.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.allRv = Utils.findRequiredViewAsType(source, R.id.contact_member_list, "field 'allRv'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.contact_indexBar, "field 'indexBar'", IndexBar.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.contact_tvSideBarHint, "field 'hintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.contact_loading_bar, "field 'progressBar'", ProgressBar.class);
    // A single lookup serves both the nextTv field and the Onclick method, so the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'Onclick'");
    target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
    nextTvView = view;
    // The debouncing listener drops further taps until the main thread has moved on, so a quick
    // double tap runs Onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FRT_add_group target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rv = null;
    target.allRv = null;
    target.indexBar = null;
    target.hintTv = null;
    target.progressBar = null;
    target.nextTv = null;

    nextTvView.setOnClickListener(null);
    nextTvView = null;
  }
}
