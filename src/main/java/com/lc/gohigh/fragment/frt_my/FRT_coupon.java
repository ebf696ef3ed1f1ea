/*
 * Shows one tab of the user's coupons, filtered by the "state" argument: 可使用, 已使用 or 已过期 map to
 * status 2, 1 or 3. The first load waits until the tab is first made visible, when
 * setUserVisibleHint reads state and posts an autoRefresh. An EventCoupon on the EventBus reloads
 * page 1 and then posts EventMy. Paging works like the other lists: refresh resets page, load-more
 * advances it while page * pageSize is below the total, and a failure rolls it back. Tapping a
 * usable coupon unwinds the back stack and posts EventGo(2).
 */
package com.lc.gohigh.fragment.frt_my;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.EventBean.EventCoupon;
import com.lc.gohigh.EventBean.EventGo;
import com.lc.gohigh.EventBean.EventMy;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.CouponBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.CouponMyListApi;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的优惠券
 */
public class FRT_coupon extends BaseFrt {
    private Adapter adapter;
    private List<CouponBean> list = new ArrayList<>();
    private int page = 1;
    private int pageSize = 10;
    public int pageCount;
    private int lastPage, curPage;

    @Override
    protected View onCreateView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.frt_coupon, null);
        ButterKnife.bind(this, inflate);
        iniRv();
        // Registration here is paired with the unregister in onDestroy, so events reach only a
        // live fragment.
        EventBus.getDefault().register(this);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventCoupon eventCoupon) {
        Log.e("---coupon", "----refresh");
        // state is re-read here because the event can arrive before the tab was ever shown, while
        // state is still "".
        state = getArguments().getString("state");
        page = 1;
        requestCoupon();
        // EventMy is posted right after the reload request is sent, not after its result.
        EventBus.getDefault().post(new EventMy());
    }

    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.rv)
    RecyclerView rv;

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
        adapter.openLoadAnimation(5);
        adapter.setEmptyView(R.layout.empty_msg, rv);
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestCoupon();
                pull.finishRefresh();
            }
        });
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, page 1, pageSize 10 and pageCount 8: 10 < 8 is false, so no request
                // is sent and only the footer closes.
                if (page * pageSize < pageCount) {
                    page++;
                    requestCoupon();
                }
                pull.finishLoadMore();
            }
        });
    }

    private void requestCoupon() {
        CouponMyListApi readApi = new CouponMyListApi(new BaseDialogCallback<CouponMyListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, CouponMyListApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                page = data.result.current_page;
                pageCount = data.result.total;
                pageSize = data.result.per_page;
                // Page 1 adopts the server's list, and later pages are added to it in place.
                if (page == 1){
                    list = data.result.data;
                    adapter.setNewData(list);
                }else {
                    list.addAll(data.result.data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message, int code, Object data) throws Exception {
                super.onFail(message, code, data);
                ToastManage.s(FRT_coupon.this.getContext(),message);
                // Page 1 is never decremented, so a failed first load leaves page at 1.
                if (page > 1) page--;
            }
        });
        readApi.page = page;
        readApi.uid = Hawk.get("uid");
        // An empty or unknown state leaves status unset on the request.
        switch (state) {
            case "可使用":
                readApi.status = "2";
                break;
            case "已使用":
                readApi.status = "1";
                break;
            case "已过期":
                readApi.status = "3";
                break;
        }
        readApi.execute(getContext(),false);
    }

    private class Adapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_coupon);
        }

        @Override
        protected void convert(BaseViewHolder holder, CouponBean item) {
            TextView couponTv = holder.getView(R.id.coupon_tv);
            TextView numTv = holder.getView(R.id.num_tv);
            TextView titleTv = holder.getView(R.id.title_tv);
            ImageView couponIv = holder.getView(R.id.coupon_iv);
            ImageView redIv = holder.getView(R.id.red_iv);
            numTv.setText(item.actual_price);
            titleTv.setText("满" + item.virtual_price + "减" + item.actual_price);
            holder.setText(R.id.time_tv, item.start_time + "-" + item.end_time);
            // Only usable coupons get a click handler and the plain amount label; used and expired
            // ones show a stamp image instead.
            if (state.equals("可使用")){
                redIv.setImageResource(R.mipmap.coupon_1);
                couponTv.setVisibility(View.VISIBLE);
                couponIv.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All back stack entries are collected so that the name of the entry at
                        // index 1 can be popped inclusively. This removes it and everything above,
                        // leaving only entry 0. At least two entries must exist, or get(1) throws.
                        int backStackEntryCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                        List<FragmentManager.BackStackEntry> entryList = new ArrayList<>();
                        for (int i = 0; i < backStackEntryCount; i++) {
                            entryList.add(getActivity().getSupportFragmentManager().getBackStackEntryAt(i));
                        }
                        getActivity().getSupportFragmentManager().popBackStackImmediate(entryList.get(1).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        EventBus.getDefault().post(new EventGo(2));
                    }
                });
            } else if (state.equals("已使用")){
                redIv.setImageResource(R.mipmap.coupon_2);
                couponTv.setVisibility(View.GONE);
                couponIv.setVisibility(View.VISIBLE);
                couponIv.setImageResource(R.mipmap.coupon_used);
            }else {
                redIv.setImageResource(R.mipmap.coupon_2);
                couponTv.setVisibility(View.GONE);
                couponIv.setVisibility(View.VISIBLE);
                couponIv.setImageResource(R.mipmap.coupon_out);
            }
        }
    }

    /**
     * Set to true once the first autoRefresh runs, so later visibility changes don't reload again.
     */
    private boolean isOne;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isOne) {
            state = getArguments().getString("state");
            // The refresh is posted to the main loop instead of run at once, and isOne flips only
            // when the posted task runs.
            new Handler().post(() -> {
                isOne = true;
                pull.autoRefresh();
            });
        }
    }

    /**
     * Empty until the tab is first shown or an EventCoupon arrives.
     */
    private String state = "";
}
