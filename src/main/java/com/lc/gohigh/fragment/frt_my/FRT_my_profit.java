/*
 * Shows a shop's income records in a paged list under a header with two money totals and a
 * cash-out button. onCreateView binds the views, sets up the top bar, then calls iniRv, which
 * attaches the adapter and header, wires pull-to-refresh and load-more, sends the first request
 * and fades the top bar in as the list scrolls. requestData copies the server's page, page size
 * and total into the shared counters, which load-more later reads to decide whether another page
 * exists. Page 1 replaces the list and later pages append to it. onResume also resets to page 1
 * and requests again.
 */
package com.lc.gohigh.fragment.frt_my;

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
import com.lc.gohigh.conn.ShopIncomeListApi;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FRT_my_profit extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.top_iv)
    ImageView topIv;

    private Adapter adapter;

    private TextView moneyTv1, moneyTv2;


    /**
     * Each successful response overwrites all three counters, and load-more compares page *
     * pageSize against allCount.
     */
    private int page = 1, pageSize = 10, allCount = 0;
    /**
     * On page 1 this field is replaced by the server's list and handed to the adapter; later pages
     * append to that same reference before notifying the adapter.
     */
    private List<IncomeBean> list = new ArrayList<>();

    /**
     * Running total of every vertical scroll delta, used as the list's offset for the fade.
     */
    private int scrollUnm = 0;
    /**
     * Stays 0 until the end of iniRv sets it to 245dp in pixels; it is the scroll distance over
     * which the bar becomes opaque.
     */
    private int height;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_my_profit, null);
        ButterKnife.bind(this, view);
        initView();
        iniRv();
        return view;
    }

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());

        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_profit, null);
        moneyTv1 = view.findViewById(R.id.money_tv_1);
        moneyTv2 = view.findViewById(R.id.money_tv_2);
        view.findViewById(R.id.tixian_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(new FRT_cash_out());
            }
        });
        // Added as an adapter header, so the totals and cash-out button scroll with the rows above
        // them.
        adapter.addHeaderView(view);

        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and finishRefresh runs at once rather than waiting
                // for the reply.
                page = 1;
                requestData();
                pull.finishRefresh();
            }
        });
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: page 2 with pageSize 10 gives 20; if allCount is 25, page 3 is
                // requested, and if it is 20, the footer shows that no more data exists.
                int now = page * pageSize;
                if (now < allCount) {
                    page++;
                    requestData();
                    pull.finishLoadMore();
                } else {
                    pull.finishLoadMoreWithNoMoreData();
                }

            }
        });
        requestData();

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy是y轴的滚动距离
                scrollUnm = scrollUnm + dy;
                // Example with height 700px and an offset of 350: the image alpha is 0.5 and the
                // bar alpha is 350 * 255 / 700 = 127 after integer division.
                if (scrollUnm <= 0) {
                    topIv.setAlpha(0f);
                    topbar.setBackgroundAlpha(0);
                } else if (scrollUnm > 0 && scrollUnm <= height) {
                    topIv.setAlpha((float) scrollUnm / (float) height);
                    // The bar's background alpha runs from 0 to 255 over the same range.
                    topbar.setBackgroundAlpha(scrollUnm * 255 / height);
                } else {
                    topIv.setAlpha(1f);
                    topbar.setBackgroundAlpha(255);
                }
            }
        });

        // Until this runs, height is 0, so any positive offset takes the fully opaque branch and
        // the division branch is never reached.
        height = QMUIDisplayHelper.dp2px(getContext(), 245);

    }

    private void requestData() {
        ShopIncomeListApi api = new ShopIncomeListApi(new BaseDialogCallback<ShopIncomeListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, ShopIncomeListApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                // The server's current page replaces the local counter, so a load-more that
                // skipped a page is corrected here.
                page = data.result.capital.current_page;
                pageSize = data.result.capital.per_page;
                allCount = data.result.capital.total;

                moneyTv1.setText(data.result.to_be_settled);
                moneyTv2.setText(data.result.settled);
                // Only page 1 resets the rows; any other page is appended.
                if (page == 1) {
                    list = data.result.capital.data;
                    adapter.setNewData(list);
                } else {
                    list.addAll(data.result.capital.data);
                    adapter.notifyDataSetChanged();
                }

                // Checked after merging, so the toast appears only when no rows have been loaded
                // at all.
                if (list.size() == 0) {
                    ToastManage.s(getContext(), "暂无数据");
                }
            }

            @Override
            public void onFail(String message, int code, Object data) throws Exception {
                super.onFail(message, code, data);
                ToastManage.s(getContext(), message);
                // Load-more has already incremented page, so stepping it back makes the next
                // load-more retry the same page; a failure on page 1 leaves it at 1.
                if (page > 1) page--;
            }
        });
        // This throws ClassCastException if "shopId" was stored as something other than a
        // String. A missing key gives null.
        api.shop_id = Hawk.get("shopId");
        // Sends the local counter as set by refresh, load-more or onResume, not the server's last
        // value.
        api.page = page;
        api.execute(getContext(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen, for example from cash-out, reloads page 1 so the totals and
        // rows are current.
        page = 1;
        requestData();
    }

    private void initView() {
        topbar.setTitle("我的收益");
        topbar.addLeftImageButton(R.mipmap.ic_back_white, R.id.grid).setOnClickListener(view -> popBackStack());
        topbar.setBackgroundAlpha(0);
    }

    /**
     * Each row shows the title, the creation time and the price with a "+" in front.
     */
    private class Adapter extends BaseQuickAdapter<IncomeBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_profit);
        }

        @Override
        protected void convert(BaseViewHolder helper, IncomeBean item) {
            helper.setText(R.id.name_tv, item.title)
                    .setText(R.id.time_tv, item.create_time)
                    .setText(R.id.price_tv, "+" + item.price);
        }
    }
}
