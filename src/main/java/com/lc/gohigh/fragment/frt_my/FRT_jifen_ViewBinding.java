/*
 * Connects FRT_jifen to its layout. The constructor looks up the required views by ID and stores
 * them in the fragment's fields. It also attaches debounced click listeners to change_tv and
 * jifen_des, which call onChange and onClick. The two clickable views are kept so unbind can
 * detach their listeners and clear every bound field, and a binding can be unbound only once.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_jifen_ViewBinding implements Unbinder {
  private FRT_jifen target;

  private View changeTvView;
  private View jifenDesView;

  @UiThread
  public FRT_jifen_ViewBinding(final FRT_jifen target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.jifenTv = Utils.findRequiredViewAsType(source, R.id.jifen_tv, "field 'jifenTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_tv, "method 'onChange'");
    changeTvView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not push the coupon fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.jifen_des, "method 'onClick'");
    jifenDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onClick takes a View, while onChange takes none.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FRT_jifen target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rv = null;
    target.pull = null;
    target.jifenTv = null;

    changeTvView.setOnClickListener(null);
    changeTvView = null;
    jifenDesView.setOnClickListener(null);
    jifenDesView = null;
  }
}
