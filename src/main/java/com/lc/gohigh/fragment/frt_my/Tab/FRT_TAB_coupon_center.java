/*
 * Shows the coupon center in two tabs. Each tab is an FRT_coupon_center that gets its tab title as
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
import com.lc.gohigh.fragment.frt_my.FRT_coupon_center;

import java.util.ArrayList;
import java.util.List;

/**
 * 领券中心：可兑换 / 所有，每页一个 FRT_coupon_center（"state" 为标签名）。
 */
public class FRT_TAB_coupon_center extends BaseFrt {

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_tab_order, null);
        String[] titles = {"可兑换", "所有"};
        List<Fragment> pages = new ArrayList<>();
        for (String title : titles) {
            FRT_coupon_center frt = new FRT_coupon_center();
            Bundle bundle = new Bundle();
            // The label text itself, such as 可兑换, is the state value FRT_coupon_center receives.
            bundle.putString("state", title);
            frt.setArguments(bundle);
            pages.add(frt);
        }
        FRT_TAB_order.iniTabs(this, view, "领券中心", titles, pages, 0, v -> popBackStack());
        return view;
    }

    @Override
    protected boolean canDragBack() {
        // Drag-back is turned off, so only the back button leaves this page.
        return false;
    }
}
