/*
 * Lists one category of the user's messages, paged, with pull-to-refresh and load-more. The
 * category comes from the "title" argument: the system-message row name set by FRT_msg gives type
 * 1, and anything else gives type 2. requestCoupon sends the user id, type and page, then either
 * replaces or extends the list. A failed load-more rolls page back so scrolling again retries it.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.MagBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.MsgListApi;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情
 */

public class FRT_msg_detail extends BaseFrt{

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.rv)
    RecyclerView rv;

    private List<MagBean> list = new ArrayList<>();
    private Adapter adapter;
    public int pageCount;
    private int lastPage;
    private int curPage;
    private int page = 1, pageSize = 10;
    /**
     * Message category sent to the server as text, 1 or 2.
     */
    private int type;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_msg_detail, null);
        ButterKnife.bind(this, view);
        iniView();
        iniRv();

        return view;
    }

    private void iniView() {
        topbar.setTitle(getArguments().getString("title"));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());

        // Compared with the exact title FRT_msg gives its first row; a null title argument makes
        // equals throw a NullPointerException.
        if (getArguments().getString("title").equals("系统消息")) {
            type = 1;
        }else{
            type = 2;
        }
    }

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
        adapter.openLoadAnimation(5);
        adapter.setEmptyView(R.layout.empty_msg, rv);

        // The first page is loaded only through this automatic refresh reaching the listener set
        // next.
        pull.autoRefresh();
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
                // With per_page 10 and total 15, page 1 allows page 2 (10 < 15), and page 2 stops
                // (20 < 15 fails).
                if (page * pageSize < pageCount) {
                    page++;
                    requestCoupon();
                }
                pull.finishLoadMore();
            }
        });
    }

    private void requestCoupon() {
        MsgListApi api = new MsgListApi(new BaseDialogCallback<MsgListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, MsgListApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                // Server paging values replace the local ones before the page-1 check.
                page = data.result.current_page;
                pageSize = data.result.per_page;
                pageCount = data.result.total;

                // Page 1 swaps in the response list for the adapter; later pages append into that
                // list and redraw.
                if (page == 1) {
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
                ToastManage.s(getContext(), message);
                // Undoes the increment made by load-more so the failed page is requested again
                // next time; a failed first page leaves page at 1.
                if (page > 1) page--;
            }
        });
        api.uid =  Hawk.get("uid");
        api.type = type+"";
        api.page = page;
        api.execute(getContext(), false);
    }

    private class Adapter extends BaseQuickAdapter<MagBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_msg_det);
        }

        @Override
        protected void convert(BaseViewHolder helper, MagBean item) {
            ImageView headerIv = helper.getView(R.id.header_iv);

            // The icon follows each message's own type field: 1 gets the logo image, and any other
            // value gets the message image. The time is shown exactly as the server sent it.
            if (item.type == 1) {
                headerIv.setImageResource(R.mipmap.logo_ic);
            }else{
                headerIv.setImageResource(R.mipmap.msg_ic);
            }

            helper.setText(R.id.name_tv, item.title)
                    .setText(R.id.des_tv, item.content)
                    .setText(R.id.time_tv, item.create_time);

        }
    }
}
