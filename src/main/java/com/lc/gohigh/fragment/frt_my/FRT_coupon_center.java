/*
 * Lists coupons that can be exchanged for points, using the "state" argument (可兑换 or 所有 maps to
 * type 1 or 2). Each response also carries the user's points, shown in the header. The first load
 * waits until the tab is first visible, using the same isOne guard and posted autoRefresh as the
 * coupon list. Tapping a row sends a claim request with that coupon's id. On success it toasts the
 * message, posts EventCoupon so coupon lists reload, and refreshes this list and the points.
 */
package com.lc.gohigh.fragment.frt_my;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.EventBean.EventCoupon;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.CouponBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.CouponCenterListApi;
import com.lc.gohigh.conn.CouponGetApi;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 券中心
 */
public class FRT_coupon_center extends BaseFrt {
    private Adapter adapter;
    private List<CouponBean> list = new ArrayList<>();
    private int page = 1;
    private int pageSize = 10;
    public int pageCount;
    private int lastPage, curPage;

    @Override
    protected View onCreateView() {
        // Reuses the frt_coupon layout and additionally binds its points bar.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.frt_coupon, null);
        ButterKnife.bind(this, inflate);
        iniRv();

        return inflate;
    }

    @BindView(R.id.jifen_ll)
    LinearLayout jifenLl;
    @BindView(R.id.jifen_tv)
    TextView jifenTv;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.rv)
    RecyclerView rv;

    private void iniRv() {
        // The points bar of the shared layout is made visible only here.
        jifenLl.setVisibility(View.VISIBLE);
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
                // The same paging rule as the other lists: with per_page 10 and total 15, page 1
                // allows a request for page 2, and page 2 stops.
                if (page * pageSize < pageCount) {
                    page++;
                    requestCoupon();
                }
                pull.finishLoadMore();
            }
        });
    }

    private void requestCoupon() {
        CouponCenterListApi api = new CouponCenterListApi(new BaseDialogCallback<CouponCenterListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, CouponCenterListApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                // The points value is padded with a space on each side before display.
                jifenTv.setText(" " + data.integral + " ");
                page = data.result.current_page;
                pageSize = data.result.per_page;
                pageCount = data.result.total;
                // The first page replaces the list, and later pages extend it and redraw.
                if (page == 1) {
                    list = data.result.data;
                    adapter.setNewData(list);
                } else {
                    list.addAll(data.result.data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message, int code, Object data) throws Exception {
                super.onFail(message, code, data);
                ToastManage.s(FRT_coupon_center.this.getContext(), message);
                // On failure the message is toasted and page steps back, never below 1.
                if (page > 1) page--;
            }
        });
        api.page = page;
        api.uid = Hawk.get("uid");
        // Any other state, including the initial "", sends the request without a type.
        switch (state) {
            case "可兑换":
                api.type = "1";
                break;
            case "所有":
                api.type = "2";
                break;
        }
        api.execute(getContext(),false);
    }

    private class Adapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_coupon_center);
        }

        @Override
        protected void convert(BaseViewHolder holder, CouponBean item) {
            TextView numTv = holder.getView(R.id.num_tv);
            TextView titleTv = holder.getView(R.id.title_tv);
            TextView timeTv = holder.getView(R.id.time_tv);
            TextView jifenTv = holder.getView(R.id.jifen_tv);
            numTv.setText(item.actual_price);
            titleTv.setText("满" + item.virtual_price + "减" + item.actual_price);
            // end_time is displayed as the number of days the coupon stays valid after being
            // claimed.
            timeTv.setText("有效期：领用后" + item.end_time + "天");
            jifenTv.setText(item.integral + "积分");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponGetApi couponGetApi = new CouponGetApi(new BaseDialogCallback<CouponGetApi.Data>(FRT_coupon_center.this.getContext()) {
                        @Override
                        public void onSuccess(String message, int code, CouponGetApi.Data data) throws Exception {
                            super.onSuccess(message, code, data);
                            ToastManage.s(FRT_coupon_center.this.getContext(), message);
                            // EventCoupon makes each registered coupon list reload page 1. The
                            // autoRefresh then reloads this list and the points total.
                            EventBus.getDefault().post(new EventCoupon());
                            pull.autoRefresh();
                        }

                        @Override
                        public void onFail(String message, int code, Object data) throws Exception {
                            super.onFail(message, code, data);
                            ToastManage.s(FRT_coupon_center.this.getContext(), message);
                        }
                    });
                    couponGetApi.uid = Hawk.get("uid");
                    // The id is turned into a string by concatenating it with an empty string.
                    couponGetApi.coupon_id = item.id + "";
                    couponGetApi.execute(FRT_coupon_center.this.getContext(),false);
                }
            });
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
            // state is read from the arguments before the posted refresh runs, so requestCoupon
            // sees the tab's filter.
            state = getArguments().getString("state");
            new Handler().post(() -> {
                isOne = true;
                pull.autoRefresh();
            });
        }
    }

    /**
     * Empty until the tab is first shown.
     */
    private String state = "";
}
