/*
 * Wires the member-list fragment's five view fields to their views in the inflated layout and
 * clears them again on unbind.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FRT_group_list_ViewBinding implements Unbinder {
  private FRT_group_list target;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, naming the
   * field in the message.
   */
  public FRT_group_list_ViewBinding(FRT_group_list target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SwipeRecyclerView.class);
    target.numlLl = Utils.findRequiredViewAsType(source, R.id.num_ll, "field 'numlLl'", LinearLayout.class);
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FRT_group_list target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.pull = null;
    target.rv = null;
    target.numlLl = null;
    target.searchEd = null;
  }
}
