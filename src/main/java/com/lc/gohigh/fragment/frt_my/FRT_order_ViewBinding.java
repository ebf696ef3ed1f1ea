/*
 * Fills an FRT_order's pull-to-refresh layout and list fields from its inflated view by id, and
 * nulls them on unbind; the target is cleared first, so a second unbind throws instead of running
 * twice.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_order_ViewBinding implements Unbinder {
  private FRT_order target;

  public FRT_order_ViewBinding(FRT_order target, View source) {
    this.target = target;

    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FRT_order target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull = null;
    target.rv = null;
  }
}
