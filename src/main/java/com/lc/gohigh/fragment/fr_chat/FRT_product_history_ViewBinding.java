/*
 * Connects FRT_product_history to its layout. The constructor finds pull, rv and topbar by id,
 * checks each type and stores them in the fragment's fields, and unbind clears the fields again. A
 * missing id or a view of another class makes the constructor throw.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_product_history_ViewBinding implements Unbinder {
  private FRT_product_history target;

  public FRT_product_history_ViewBinding(FRT_product_history target, View source) {
    this.target = target;

    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    FRT_product_history target = this.target;
    // unbind can succeed only once per binding; a second call throws because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull = null;
    target.rv = null;
    target.topbar = null;
  }
}
