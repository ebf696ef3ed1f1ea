/*
 * Shows a paged list of a shop's products for one sale state and search keyword, with buttons to
 * edit each product, take it off sale or put it on sale, and delete it. The first load waits until
 * the page first becomes visible and reads the state and search from the arguments.
 * Pull-to-refresh, search events and successful actions restart at page one, and load-more
 * advances a page; each of these calls requetOrders. The reply from requetOrders overwrites the
 * paging fields and then replaces or extends the rows. Changing sale state and deleting both ask
 * in a dialog first.
 */
package com.lc.gohigh.fragment.frt_my;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.lc.gohigh.EventBean.EventShopProduct;
import com.lc.gohigh.EventBean.EventShopProductSearch;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.ProducBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.ShopProductDelApi;
import com.lc.gohigh.conn.ShopProductListApi;
import com.lc.gohigh.conn.ShopProductOffApi;
import com.lc.gohigh.dialog.ExitDialog;
import com.lc.gohigh.fragment.fr_dong.FRT_product_det;
import com.lc.gohigh.util.GlideLoder;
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

public class FRT_product extends BaseFrt {
    /**
     * Paging state: page is the page to request or last shown, and after each successful reply
     * page, pageSize and allCount hold the server's current_page, per_page and total.
     */
    private int page = 1;
    private int pageSize = 10;
    private int allCount;
    private String search = "";
    /**
     * Set once the first visible load has been posted, so later visibility changes do not load
     * again.
     */
    private boolean isOne;
    private int tag;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.rv)
    RecyclerView rv;
    private Adapter adapter;
    /**
     * Rows on screen; a page-one reply replaces it with the server's list and later pages are
     * appended to it.
     */
    private List<ProducBean> list = new ArrayList<>();
    private int state = 0;//0在售，1下架

    @Override
    protected View onCreateView() {
        // Reuses the order list layout, which must contain pull and rv because the binding
        // requires both.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_order, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy, so search events reach this fragment from
        // view creation until it is destroyed.
        EventBus.getDefault().register(this);
        iniRv();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventShopProductSearch search) {
        Log.e("---商品管理 搜索", "111");
        this.search = search.search;
        // Every registered product list receives the event, and each one restarts at page one with
        // the new keyword.
        page = 1;
        requetOrders();
    }

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
        rv.setBackgroundColor(getResources().getColor(R.color.bgcolor));
        adapter.openLoadAnimation(5);
        // The empty layout shows whenever the adapter holds no rows, including after a page-one
        // reply with no products.
        adapter.setEmptyView(R.layout.empty_msg, rv);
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
                // Another page exists only while the pages loaded so far do not cover the total:
                // with pageSize 10 and allCount 25, page 2 gives 20 < 25 and loads page 3, while
                // page 3 gives 30, so the footer reports no more data.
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

    /**
     * Sends one list request for the current page, keyword and state. The reply decides which page
     * is shown, because page is overwritten from it.
     */
    private void requetOrders() {
        ShopProductListApi api = new ShopProductListApi(new BaseDialogCallback<ShopProductListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, ShopProductListApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                page = data.result.current_page;
                pageSize = data.result.per_page;
                allCount = data.result.total;
                // Page one replaces the rows outright, so a refresh or a new search drops old
                // results. Later pages are appended to the list handed to the adapter, and the
                // adapter is told to redraw.
                if (page == 1) {
                    list = data.result.data;
                    adapter.setNewData(list);
                } else {
                    list.addAll(data.result.data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg, int code, Object obj) throws Exception {
                super.onFail(msg, code, obj);
                ToastManage.s(FRT_product.this.getContext(), msg);
                // A failed later page is asked for again by the next load-more.
                if (page > 1) page--;
            }
        });
        api.shop_id = Hawk.get("shopId");
        api.keywords = search;
        api.page = page;
        // The fragment's state 0 or 1 is sent as "1" or "2" through getTypeStr.
        api.state = getTypeStr(state);
        api.execute(getContext(), false);
    }

    /**
     * Asks for confirmation, then sends the new state for one product as a string. The value 2
     * takes the product off sale and selects that dialog text; any other value gets the
     * putting-on-sale text.
     */
    private void OffSelf(int state, String productId) {
        ExitDialog dialog = new ExitDialog(getContext());
        if (state == 2) dialog.setContentTv("确定要下架商品吗？");
        else dialog.setContentTv("确定要上架商品吗？");
        dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
            @Override
            public void onSure() {
                ShopProductOffApi api = new ShopProductOffApi(new BaseDialogCallback<ShopProductOffApi.Data>(getContext()) {
                    @Override
                    public void onSuccess(String msg, int code, ShopProductOffApi.Data data) throws Exception {
                        super.onSuccess(msg, code, data);
                        ToastManage.s(FRT_product.this.getContext(), msg);
                        // On success the list restarts from page one and EventShopProduct is
                        // posted, so any other subscriber can refresh as well.
                        page = 1;
                        requetOrders();
                        EventBus.getDefault().post(new EventShopProduct());
                    }

                    @Override
                    public void onFail(String msg, int code, Object obj) throws Exception {
                        super.onFail(msg, code, obj);
                        ToastManage.s(FRT_product.this.getContext(), msg);
                    }
                });
                api.goods_id = productId;
                api.state = state +"";
                api.execute(getContext(), false);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * position is the adapter position read when the delete button was pressed, and it is the row
     * removed on success.
     */
    private void DelProduct(int position, String productId) {
        ExitDialog dialog = new ExitDialog(getContext());
        dialog.setContentTv("确定要删除商品吗？");
        dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
            @Override
            public void onSure() {
                ShopProductDelApi api = new ShopProductDelApi(new BaseDialogCallback<ShopProductDelApi.Data>(getContext()) {
                    @Override
                    public void onSuccess(String msg, int code, ShopProductDelApi.Data data) throws Exception {
                        super.onSuccess(msg, code, data);
                        ToastManage.s(FRT_product.this.getContext(), msg);
                        // The row goes at once, and the list is loaded again from page one so later
                        // pages and the total follow the server.
                        adapter.remove(position);
                        page = 1;
                        requetOrders();
                    }

                    @Override
                    public void onFail(String msg, int code, Object obj) throws Exception {
                        super.onFail(msg, code, obj);
                        ToastManage.s(FRT_product.this.getContext(), msg);
                    }
                });
                api.goods_id = productId;
                api.execute(getContext(), false);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The state and search arguments are read and the first load made only the first time the
        // page becomes visible.
        if (isVisibleToUser && !isOne) {
            state = getArguments().getInt("state");
            search = getArguments().getString("search", "");
            Log.e("---state", state + "//");
            // The first load is posted to the current thread's looper rather than run inside this
            // callback, and isOne is set only when the posted task runs.
            new Handler().post(() -> {
                isOne = true;
                page = 1;
                requetOrders();
            });
        }
    }

    /**
     * Binds one product row; tapping the row opens the product detail, and which buttons it shows
     * depends on the fragment's state, not on the item.
     */
    private class Adapter extends BaseQuickAdapter<ProducBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_c_order_1);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProducBean item) {
            GlideLoder.setImg(FRT_product.this.getContext(), item.picUrl, (ImageView) helper.getView(R.id.product_iv), 1);
            helper.setText(R.id.title_tv, item.title)
                    .setText(R.id.num_tv, "剩余" + item.inventory)
                    .setText(R.id.price_tv, "\u00a5" + item.price);
            // Rows are recycled, so each branch below sets visibility, text and listener on every
            // button it shows, and btn_ll is made visible each time.
            helper.getView(R.id.btn_ll).setVisibility(View.VISIBLE);
            TextView btn1_tv = helper.getView(R.id.btn_1_tv);
            TextView btn2_tv = helper.getView(R.id.btn_2_tv);
            TextView btn3_tv = helper.getView(R.id.btn_3_tv);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FRT_product_det fragment = new FRT_product_det();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.id + "");
                    bundle.putString("type", "1");
                    fragment.setArguments(bundle);
                    startFragment(fragment);
                }
            });
            // State 0 lists products on sale, with buttons to edit, take off sale (2) and delete.
            // Any other state lists products off sale, with buttons to put on sale (1) and delete,
            // and the third button hidden.
            if (state == 0) {
                btn1_tv.setVisibility(View.VISIBLE);
                btn2_tv.setVisibility(View.VISIBLE);
                btn3_tv.setVisibility(View.VISIBLE);
                btn1_tv.setText("修改");
                btn2_tv.setText("下架");
                btn3_tv.setText("删除");
                btn1_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FRT_product_publish_1 fragment = new FRT_product_publish_1();
                        Bundle bundle = new Bundle();
                        // show=true makes the publish form load this product by id and fill its
                        // fields for editing.
                        bundle.putBoolean("show", true);
                        bundle.putString("id", item.id + "");
                        fragment.setArguments(bundle);
                        startFragment(fragment);
                    }
                });
                btn2_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OffSelf(2, item.id + "");
                    }
                });
                btn3_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DelProduct(helper.getAdapterPosition(), item.id + "");
                    }
                });
            } else {
                btn1_tv.setVisibility(View.VISIBLE);
                btn2_tv.setVisibility(View.VISIBLE);
                btn3_tv.setVisibility(View.GONE);
                btn1_tv.setText("上架");
                btn2_tv.setText("删除");
                btn1_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OffSelf(1, item.id + "");
                    }
                });
                btn2_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DelProduct(helper.getAdapterPosition(), item.id + "");
                    }
                });
            }
        }
    }

    /**
     * Maps the fragment's state to the request's state value: 0 gives "1", 1 gives "2", and any
     * other number gives an empty string.
     */
    private String getTypeStr(int type) {
        switch (type) {
            case 0:
                return "1";
            case 1:
                return "2";
            default:
                return "";
        }
    }
}
