/*
 * Builds tabbed order lists for either the user or a shop, and provides iniTabs, which the two
 * coupon tab pages also use. The "shop" flag picks one of two title sets and is passed to each
 * FRT_order together with its tab index as "state". The "po" argument picks the starting tab.
 * iniTabs wires the top bar, a MagicIndicator navigator and a ViewPager together, so title taps,
 * swipes and the indicator line stay in step.
 */
package com.lc.gohigh.fragment.frt_my.Tab;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lc.gohigh.R;
import com.lc.gohigh.adapter.base.FrtPagerStatusAdapter;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.fragment.frt_my.FRT_order;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 订单标签页：用户订单（参数 "po" 选初始标签：0 全部、1 待付款、2 待使用、4 退款/售后）或店铺订单（"shop"）。
 * 每页一个 FRT_order（"state" 为标签序号）。
 */
public class FRT_TAB_order extends BaseFrt {

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_tab_order, null);
        // Missing arguments, or no "shop" flag, mean user orders.
        boolean shop = getArguments() != null && getArguments().getBoolean("shop");
        String[] titles = shop ? new String[]{"全部", "待使用", "已使用", "退款"}
                : new String[]{"全部", "待付款", "待使用", "已使用", "退款/售后"};
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            FRT_order frt = new FRT_order();
            Bundle bundle = new Bundle();
            // state is the tab index, so the same number means different tabs in the two sets. For
            // example, 1 is 待使用 for a shop but 待付款 for a user.
            bundle.putInt("state", i);
            bundle.putBoolean("shop", shop);
            frt.setArguments(bundle);
            pages.add(frt);
        }
        // po indexes whichever title set was chosen and defaults to 0, the 全部 tab.
        int po = getArguments() == null ? 0 : getArguments().getInt("po");
        iniTabs(this, view, shop ? "订单管理" : "我的订单", titles, pages, po, v -> popBackStack());
        return view;
    }

    /**
     * frt_tab_order 布局的标题栏、MagicIndicator 标签和分页，三个标签页共用
     */
    static void iniTabs(BaseFrt frt, View view, String title, String[] titles, List<Fragment> pages, int current,
                        View.OnClickListener back) {
        QMUITopBarLayout topbar = view.findViewById(R.id.topbar);
        MagicIndicator magic = view.findViewById(R.id.magic);
        QMUIViewPager viewPager = view.findViewById(R.id.viewPager);
        topbar.setTitle(title);
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.tv).setOnClickListener(back);

        CommonNavigator commonNavigator = new CommonNavigator(frt.getContext());
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title changes between the normal and selected colors as the pages scroll.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setTextSize(14);
                titleView.setText(titles[index]);
                titleView.setNormalColor(frt.getResources().getColor(R.color.txt22));
                titleView.setSelectedColor(frt.getResources().getColor(R.color.appColor));
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(frt.getResources().getColor(R.color.appColor));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setRoundRadius(QMUIDisplayHelper.dp2px(context, 20));
                indicator.setLineHeight(QMUIDisplayHelper.dp2px(context, 3));
                indicator.setLineWidth(QMUIDisplayHelper.dp2px(context, 14));
                return indicator;
            }
        });

        // Pages go to the host fragment's child manager, so they are tied to that fragment's
        // lifecycle.
        FrtPagerStatusAdapter frtPagerAdapter = new FrtPagerStatusAdapter(frt.getChildFragmentManager());
        for (Fragment page : pages) {
            frtPagerAdapter.addFrt(page);
        }
        viewPager.setAdapter(frtPagerAdapter);
        // A limit equal to the page count keeps every tab alive. For example, all five user tabs
        // stay loaded instead of being rebuilt when the user moves away.
        viewPager.setOffscreenPageLimit(pages.size());
        magic.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic, viewPager);
        // The starting page is set after the adapter and the indicator are bound, so the indicator
        // starts on it too. ViewPager clamps an out-of-range index to a valid page.
        viewPager.setCurrentItem(current);
    }

    @Override
    protected boolean canDragBack() {
        // Drag-back is off, so only the back button closes the order tabs.
        return false;
    }
}
