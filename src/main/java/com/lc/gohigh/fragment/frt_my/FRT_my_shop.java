/*
 * Shop home screen with a header showing the shop avatar, name and two figures for today, a
 * two-column grid of fixed menu entries, and a top bar with back and scan buttons. iniData fetches
 * ShopInfoApi, fills the header and keeps the result in bean, which the shop-info entry later
 * passes on. The fragment registers with EventBus in onCreateView and unregisters in onDestroy,
 * and each EventMyShopInfo event fetches the data again. The scan button asks for storage and
 * camera permissions before opening the scanner.
 */
package com.lc.gohigh.fragment.frt_my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.gohigh.EventBean.EventMyShopInfo;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.ShopBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.LocalData;
import com.lc.gohigh.conn.ShopInfoApi;
import com.lc.gohigh.fragment.frt_my.Tab.FRT_TAB_order;
import com.lc.gohigh.fragment.frt_my.Tab.FRT_TAB_product;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FRT_my_shop extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.header_iv)
    ImageView headerIv;
    @BindView(R.id.nick_tv)
    TextView nickTv;
    @BindView(R.id.money_tv_1)
    TextView moneyTv1;
    @BindView(R.id.money_tv_2)
    TextView moneyTv2;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;

    private Adapter adapter;
    /**
     * Starts as an empty ShopBean, so tapping shop info before the first reply still passes an
     * object; each successful fetch replaces it.
     */
    private ShopBean bean = new ShopBean();

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_my_shop, null);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroy, so events keep arriving while this fragment exists.
        EventBus.getDefault().register(this);
        initView();
        iniRv();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs the handler on the UI thread, which lets iniData's callbacks update
     * views; every posted EventMyShopInfo triggers a full re-fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventMyShopInfo info) {
        iniData();
    }

    /**
     * Refresh, the first load and events all call this; only the header and bean change, the grid
     * does not.
     */
    private void iniData() {
        ShopInfoApi api = new ShopInfoApi(new BaseDialogCallback<ShopInfoApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, ShopInfoApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                bean = data.result;
                GlideLoder.setImg(getContext(), data.result.avatar, headerIv, 1);
                nickTv.setText(data.result.shop_title);
                moneyTv1.setText(data.result.today_order_number);
                moneyTv2.setText(data.result.today_price);

            }

            @Override
            public void onFail(String message, int code, Object data) throws Exception {
                super.onFail(message, code, data);
                ToastManage.s(getContext(), message);
            }
        });
        // String concatenation turns a missing key into the text "null" instead of a null value.
        // FRT_my_profit assigns the same key directly instead.
        api.shop_id = "" + Hawk.get("shopId");
        api.execute(getContext(), false);
    }


    private void iniRv() {
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv.setAdapter(adapter = new Adapter());
        // The grid comes from the static LocalData.ShopIcons list and needs no request.
        adapter.setNewData(LocalData.ShopIcons);

        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                iniData();
                pull.finishRefresh();
            }
        });
        // Initial header load, sent once the grid and refresh listener are ready.
        iniData();
    }

    private void initView() {
        topbar.setTitle("我的店铺");
        topbar.addLeftImageButton(R.mipmap.ic_back_white, R.id.grid).setOnClickListener(view -> popBackStack());
        topbar.addRightImageButton(R.mipmap.ic_scan, R.id.scan_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestXXPermission();
            }
        });
        topbar.setBackgroundAlpha(0);
    }

    @OnClick({R.id.ll_1, R.id.ll_2})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_1:
                break;
            // ll_2 opens the income list screen.
            case R.id.ll_2:
                startFragment(new FRT_my_profit());
                break;
            default:
                break;
        }

    }

    private void requestXXPermission() {
        // Storage and camera are requested together; the scanner opens only when all of them are
        // granted, and a partial grant shows a toast instead.
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            startFragment(new FRT_scan());
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });
    }


    /**
     * Grid cell for one menu entry; getNum and getImg each supply a drawable resource id for the
     * two images.
     */
    private class Adapter extends BaseQuickAdapter<LocalData.OrderUpBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_shop);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalData.OrderUpBean item) {
            ((TextView) helper.getView(R.id.name_tv)).setText(item.getTitle());
            ((ImageView) helper.getView(R.id.pic_iv)).setImageResource(item.getNum());
            ((ImageView) helper.getView(R.id.icon_iv)).setImageResource(item.getImg());

            // The listener reads the bean field when clicked, so shop info receives the latest
            // fetched data, not the data present when the cell was bound.
            helper.itemView.setOnClickListener(view -> {
                // Dispatch is by displayed title, so these strings must match the titles in
                // LocalData.ShopIcons exactly; an unmatched title does nothing.
                switch (item.getTitle()) {
                    case "店铺信息":
                        FRT_shop_info frt_shop_info = new FRT_shop_info();
                        Bundle bundle_shop_info = new Bundle();
                        bundle_shop_info.putSerializable("bean", bean);
                        frt_shop_info.setArguments(bundle_shop_info);
                        startFragment(frt_shop_info);
                        break;
                    case "商品管理":
                        startFragment(new FRT_TAB_product());
                        break;
                    case "订单管理":
                        FRT_TAB_order tab_order = new FRT_TAB_order();
                        Bundle bundle = new Bundle();
                        // The "shop" flag set to true tells the order tabs they were opened from
                        // the shop side.
                        bundle.putBoolean("shop", true);
                        tab_order.setArguments(bundle);
                        startFragment(tab_order);

                        break;
                    case "商品发布":
                        startFragment(new FRT_product_publish_1());
                        break;
                }
            });
        }
    }
}
