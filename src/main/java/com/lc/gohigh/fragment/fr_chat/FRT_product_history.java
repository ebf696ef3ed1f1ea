/*
 * Shows a group's past products as a paged, pull-to-refresh list. A refresh resets page to 1 and
 * calls requetOrders, which sends the group id and page number. The success callback flattens the
 * reply into one list: a date header row followed by that date's product rows. On page 1 the list
 * is replaced and a new adapter is built; later pages are appended. The server's paging numbers
 * overwrite page, pageSize and allCount, and load-more checks these before asking for more.
 * Tapping a product opens FRT_product_det for its goods_id.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.ProducBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.GroupHistoryProductsApi;
import com.lc.gohigh.fragment.fr_dong.FRT_product_det;
import com.lc.gohigh.util.GlideLoder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//历史商品单
public class FRT_product_history extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;

    /**
     * The page number is shared by the refresh and load-more listeners and by the request
     * callbacks, which overwrite it and can move it back.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * allCount is 0 until the first reply arrives, so a load-more before then finishes with "no
     * more data".
     */
    private int allCount;
    private Adapter adapter;
    private boolean shop = false;
    private List<ProducBean> list = new ArrayList<>();
    private boolean isOne;
    private int tag;
    private int state = 0;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_product_history, null);
        ButterKnife.bind(this, view);
        iniTopbar();
        iniRv();
        return view;
    }

    private void iniTopbar() {
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        topbar.setTitle("历史商品");
    }

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setBackgroundColor(getResources().getColor(R.color.bgcolor));
        pull.autoRefresh();
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requetOrders();
                pull.finishRefresh();
            }
        });
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // More pages exist while the rows already covered are fewer than the total. For
                // example, page 2 with size 10 and total 25 gives 20 < 25, so page 3 is loaded; at
                // page 3, 30 is not below 25, so loading stops.
                if (page * pageSize < allCount) {
                    page++;
                    requetOrders();
                    pull.finishLoadMore();
                } else {
                    pull.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void requetOrders() {
        GroupHistoryProductsApi api = new GroupHistoryProductsApi(new BaseDialogCallback<GroupHistoryProductsApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, GroupHistoryProductsApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                // Each date group becomes a header row with itemType 0 that carries only
                // create_time, followed by its products tagged itemType 1. This order is what
                // places the products under their date in the list.
                List<ProducBean> rows = new ArrayList<>();
                for (int i = 0; i < data.result.data.size(); i++) {
                    ProducBean dateRow = new ProducBean();
                    dateRow.itemType = 0;
                    dateRow.create_time = data.result.data.get(i).create_time;
                    rows.add(dateRow);

                    for (int j = 0; j < data.result.data.get(i).list.size(); j++) {
                        ProducBean productRow = data.result.data.get(i).list.get(j);
                        productRow.itemType = 1;
                        rows.add(productRow);
                    }
                }

                // The reply's paging values replace the local ones, so the page size and total
                // used by load-more always come from the server.
                page = data.result.current_page;
                pageSize = data.result.per_page;
                allCount = data.result.total;

                // On page 1 the new rows replace the list and a fresh adapter is built around that
                // same list object. The empty_msg layout shows when there are no rows.
                if (page == 1) {
                    list = rows;
                    rv.setAdapter(adapter = new Adapter(list));
                    adapter.openLoadAnimation(5);
                    adapter.setEmptyView(R.layout.empty_msg, rv);
                    adapter.setNewData(list);
                } else {
                    // Later pages are appended to the list object that was given to the adapter on
                    // page 1, and then the whole list is redrawn.
                    list.addAll(rows);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message, int code, Object data) throws Exception {
                super.onFail(message, code, data);
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (page > 1) {
                    page--;
                }
            }
        });
        // The fragment needs arguments with a "groupId" string. If getArguments() returns null,
        // this line throws a NullPointerException.
        api.im_group_id = getArguments().getString("groupId");
        api.page = page;
        api.execute(getContext(), false);
    }

    /**
     * Maps itemType 0 to the date-title layout and itemType 1 to the product layout. convert fills
     * each row according to the type set in requetOrders.
     */
    private class Adapter extends BaseMultiItemQuickAdapter<ProducBean, BaseViewHolder> {
        private int state;

        public Adapter(List<ProducBean> data) {
            super(data);
            this.state = state;
            addItemType(0, R.layout.item_history_title);
            addItemType(1, R.layout.item_publish);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProducBean item) {
            switch (item.itemType) {
                case 0:
                    // The header shows the date between dashes, for example "-2020-01-01-" for
                    // that create_time.
                    helper.setText(R.id.time_tag_tv, "-" + item.create_time + "-");
                    break;
                case 1:
                    helper.getView(R.id.cart_iv).setVisibility(View.VISIBLE);
                    GlideLoder.setImg(FRT_product_history.this.getContext(), item.goods_pic,
                            (ImageView) helper.getView(R.id.product_iv),
                            1);
                    helper.setText(R.id.product_tv, item.goods_name).setText(R.id.price_tv, "¥" + item.goods_price);
                    // The click listener is set again on every bind, so a recycled row opens the
                    // product it currently shows.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FRT_product_det fragment = new FRT_product_det();
                            Bundle bundle = new Bundle();
                            // goods_id is sent as a string built by concatenation, under the key
                            // "id".
                            bundle.putString("id", item.goods_id + "");
                            fragment.setArguments(bundle);
                            startFragment(fragment);

                        }
                    });
                    break;
            }
        }
    }

}
