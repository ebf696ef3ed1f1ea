/*
 * Shows a paged, pull-to-refresh list of products and returns the row the user taps.
 * requestProduct sends the current page and the optional "groupId" argument. The response's
 * counters then overwrite page, pagesize and total. Page 1 replaces the list, while later pages
 * append to it. Tapping a row fills goodsId, groupId and custom_type on that bean, returns it
 * under "bean" with RESULT_OK, and pops the page.
 */
package com.lc.gohigh.fragment.fr_dong;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.ProducBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.DongProductListApi;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品：点一行就把商品（ProducBean，goodsId/groupId/custom_type=2）带回上一页的 "bean"。
 * 聊天页传 groupId（群聊），发布动态不传。
 */
public class FRT_select_product_list extends BaseFrt {
    private SmartRefreshLayout pull;
    private Adapter adapter;
    private List<ProducBean> list = new ArrayList<>();
    /**
     * page is 1-based and is reset from the server's current_page after every response.
     */
    private int page = 1;
    /**
     * pagesize and total stay 0 until the first response. Load-more before then sees 1*0 < 0 as
     * false and ends with no more data.
     */
    private int pagesize;
    private int total;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_cash_out_list, null);
        QMUITopBarLayout topbar = view.findViewById(R.id.topbar);
        topbar.setTitle("选择商品");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.tv).setOnClickListener(v -> popBackStack());
        pull = view.findViewById(R.id.pull);
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
        adapter.setEmptyView(R.layout.empty_msg, rv);
        pull.setOnRefreshListener(refreshLayout -> {
            // A refresh restarts at page 1. finishRefresh runs at once, not when the request
            // returns.
            page = 1;
            requestProduct();
            pull.finishRefresh();
        });
        pull.setOnLoadMoreListener(refreshLayout -> {
            // Example: on page 2 with per_page 10 and total 25, 20 < 25, so page 3 is requested.
            // On page 3, 30 < 25 is false, so no more data is shown.
            if (page * pagesize < total) {
                page++;
                requestProduct();
                pull.finishLoadMore();
            } else {
                pull.finishLoadMoreWithNoMoreData();
            }
        });
        requestProduct();
        return view;
    }

    private String groupId() {
        // With no arguments or no "groupId" key, an empty string is sent as im_group_id.
        return getArguments() == null ? "" : getArguments().getString("groupId", "");
    }

    private void requestProduct() {
        DongProductListApi api = new DongProductListApi(new BaseDialogCallback<DongProductListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, DongProductListApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                page = data.result.current_page;
                pagesize = data.result.per_page;
                total = data.result.total;
                // Page 1 takes the server's list object and hands that same object to the adapter.
                // Later pages addAll into it, so notifyDataSetChanged is enough to show the
                // appended rows.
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
                ToastManage.s(getContext(), message);
            }
        });
        api.page = page;
        // The keyword is always sent empty; this page has no search input.
        api.keywords = "";
        api.uid = Hawk.get("uid");
        api.im_group_id = groupId();
        api.execute(getContext(), false);
    }

    private class Adapter extends BaseQuickAdapter<ProducBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_c_order);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProducBean item) {
            GlideLoder.setImg(getContext(), item.picUrl, (ImageView) helper.getView(R.id.product_iv), 1);
            helper.setText(R.id.title_tv, item.title)
                    .setText(R.id.num_tv, "剩余" + item.inventory)
                    .setText(R.id.price_tv, "¥" + item.price);
            helper.itemView.setOnClickListener(v -> {
                // goodsId is the numeric id as text, so id 15 becomes "15". custom_type is set to
                // 2 for every pick.
                item.goodsId = item.id + "";
                item.groupId = groupId();
                item.custom_type = 2;
                // Callers read the product back from the "bean" extra; FRT_publish, for example,
                // does so in onFragmentResult.
                setFragmentResult(Activity.RESULT_OK, new Intent().putExtra("bean", item));
                popBackStack();
            });
        }
    }
}
