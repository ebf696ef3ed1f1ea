/*
 * Shows a product management screen with a top bar, a search row and a tab strip over a pager of
 * FRT_product pages. onCreateView binds the views, registers with EventBus and calls iniTopbar,
 * which starts requestNum. When that request succeeds, the two shelf counts in the response become
 * the tab titles in mDataList, and iniMagic rebuilds the navigator, the adapter and the pages from
 * that list. Each EventShopProduct repeats the request and the rebuild, and currentPage carries
 * the selected tab across rebuilds. Search input is not handled here: it is posted as an
 * EventShopProductSearch.
 */
package com.lc.gohigh.fragment.frt_my.Tab;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.gohigh.EventBean.EventShopProduct;
import com.lc.gohigh.EventBean.EventShopProductSearch;
import com.lc.gohigh.R;
import com.lc.gohigh.adapter.base.FrtPagerStatusAdapter;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.ShopProductListApi;
import com.lc.gohigh.fragment.frt_my.FRT_product;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.Arrays;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FRT_TAB_product extends BaseFrt {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.viewPager)
    QMUIViewPager viewPager;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.search_tv)
    TextView searchTv;
    /**
     * Recreated on every iniMagic call; tab clicks and page selection ask it to redraw its titles.
     */
    private CommonNavigator commonNavigator;
    /**
     * Replaced on every rebuild by a new adapter holding new FRT_product pages.
     */
    public FrtPagerStatusAdapter frtPagerAdapter;
    /**
     * Index of the selected tab, starting at 0, restored by each rebuild.
     */
    private int currentPage = 0;
    private int tag = 0;
    /**
     * Sent as the keywords of the count request; it starts empty.
     */
    private String search = "";
    /**
     * Tab titles; its size sets both the tab count and the page count, and it stays empty until
     * the first successful response.
     */
    public List<String> mDataList = new ArrayList<>();

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_tab_order, null);
        ButterKnife.bind(this,view);
        // Registration must come before any EventShopProduct is posted or the refresh is missed;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        // iniTopbar touches the bound views, so it has to run after ButterKnife.bind.
        iniTopbar();
        return view;
    }

    /**
     * Builds the tab strip and the pager from mDataList and is called only from requestNum's
     * success path, so each call throws away the previous adapter and fragments; an empty list
     * produces no tabs and no pages.
     */
    private void iniMagic(){
        commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the tabs evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour blends between txt22 and appColor as the pager scrolls between
                // tabs.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.txt22));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.appColor));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is captured per title, so tapping a title jumps the pager to
                        // its own page.
                        viewPager.setCurrentItem(index);
                        commonNavigator.notifyDataSetChanged();
                        frtPagerAdapter.notifyDataSetChanged();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.appColor));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // Indicator sizes are given in dp and converted to pixels for the current screen
                // density.
                indicator.setRoundRadius(QMUIDisplayHelper.dp2px(getContext(),20));
                indicator.setLineHeight(QMUIDisplayHelper.dp2px(getContext(),3));
                indicator.setLineWidth(QMUIDisplayHelper.dp2px(getContext(),14));
                return indicator;
            }
        });

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        frtPagerAdapter = new FrtPagerStatusAdapter(getChildFragmentManager());
        // One FRT_product per title: "state" is the tab index (0 for the first tab, 1 for the
        // second), and "search" is whatever the search box holds at build time.
        for (int i = 0 ; i < mDataList.size() ; i++) {
            FRT_product frt_product = new FRT_product();
            Bundle bundle = new Bundle();
            bundle.putInt("state",i);
            bundle.putString("search",searchEd.getText().toString());
            frt_product.setArguments(bundle);
            frtPagerAdapter.addFrt(frt_product);
        }

        viewPager.setAdapter(frtPagerAdapter);


        magic.setNavigator(commonNavigator);
        // Binding after setNavigator keeps the indicator in step with swipes as well as taps; the
        // previous build's listeners are cleared first.
        viewPager.clearOnPageChangeListeners();
        ViewPagerHelper.bind(magic, viewPager);
        // Added after ViewPagerHelper.bind, so the indicator's listener and this one both receive
        // page changes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recording the position here is what lets the next rebuild come back to the same
                // tab.
                currentPage = position;
                commonNavigator.notifyDataSetChanged();
                frtPagerAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // currentPage follows the selected tab, so a rebuild stays on it.
        viewPager.setCurrentItem(currentPage);
    }

    private void iniTopbar(){
        // The count request starts here, so the tabs appear only once it returns.
        topbar.setTitle("商品管理");
        requestNum();

        searchLl.setVisibility(View.VISIBLE);
        topbar.addLeftImageButton(R.mipmap.ic_back,R.id.tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back button pops this fragment off the stack.
                        popBackStack();
                    }
                });
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action posts the query; for any other action it
                // returns false, which leaves the default handling in place.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    EventBus.getDefault().post(new EventShopProductSearch(searchEd.getText().toString()));
                    return true;
                }
                return false;
            }
        });
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button posts the same event as the keyboard action, using the current
                // text.
                EventBus.getDefault().post(new EventShopProductSearch(searchEd.getText().toString()));
            }
        });
    }

    /**
     * Asks for the product list of the shop id stored in Hawk under "shopId", using the search
     * keywords, page 1 and state "1", but reads only the on_shelf and off_shelf counts from the
     * reply to label the tabs.
     */
    private void requestNum(){
        ShopProductListApi api = new ShopProductListApi(new BaseDialogCallback<ShopProductListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg , int code, ShopProductListApi.Data data) throws Exception {
                super.onSuccess(msg , code , data);
                // For example, on_shelf 12 and off_shelf 3 give two titles that carry 12 and 3 in
                // parentheses.
                String[] strings = new String[]{"已上架(" + data.on_shelf + ")", "未上架(" + data.off_shelf + ")"};
                // The field is reassigned rather than filled, and the navigator adapter reads the
                // field on each getCount, so the rebuild that follows sees the new titles.
                mDataList = Arrays.asList(strings);
                iniMagic();
            }

            @Override
            public void onFail(String msg, int code, Object o) throws Exception {
                super.onFail(msg, code, o);
                // On failure the tabs stay as they were (none on the first load) and the server's
                // message is shown.
                ToastManage.s(getContext(),msg);
            }
        });
        api.shop_id = Hawk.get("shopId");
        api.keywords = search;
        api.page = 1;
        api.state = "1";
        api.execute(getContext(), false);
    }

    /**
     * Each EventShopProduct, delivered on the main thread, fetches the counts again and rebuilds
     * the tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventShopProduct eventShopProduct){
        requestNum();
    }

    @Override
    protected boolean canDragBack() {
        // Returning false turns off the drag-to-go-back gesture for this screen.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
