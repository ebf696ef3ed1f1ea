/*
 * Finds the coupon center fragment's refresh layout, list, points row and points label in an
 * inflated view and stores them in the fragment's fields. unbind clears those fields and may be
 * called only once.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_coupon_center_ViewBinding implements Unbinder {
    private FRT_coupon_center target;

    public FRT_coupon_center_ViewBinding(FRT_coupon_center target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has a
        // different type.
        target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.jifenLl = Utils.findRequiredViewAsType(source, R.id.jifen_ll, "field 'jifenLl'", LinearLayout.class);
        target.jifenTv = Utils.findRequiredViewAsType(source, R.id.jifen_tv, "field 'jifenTv'", TextView.class);
    }

    @Override
    public void unbind() {
        FRT_coupon_center target = this.target;
        // unbind nulls target, so calling it a second time reaches this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pull = null;
        target.rv = null;
        target.jifenLl = null;
        target.jifenTv = null;
    }
}
