/*
 * Shows the withdrawal records of the shop whose id is stored under "shopId" in Hawk, as a paged
 * list that loads itself when the view is created. onCreateView binds the views, then sets up the
 * top bar and the list. The refresh listener resets page to 1 and the load-more listener advances
 * it while more items remain, and both call requestCoupon. On success, requestCoupon adopts the
 * server's paging numbers and either replaces or extends the shared list. On failure, it steps
 * page back.
 */
package com.lc.gohigh.fragment.frt_my;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.IncomeBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.ShopTixianListApi;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
* 提现列表
*
* */

public class FRT_cash_out_list extends BaseFrt {
    private Adapter adapter;
    private List<IncomeBean> list = new ArrayList<>();
    /**
     * Page number to request next. The success callback overwrites it with the server's
     * current_page, and a failed later page steps it back so a retry asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Total item count reported by the server, not a number of pages; load-more compares it with
     * page * pageSize.
     */
    public int pageCount;
    private int lastPage, curPage;
    private boolean black = false;

    @Override
    protected View onCreateView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.frt_cash_out_list, null);
        ButterKnife.bind(this, inflate);
        iniView();
        iniRv();
        return inflate;
    }

    private void iniView() {
        topbar.setTitle("提现记录");
        // The left button pops this fragment off the back stack; the right one only labels the
        // amounts as yuan.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        topbar.addRightTextButton("单位/元", R.id.title_tv).setTextSize(12);
        // The right text button was given the id title_tv, so it is looked up by that id to
        // recolour it.
        TextView textView = topbar.findViewById(R.id.title_tv);
        textView.setTextColor(Color.parseColor("#50C8FF"));
    }

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.rv)
    RecyclerView rv;

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
        adapter.openLoadAnimation(5);
        // The empty_msg layout is shown whenever the adapter holds no rows, including before the
        // first response.
        adapter.setEmptyView(R.layout.empty_msg, rv);
        pull.autoRefresh();
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestCoupon();
                // finishRefresh is called as soon as requestCoupon returns, not from the response
                // callback.
                pull.finishRefresh();
            }
        });
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With page 2, pageSize 10 and pageCount 25, 20 < 25, so page 3 is requested. On
                // page 3, 30 < 25 fails, nothing is sent, but the footer is still closed.
                if (page * pageSize < pageCount) {
                    page++;
                    requestCoupon();
                }
                pull.finishLoadMore();
            }
        });
    }

    private void requestCoupon() {
        ShopTixianListApi readApi = new ShopTixianListApi(new BaseDialogCallback<ShopTixianListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, ShopTixianListApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                page = data.result.current_page;
                pageSize = data.result.per_page;
                pageCount = data.result.total;
                // Page 1 replaces the list reference with the server's list, so later pages are
                // appended to that same list held by the adapter.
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
                // Page 1 is never decremented, so page stays at least 1.
                if (page > 1) page--;
            }
        });
        readApi.page = page;
        readApi.shop_id = Hawk.get("shopId");
        readApi.execute(getContext(), false);
    }

    private class Adapter extends BaseQuickAdapter<IncomeBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_cash_out);
        }

        @Override
        protected void convert(BaseViewHolder holder, IncomeBean item) {
            ImageView stateIv = holder.getView(R.id.state_iv);
            TextView timeTv = holder.getView(R.id.time_tv);
            // A missing time leaves the row's time blank.
            if (item.create_time != null && !TextUtils.isEmpty(item.create_time)){
                timeTv.setText(item.create_time);
            } else {
                timeTv.setText("");
            }
            holder.setText(R.id.price_tv, item.price)
                    .setText(R.id.yongjin_tv, item.service_charge);

            // Status "1" is pending, "2" approved and "3" rejected. Any other value leaves the
            // icon as it was before this bind.
            switch (item.status) {
                case "1"://------待审核
                    stateIv.setImageResource(R.mipmap.cash_ing);
                    break;
                case "2"://-----审核通过
                    stateIv.setImageResource(R.mipmap.cash_yes);
                    break;
                case "3"://------审核不通过
                    stateIv.setImageResource(R.mipmap.cash_no);
                    break;
            }
        }
    }
}
