/*
 * Shows the user's coupons in three tabs. Each tab is an FRT_coupon that gets its tab title as
 * "state", and FRT_TAB_order.iniTabs sets up the bar, indicator and pager, opening on the first
 * tab.
 */
package com.lc.gohigh.fragment.frt_my.Tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.fragment.frt_my.FRT_coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券：可使用 / 已使用 / 已过期，每页一个 FRT_coupon（"state" 为标签名）。
 */
public class FRT_TAB_coupon extends BaseFrt {

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_tab_order, null);
        String[] titles = {"可使用", "已使用", "已过期"};
        List<Fragment> pages = new ArrayList<>();
        for (String title : titles) {
            FRT_coupon frt = new FRT_coupon();
            Bundle bundle = new Bundle();
            // FRT_coupon receives the label text itself, not an index the way FRT_order does.
            bundle.putString("state", title);
            frt.setArguments(bundle);
            pages.add(frt);
        }
        FRT_TAB_order.iniTabs(this, view, "我的优惠券", titles, pages, 0, v -> popBackStack());
        return view;
    }

    @Override
    protected boolean canDragBack() {
        // The page cannot be closed by the drag-back gesture; only the back button pops it.
        return false;
    }
}
