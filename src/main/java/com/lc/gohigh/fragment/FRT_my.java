/*
 * Drives the "my" tab: it shows the member's avatar, name, counts, order shortcuts and shop card,
 * and opens the related screens. onCreateView binds the layout's views, registers with EventBus
 * and sets up the top bar, grid and pull-to-refresh. requestInfo sends a fresh UserInfoApi
 * request, and its success callback fills the views, caches profile values in Hawk and picks the
 * shop card state. The request is started from onResume, from the first visible hint, from
 * pull-to-refresh and from every EventMy post. All other taps build a target fragment, attach a
 * Bundle where needed and pass it to startFragment.
 */
package com.lc.gohigh.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.EventBean.EventMy;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.conn.BaseAsyPost;
import com.lc.gohigh.conn.LocalData;
import com.lc.gohigh.conn.UserInfoApi;
import com.lc.gohigh.fragment.frt_my.FRT_friend_list;
import com.lc.gohigh.fragment.frt_my.FRT_jifen;
import com.lc.gohigh.fragment.frt_my.FRT_msg;
import com.lc.gohigh.fragment.frt_my.FRT_my_shop;
import com.lc.gohigh.fragment.frt_my.FRT_open;
import com.lc.gohigh.fragment.frt_my.FRT_setting;
import com.lc.gohigh.fragment.frt_my.FRT_webview;
import com.lc.gohigh.fragment.frt_my.Tab.FRT_TAB_coupon;
import com.lc.gohigh.fragment.frt_my.Tab.FRT_TAB_order;
import com.lc.gohigh.fragment.login.FRT_info;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FRT_my extends BaseFrt {
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.shop_iv)
    ImageView shopIv;
    @BindView(R.id.shop_tv)
    TextView shopTv;
    @BindView(R.id.shop_btn)
    TextView shopBtn;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.header_iv)
    QMUIRadiusImageView headerIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.dong_tv)
    TextView dongTv;
    @BindView(R.id.dong_ll)
    LinearLayout dongLl;
    @BindView(R.id.jifen_tv)
    TextView jifenTv;
    @BindView(R.id.jifen_ll)
    LinearLayout jinfenLl;
    @BindView(R.id.coupon_ll)
    LinearLayout couponLl;
    @BindView(R.id.coupon_tv)
    TextView couponTv;

    /**
     * Holds the three order cells that requestInfo replaces on each successful reply.
     */
    private Adapter adapter;
    /**
     * True only when the last reply had shop_status 1; false before any reply.
     */
    private boolean isShop = false;
    /**
     * Audit status string from the last reply; requestInfo switches on it to pick the shop card.
     */
    private String shopState = "";

    /**
     * Views are bound before iniBar and iniView run, because both use the bound fields. The
     * EventBus registration here is paired with the unregister in onDestroy.
     */
    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(setLayout(), null);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        iniBar();
        iniView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so requestInfo and the view updates in its callback start from
     * the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMy(EventMy eventMy) {
        Log.e("---my","eventBUS");
        requestInfo();
    }

    private void iniView() {
        // Three columns, one row for the three cells built in requestInfo.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv.setAdapter(adapter = new Adapter());
        // finishRefresh is called as soon as the request is started, so the spinner closes without
        // waiting for the reply.
        pull.setOnRefreshListener(refreshLayout -> {
            requestInfo();
            pull.finishRefresh();
        });
    }

    /**
     * Builds a new request each call. All view and Hawk updates happen in the callback, so
     * repeated calls simply overwrite one another in the order the replies arrive.
     */
    private void requestInfo() {
        UserInfoApi api = new UserInfoApi(new AsyCallBack<UserInfoApi.Data>() {
            @Override
            public void onSuccess(String toast, int type, UserInfoApi.Data info) throws Exception {
                super.onSuccess(toast, type, info);
                // The list order sets the grid order. The titles must match the strings the
                // Adapter's click switch compares against, or a tap on that cell does nothing.
                List<LocalData.OrderUpBean> beans = Arrays.asList(
                        new LocalData.OrderUpBean(R.mipmap.order_1, "待付款", info.result.unpaid),
                        new LocalData.OrderUpBean(R.mipmap.order_2, "待使用", info.result.to_be_use),
                        new LocalData.OrderUpBean(R.mipmap.order_3, "退款/售后", info.result.refund)
                );
                adapter.setNewData(beans);
                GlideLoder.setImg(getContext(), info.result.member_info.avatar, headerIv, 0);
                nameTv.setText(info.result.member_info.nickname);
                // Appending "" turns the numeric counts into text; setText with a bare int would
                // be read as a resource id.
                dongTv.setText(info.result.moments_num + "");
                jifenTv.setText(info.result.integral + "");
                couponTv.setText(info.result.coupon_num + "");
                // Cached in Hawk so other screens can read shop, password, nickname, version and
                // phone without a new request; "isShop" is "1" while the member's shop is open.
                Hawk.put("shopId", info.result.shop_id);
                Hawk.put("isShop", info.result.member_info.shop_status + "");
                Hawk.put("isPwd", info.result.member_info.is_set_password);
                Hawk.put("nick", info.result.member_info.nickname);
                Hawk.put("version", info.result.android_number);
                Hawk.put("tel", info.result.member_info.username);
                if (info.result.member_info.shop_status == 1) {
                    isShop = true;
                } else {
                    isShop = false;
                }
                shopState = info.result.shop_audit_status;
                // Each case replaces the button's previous listener. "1" opens the shop centre,
                // "2" only shows a wait toast, and "3" and "0" both open FRT_open with different
                // button text. Any other value falls to default and leaves the card as the last
                // reply set it.
                switch (shopState) {
                    case "1":
                        shopIv.setImageResource(R.mipmap.shop_iv_2);
                        shopTv.setText("店铺中心");
                        shopBtn.setText("进入");
                        shopBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FRT_my_shop shop = new FRT_my_shop();
                                Bundle bundle = new Bundle();
                                // The shop fragment is given an empty "shopId" rather than the id
                                // cached in Hawk just above.
                                bundle.putString("shopId", "");
                                shop.setArguments(bundle);
                                startFragment(shop);
                            }
                        });
                        break;
                    case "2":
                        shopIv.setImageResource(R.mipmap.shop_iv_1);
                        shopTv.setText("认证店铺");
                        shopBtn.setText("审核中");
                        shopBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastManage.s(getContext(), "请耐心等待审核");
                            }
                        });
                        break;
                    case "3":
                        shopIv.setImageResource(R.mipmap.shop_iv_1);
                        shopTv.setText("认证店铺");
                        shopBtn.setText("重新申请");
                        shopBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startFragment(new FRT_open());
                            }
                        });
                        break;
                    case "0":
                        shopIv.setImageResource(R.mipmap.shop_iv_1);
                        shopTv.setText("认证店铺");
                        shopBtn.setText("申请开店");
                        shopBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startFragment(new FRT_open());
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(String error, int errorCode, Object info) throws Exception {
                super.onFail(error, errorCode, info);
                ToastManage.s(getContext(), error);
            }
        });
        // Assumes Hawk stored a String under "uid"; a missing key gives null, which is sent
        // as is.
        api.uid = Hawk.get("uid");
        api.execute(getContext(), false);
    }

    /**
     * One handler for seven ids, dispatched by view id. The ids with fields are also bound as
     * views; the three text ids are bound for clicks only.
     */
    @OnClick({R.id.order_all_tv, R.id.invite_tv, R.id.black_tv, R.id.header_iv, R.id.dong_ll, R.id.jifen_ll, R.id.coupon_ll})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv:
                FRT_info info = new FRT_info();
                Bundle insb = new Bundle();
                // The "show" flag is the only argument FRT_info receives from here.
                insb.putBoolean("show", true);
                info.setArguments(insb);
                startFragment(info);
                break;
            case R.id.dong_ll:
                FRT_dong dong = new FRT_dong();
                Bundle sb = new Bundle();
                sb.putBoolean("my", true);
                dong.setArguments(sb);
                startFragment(dong);
                break;
            case R.id.jifen_ll:
                FRT_jifen jifen = new FRT_jifen();
                startFragment(jifen);
                break;
            case R.id.coupon_ll:
                FRT_TAB_coupon couponFrt = new FRT_TAB_coupon();
                startFragment(couponFrt);
                break;
            case R.id.black_tv:
                FRT_friend_list friendFrt = new FRT_friend_list();
                Bundle bundle = new Bundle();
                bundle.putBoolean("black", true);
                friendFrt.setArguments(bundle);
                startFragment(friendFrt);
                break;
            case R.id.invite_tv:
                FRT_webview webview = new FRT_webview();
                Bundle bundle1 = new Bundle();
                // The invite page URL is the API base URL plus a fixed path, shown in FRT_webview
                // under the given title.
                bundle1.putString("url", BaseAsyPost.baseUrl() + "my/take_invite");
                bundle1.putString("title", "邀请好友");
                webview.setArguments(bundle1);
                startFragment(webview);
                break;
            case R.id.order_all_tv:
                FRT_TAB_order orderFrt = new FRT_TAB_order();
                Bundle sendbundle = new Bundle();
                // "po" is 0 here. The order cells in the Adapter send 1, 2 or 4 to the same
                // fragment.
                sendbundle.putInt("po", 0);
                orderFrt.setArguments(sendbundle);
                startFragment(orderFrt);
                break;
        }
    }

    /**
     * Renders one order shortcut: icon, title and a count badge, with a tap that opens the order
     * tabs.
     */
    private class Adapter extends BaseQuickAdapter<LocalData.OrderUpBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_order_cell);
        }

        @Override
        protected void convert(BaseViewHolder helper, final LocalData.OrderUpBean item) {
            ImageView img = helper.getView(R.id.img_iv);
            img.setImageResource(item.getImg());
            helper.setText(R.id.name_tv, item.getTitle());
            BGABadgeTextView badgeTextView = helper.getView(R.id.badge);
            // The point badge is shown first, then replaced by the count text. Visibility is set
            // explicitly both ways because cells are reused.
            badgeTextView.showCirclePointBadge();
            badgeTextView.showTextBadge(item.getNum() + "");
            if (item.getNum() == 0) {
                badgeTextView.setVisibility(View.GONE);
            } else {
                badgeTextView.setVisibility(View.VISIBLE);
            }
            // Example: a count of 150 first sets the text "150", then overwrites it with "99+" at
            // 7sp. A smaller count sets the badge's usual 10sp back on a recycled cell.
            if (item.getNum() > 99) {
                badgeTextView.getBadgeViewHelper().setBadgeTextSizeSp(7);
                badgeTextView.showTextBadge("99+");
            } else {
                badgeTextView.getBadgeViewHelper().setBadgeTextSizeSp(10);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new fragment and Bundle for every click.
                    FRT_TAB_order orderFrt = new FRT_TAB_order();
                    Bundle bundle = new Bundle();
                    // Matches the titles set in requestInfo. A title outside the three cases
                    // starts nothing.
                    switch (item.getTitle()) {
                        case "待付款":
                            bundle.putInt("po", 1);
                            orderFrt.setArguments(bundle);
                            startFragment(orderFrt);
                            break;
                        case "待使用":
                            bundle.putInt("po", 2);
                            orderFrt.setArguments(bundle);
                            startFragment(orderFrt);
                            break;
                        case "退款/售后":
                            bundle.putInt("po", 4);
                            orderFrt.setArguments(bundle);
                            startFragment(orderFrt);
                            break;
                    }
                }
            });
        }
    }

    private void iniBar() {
        topbar.setTitle("我的");
        // Alpha 0 makes the bar fully transparent, so the screen background shows behind the title
        // and buttons.
        topbar.setBackgroundAlpha(0);
        // The ids given to the two right buttons are the resource ids R.id.my_setting and
        // R.id.my_msg.
        topbar.addRightImageButton(R.mipmap.my_setting, R.id.my_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(new FRT_setting());
            }
        });
        topbar.addRightImageButton(R.mipmap.my_msg, R.id.my_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(new FRT_msg());
            }
        });
    }

    /**
     * Reloads every time the fragment resumes, so returning from a child screen shows fresh counts
     * and shop state.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestInfo();
    }

    /**
     * Set to false only inside the posted task, so the visible-hint request runs once per fragment
     * instance.
     */
    private boolean isOne = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isOne) {
            // Posting defers the request to a later message on the current thread's looper instead
            // of running it inside setUserVisibleHint.
            new Handler().post(() -> {
                requestInfo();
                isOne = false;
            });
        }
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.frt_my;
    }
}
