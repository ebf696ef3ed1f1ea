/*
 * Finds the refresh layout and the list view of the coupon layout and stores them in the fragment.
 * unbind clears both fields and releases the fragment.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_coupon_ViewBinding implements Unbinder {
  private FRT_coupon target;

  public FRT_coupon_ViewBinding(FRT_coupon target, View source) {
    this.target = target;

    // A missing view or one of the wrong type throws with the field's name.
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FRT_coupon target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull = null;
    target.rv = null;
  }
}
