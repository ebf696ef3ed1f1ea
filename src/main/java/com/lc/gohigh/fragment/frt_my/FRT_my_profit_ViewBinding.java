/*
 * Fills FRT_my_profit's four view fields from the inflated layout by id and clears them again on
 * unbind.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_my_profit_ViewBinding implements Unbinder {
    private FRT_my_profit target;

    /**
     * Each lookup finds the view by id and casts it to the given class; the quoted field name is
     * used in the error raised when the view is missing.
     */
    public FRT_my_profit_ViewBinding(FRT_my_profit target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
        target.topIv = Utils.findRequiredViewAsType(source, R.id.top_iv, "field 'topIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        FRT_my_profit target = this.target;
        // Unbinding works only once; a second call throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.rv = null;
        target.pull = null;
        target.topIv = null;
    }
}
