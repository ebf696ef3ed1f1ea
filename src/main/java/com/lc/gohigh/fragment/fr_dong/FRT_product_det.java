/*
 * Shows one product's details and lets the user chat with the shop, call it, view coupons or start
 * a purchase. onCreateView runs iniView, iniRv and then iniData, and that order matters: iniRv
 * finds the header views that the iniData success callback fills. iniData sends ProductDetApi and,
 * on success, fills the header and the image list, wires the chat, phone and coupon-row clicks,
 * and rebuilds the coupon dialog's list. Both buy paths (the pay_tv button and the dialog's Pay)
 * send OrderBuyApi with quantity 1 and then open FRT_sure_order with the goods id and shopId.
 * Pull-to-refresh runs iniData again.
 */
package com.lc.gohigh.fragment.fr_dong;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.internal.FlowLayout;
import com.lc.gohigh.R;
import com.lc.gohigh.adapter.ImageAdapter;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.BannerBean;
import com.lc.gohigh.bean.CouponBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.OrderBuyApi;
import com.lc.gohigh.conn.ProductDetApi;
import com.lc.gohigh.dialog.DetCouponDialog;
import com.lc.gohigh.fragment.fr_chat.FRT_chat_det;
import com.lc.gohigh.fragment.frt_my.Tab.FRT_TAB_coupon;
import com.lc.gohigh.fragment.frt_my.Tab.FRT_TAB_coupon_center;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.lc.gohigh.widgt.TagAdapter;
import com.lc.gohigh.widgt.TagFlowLayout;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class FRT_product_det extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.kefu_tv)
    TextView kefuTv;
    @BindView(R.id.tel_tv)
    TextView telTv;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    /**
     * Holds the product's content image URLs, one row each, below the header view that iniRv adds.
     */
    private Adapter adapter;
    private String url = "";
    /**
     * These views live in header_det, not in the fragment layout, so iniRv fills them by
     * findViewById rather than ButterKnife.
     */
    Banner banner;
    TextView pagerTv;
    TextView desTv,numTv;
    public TagFlowLayout tag;
    TextView nameTv;
    TextView priceTv;
    LinearLayout couponLl;
    public TagAdapter tagAdapter;
    /**
     * Banner entries, cleared and rebuilt on each successful load.
     */
    List<BannerBean> list = new ArrayList<>();
    /**
     * Tag labels in the form "满X减Y", one per entry of use_coupon.
     */
    private List<String> couponInfos = new ArrayList<>();

    /**
     * Rows for DetCouponDialog: itemType 0 marks a section header, 1 one of the user's coupons,
     * and 2 a coupon that can be exchanged.
     */
    private List<CouponBean> couponBeanList = new ArrayList<>();

    /**
     * Set from the detail response and read by both buy callbacks, so it stays "" if a purchase
     * completes before the first load succeeds.
     */
    private String  shopId = "";
    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    protected View onCreateView() {
        // Inflated without a parent, so layout params on the root of frt_product_det are not
        // applied by this call.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.frt_product_det, null);
        ButterKnife.bind(this, view);
        iniView();
        iniRv();
        iniData();
        return view;
    }

    /**
     * Requests the product detail; everything on screen beyond the static layout is filled from
     * its success callback.
     */
    private void iniData() {
        ProductDetApi api = new ProductDetApi(new BaseDialogCallback<ProductDetApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, ProductDetApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                // a refresh reloads everything, so drop what the previous load added
                list.clear();
                couponBeanList.clear();
                // With no pictures the banner is left untouched and keeps any earlier content.
                if (data.result.picArr != null && data.result.picArr.size() > 0) {
                    for (int i = 0; i < data.result.picArr.size(); i++) {
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.url = data.result.picArr.get(i);
                        list.add(bannerBean);
                    }
                    setBanner(list);
                }

                nameTv.setText(data.result.title);
                priceTv.setText("¥" + data.result.price);
                numTv.setText("剩余" + data.result.inventory);
                desTv.setText("    " + data.result.describe);

                // An empty or missing content_pic does not clear the list, so images from a
                // previous load stay shown.
                if (data.result.content_pic != null && data.result.content_pic.size() > 0) {
                    adapter.setNewData(data.result.content_pic);
                }

                if (data.result.use_coupon != null && data.result.use_coupon.size() > 0) {
                    couponInfos.clear();
                    for (int i = 0; i < data.result.use_coupon.size(); i++) {
                        // For example, virtual_price 100 and actual_price 10 produce "满100减10".
                        couponInfos.add("满" + data.result.use_coupon.get(i).virtual_price + "减" + data.result.use_coupon.get(i).actual_price);
                        // A new adapter is installed on each pass, but each one reads couponInfos
                        // by position, so the last one shows every label.
                        tag.setAdapter(tagAdapter = new TagAdapter(couponInfos) {
                            @Override
                            public View getView(FlowLayout parent, int position, Object t) {
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.tag_tv, null);
                                TextView tagTv = view.findViewById(R.id.tag_tv);
                                tagTv.setText(couponInfos.get(position));
                                return view;
                            }
                        });
                    }
                }

                // Reassigned on every load, so the lambda uses the shop IM id and nickname from
                // the most recent response.
                kefuTv.setOnClickListener(v -> {
                    ChatInfo chatInfo = new ChatInfo();
                    // single (C2C) chat with the shop
                    chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                    chatInfo.setId(data.result.shop_im_id);
                    chatInfo.setChatName(data.result.shop_im_nickname);
                    FRT_chat_det frt_chat_det = new FRT_chat_det();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chatInfo", chatInfo);
                    frt_chat_det.setArguments(bundle);
                    startFragment(frt_chat_det);
                });

                telTv.setOnClickListener(v -> {
                    // Does nothing without a phone number; ACTION_DIAL only opens the dialer with
                    // the number filled in and places no call.
                    if (data.result.shop_tel != null && !TextUtils.isEmpty(data.result.shop_tel)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.result.shop_tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });

                //我的优惠券
                CouponBean couponBean = new CouponBean();
                couponBean.itemType = 0;
                couponBean.title = "我的优惠券";
                couponBeanList.add(couponBean);
                if (data.result.my_coupon != null && data.result.my_coupon.size() > 0) {
                    for (int i = 0; i < data.result.my_coupon.size(); i++) {
                        CouponBean bean = data.result.my_coupon.get(i);
                        bean.itemType = 1;
                        couponBeanList.add(bean);
                    }
                }

                //可兑换优惠券
                CouponBean couponBean2 = new CouponBean();
                couponBean2.title = "可兑换优惠券";
                couponBean2.itemType = 0;
                // Points are carried on the second section header so the dialog can show them
                // beside the exchangeable coupons.
                couponBean2.integral = data.result.integral + "";
                couponBeanList.add(couponBean2);
                if (data.result.use_coupon != null && data.result.use_coupon.size() > 0) {
                    for (int i = 0; i < data.result.use_coupon.size(); i++) {
                        CouponBean bean = data.result.use_coupon.get(i);
                        bean.itemType = 2;
                        couponBeanList.add(bean);
                    }
                }

                shopId = data.result.shop_id+"";
                // The coupon row is hidden only when both lists are empty, and shown again when a
                // later refresh brings coupons.
                if ((data.result.my_coupon == null || data.result.my_coupon.size()==0)
                        && (data.result.use_coupon == null || data.result.use_coupon.size()==0)){
                    couponLl.setVisibility(View.GONE);
                } else {
                    couponLl.setVisibility(View.VISIBLE);
                }

                // The dialog receives couponBeanList at click time, so it reflects the last
                // successful load.
                couponLl.setOnClickListener(v->{
                    DetCouponDialog dialog = new DetCouponDialog(getContext());
                    dialog.setData(couponBeanList);
                    //点击事件
                    dialog.setOnExitLisner(new DetCouponDialog.OnExitLisner() {
                        @Override
                        public void CouponCentre() {
                            dialog.dismiss();
                            startFragment(new FRT_TAB_coupon_center());
                        }

                        @Override
                        public void Coupon() {
                            dialog.dismiss();
                            startFragment(new FRT_TAB_coupon());
                        }

                        // Makes the same request as the pay_tv button: one unit of the goods id
                        // from the arguments.
                        @Override
                        public void Pay() {
                            dialog.dismiss();
                            OrderBuyApi orderBuyApi = new OrderBuyApi(new BaseDialogCallback<OrderBuyApi.Data>(getContext()) {
                                @Override
                                public void onSuccess(String message, int code, OrderBuyApi.Data data) throws Exception {
                                    super.onSuccess(message, code, data);
                                    FRT_sure_order frt = new FRT_sure_order();
                                    Bundle bundle = new Bundle();
                                    // Reads the fragment's arguments from inside the callback,
                                    // since the outer data field is shadowed by this callback's
                                    // own data.
                                    bundle.putString("id", getArguments().getString("id"));
                                    bundle.putString("shopId", shopId);
                                    frt.setArguments(bundle);
                                    startFragment(frt);
                                }

                                @Override
                                public void onFail(String message, int code, Object data) throws Exception {
                                    super.onFail(message, code, data);
                                    ToastManage.s(getContext(), message);
                                }
                            });
                            orderBuyApi.goods_id = getArguments().getString("id");
                            // The quantity is fixed at one and sent as a string.
                            orderBuyApi.number = "1";
                            orderBuyApi.execute(getContext(), false);
                        }

                        @Override
                        public void Exchange() {
                            dialog.dismiss();
                            startFragment(new FRT_TAB_coupon_center());
                        }

                        @Override
                        public void onGoOn() {

                        }
                    });

                    dialog.show();
                });

            }

            @Override
            public void onFail(String message, int code, Object data) throws Exception {
                super.onFail(message, code, data);
                ToastManage.s(getContext(), message);
            }
        });
        // The user id comes from Hawk storage.
        api.uid = Hawk.get("uid");
        // Any id passed in the arguments is sent unchanged as the goods id.
        api.goods_id = getArguments().getString("id");
        // type is optional and is sent only when the caller supplied it.
        if (getArguments() != null && getArguments().getString("type") != null) {
            api.type = getArguments().getString("type");
        }
        api.execute(getContext(), false);
    }

    private void setBanner(List<BannerBean> list) {
        // The page counter starts at the first picture; with 3 pictures it reads "1/3".
        pagerTv.setText("1/" + list.size());
        IndicatorConfig.Margins mar = new IndicatorConfig.Margins();
        mar.bottomMargin = QMUIDisplayHelper.dp2px(getContext(), 10);
        ImageAdapter imageAdapter = new ImageAdapter(getContext(), list);
        banner.setAdapter(imageAdapter)
                .setOrientation(Banner.HORIZONTAL)
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .setIndicatorMargins(mar)
                .setUserInputEnabled(true)
                .setPageTransformer(new ZoomOutPageTransformer())
                .start();
        // Updates the counter while swiping: scrolling from position 1 shows "2/3" out of 3.
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pagerTv.setText((position + 1) + "/" + list.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        imageAdapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {

            }
        });
    }

    /**
     * Builds the list and its header. This must run before iniData, because the callback writes to
     * the header views looked up here.
     */
    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
        View view = View.inflate(getContext(), R.layout.header_det, null);
        banner = view.findViewById(R.id.banner);
        pagerTv = view.findViewById(R.id.pager_tv);
        tag = view.findViewById(R.id.tag);
        nameTv = view.findViewById(R.id.name_tv);
        priceTv = view.findViewById(R.id.price_tv);
        numTv = view.findViewById(R.id.num_tv);
        couponLl = view.findViewById(R.id.coupon_ll);
        desTv = view.findViewById(R.id.des_tv);
        // The header becomes the first row, so the banner, title, price and coupon row scroll
        // together with the content images.
        adapter.addHeaderView(view);
    }


    private void iniView() {
        topbar.setTitle("商品详情");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        // Each pull reloads the whole page through iniData; finishRefresh is called right after
        // the request is started.
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                iniData();
                pull.finishRefresh();
            }
        });
        // The product page has a single page of content, so loading more is turned off.
        pull.setEnableLoadMore(false);
    }

    /**
     * Binds each content image URL into item_product's ImageView through GlideLoder.
     */
    private class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_product);
        }


        @Override
        protected void convert(BaseViewHolder holder, String s) {
            ImageView imageView = holder.getView(R.id.iv);
            GlideLoder.setImg(FRT_product_det.this.getContext(), s, imageView, 1);
        }
    }


    /**
     * The switch lists only pay_tv, the one view bound to this method by the ViewBinding class.
     */
    @OnClick({R.id.pay_tv})
    void Onclick(View view) {
        switch (view.getId()) {
            case R.id.pay_tv:
                OrderBuyApi orderBuyApi = new OrderBuyApi(new BaseDialogCallback<OrderBuyApi.Data>(getContext()) {
                    @Override
                    public void onSuccess(String message, int code, OrderBuyApi.Data data) throws Exception {
                        super.onSuccess(message, code, data);
                        FRT_sure_order frt = new FRT_sure_order();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", getArguments().getString("id"));
                        bundle.putString("shopId", shopId);
                        frt.setArguments(bundle);
                        startFragment(frt);
                    }

                    @Override
                    public void onFail(String message, int code, Object data) throws Exception {
                        super.onFail(message, code, data);
                        ToastManage.s(getContext(), message);
                    }
                });
                orderBuyApi.goods_id = getArguments().getString("id");
                orderBuyApi.number = "1";
                orderBuyApi.execute(getContext(), false);
                break;
        }
    }
}
