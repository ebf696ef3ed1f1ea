/*
 * Wires an FRT_city fragment to its layout: the constructor looks up five views in the inflated
 * source view and stores each in the matching fragment field, and unbind sets those fields back to
 * null. The lookups use ButterKnife's required-view helpers, so construction fails if the layout
 * lacks an id or holds a view of another type.
 */
package com.lc.gohigh.fragment.frt_home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_city_ViewBinding implements Unbinder {
  private FRT_city target;

  public FRT_city_ViewBinding(FRT_city target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.headerTv = Utils.findRequiredViewAsType(source, R.id.loc_tv, "field 'headerTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FRT_city target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mRv = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.headerTv = null;
  }
}
