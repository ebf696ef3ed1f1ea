/*
 * Fills an FRT_product's pull-to-refresh layout and list fields from the inflated view by id when
 * ButterKnife.bind runs in its onCreateView, and nulls them on unbind; a second unbind throws
 * because the target is cleared first.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_product_ViewBinding implements Unbinder {
  private FRT_product target;

  public FRT_product_ViewBinding(FRT_product target, View source) {
    this.target = target;

    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FRT_product target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull = null;
    target.rv = null;
  }
}
