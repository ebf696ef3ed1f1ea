/*
 * Finds the friend list fragment's top bar, refresh layout, swipe list, count row, search row and
 * count label in an inflated view and stores them in the fragment's fields. unbind nulls the same
 * fields and may be called only once.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FRT_friend_list_ViewBinding implements Unbinder {
    private FRT_friend_list target;

    public FRT_friend_list_ViewBinding(FRT_friend_list target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
        // The layout's rv has to be a SwipeRecyclerView, because the fragment attaches swipe menus
        // to it. Any other type makes this lookup throw.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SwipeRecyclerView.class);
        // The num_ll id fills the field named numlLl.
        target.numlLl = Utils.findRequiredViewAsType(source, R.id.num_ll, "field 'numlLl'", LinearLayout.class);
        target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.num_count_tv, "field 'countTv'", TextView.class);
    }

    @Override
    public void unbind() {
        FRT_friend_list target = this.target;
        if (target == null) {
            // The first unbind nulls target, so a second call throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topbar = null;
        target.pull = null;
        target.rv = null;
        target.numlLl = null;
        target.searchLl = null;
        target.countTv = null;
    }
}
