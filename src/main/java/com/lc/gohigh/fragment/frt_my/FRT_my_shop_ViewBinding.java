/*
 * Fills FRT_my_shop's seven view fields from the inflated layout and routes clicks on the ll_1 and
 * ll_2 views to its OnClick method. The two clickable views are kept in fields so that unbind can
 * detach their listeners after it clears the target's view references.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_my_shop_ViewBinding implements Unbinder {
    private FRT_my_shop target;

    private View ll1View;
    private View ll2View;

    public FRT_my_shop_ViewBinding(FRT_my_shop target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", ImageView.class);
        target.nickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nickTv'", TextView.class);
        target.moneyTv1 = Utils.findRequiredViewAsType(source, R.id.money_tv_1, "field 'moneyTv1'", TextView.class);
        target.moneyTv2 = Utils.findRequiredViewAsType(source, R.id.money_tv_2, "field 'moneyTv2'", TextView.class);
        target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);

        // The quoted method name appears in the error raised if the view is missing from the
        // layout.
        ll1View = Utils.findRequiredView(source, R.id.ll_1, "method 'OnClick'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first one
        // has been handled, so OnClick cannot start the same screen twice from a double tap.
        ll1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        ll2View = Utils.findRequiredView(source, R.id.ll_2, "method 'OnClick'");
        ll2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Like the view fields, each listener is removed so that the views no longer hold a reference
     * to the fragment through the binding.
     */
    @Override
    public void unbind() {
        FRT_my_shop target = this.target;
        // Unbinding works only once; a second call throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.rv = null;
        target.headerIv = null;
        target.nickTv = null;
        target.moneyTv1 = null;
        target.moneyTv2 = null;
        target.pull = null;

        ll1View.setOnClickListener(null);
        ll1View = null;
        ll2View.setOnClickListener(null);
        ll2View = null;
    }
}
