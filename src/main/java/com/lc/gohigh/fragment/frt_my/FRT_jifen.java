/*
 * Shows the signed-in user's points balance and a paged history of point changes. The views are
 * bound first, then the top bar is styled and the list is set up. Pull-to-refresh restarts at page
 * 1 and load-more asks for the next page, and both go through requestMyJifen. Each server response
 * sets page, pageSize and pageCount, which load-more then uses to decide whether another page
 * exists. The response also updates the balance text and the points description that the info
 * dialog shows, while a separate button opens the coupon center fragment.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.IncomeBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.UserJifenListApi;
import com.lc.gohigh.dialog.DesDialog;
import com.lc.gohigh.fragment.frt_my.Tab.FRT_TAB_coupon_center;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FRT_jifen extends BaseFrt {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.jifen_tv)
    TextView jifenTv;
    private Adapter adapter;
    /**
     * Page to request next: reset to 1 on refresh, raised before load-more, then overwritten with
     * the server's current page on success.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Total record count reported by the server, 0 until the first response, so a load-more before
     * then gives 10 < 0 false and reports no more data.
     */
    private int pageCount = 0;

    private List<IncomeBean> list=new ArrayList<>();

    /**
     * Points description from the last successful response; the dialog shows empty text until one
     * arrives.
     */
    private String jifenDes = "";
    @Override
    protected View onCreateView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.frt_jifen, null);
        // Binding must come before initView and iniRv, because both use the bound view fields.
        ButterKnife.bind(this, inflate);
        initView();
        iniRv();
        return inflate;

    }

    @OnClick(R.id.change_tv)
    void onChange(){

        startFragment(new FRT_TAB_coupon_center());
    }

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter=new Adapter());
        View headView= LayoutInflater.from(getContext()).inflate(R.layout.header_jifen,null);
        adapter.addHeaderView(headView);
        pull.autoRefresh();
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, so onSuccess replaces the records instead
                // of appending.
                page = 1;
                requestMyJifen();
                pull.finishRefresh();

            }
        });

        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // With pageSize 10 and pageCount 25: on page 1, 10 < 25 loads page 2; on page 2,
                // 20 < 25 loads page 3; on page 3, 30 is not below 25, so load-more ends with no
                // more data.
                if ((page) * pageSize < pageCount) {

                    page++;
                    requestMyJifen();
                    pull.finishLoadMore();
                } else {
                    pull.finishLoadMoreWithNoMoreData();
                }

            }
        });

    }

    private void requestMyJifen(){
            UserJifenListApi api=new UserJifenListApi(new BaseDialogCallback<UserJifenListApi.Data>(getContext()) {
                @Override
                public void onSuccess(String message, int code, UserJifenListApi.Data data) throws Exception {
                    super.onSuccess(message, code, data);
                    // Paging state follows what the server reports, not what was requested.
                    page=data.result.list.current_page;
                    pageSize=data.result.list.per_page;
                    pageCount=data.result.list.total;
                    // Page 1 replaces the shown records; later pages are appended to the list
                    // handed to the adapter on page 1, then the whole list is redrawn.
                    if (page==1) {
                        list = data.result.list.data;
                        adapter.setNewData(list);
                    }else {
                        list.addAll(data.result.list.data);
                        adapter.notifyDataSetChanged();
                    }

                    jifenTv.setText(data.result.integral+"");

                    jifenDes = data.result.integral_desc;

                }

                @Override
                public void onFail(String message, int code, Object data) throws Exception {
                    super.onFail(message, code, data);
                    ToastManage.s(getContext(),message);
                    // Undoes the load-more increment so the next attempt asks for the same page
                    // again; page 1 is never lowered.
                    if (page > 1) page--;
                }
            });
            // The user id is read from Hawk storage under "uid".
            api.uid= Hawk.get("uid");
            api.page=page;
            api.execute(getContext(),false);
    }

    private void initView() {
        topbar.setTitle("我的积分");
        topbar.setBackgroundAlpha(0);
        topbar.addLeftImageButton(R.mipmap.ic_back_white, R.id.grid).setOnClickListener(v -> {
            popBackStack();
        });
        // The orange gradient drawable replaces the background after the alpha call above.
        topbar.setBackground(getResources().getDrawable(R.drawable.jianbian_orange_bg_20_no));
    }

    @OnClick(R.id.jifen_des)
    void onClick(View view) {

        DesDialog dialog = new DesDialog(getContext());

        dialog.setContentTv(jifenDes);

        dialog.setOnExitLisner(new DesDialog.OnExitLisner() {
            @Override
            public void onSure() {
                dialog.dismiss();
            }
        });
        dialog.show();


    }


    private class Adapter extends BaseQuickAdapter<IncomeBean, BaseViewHolder>{


        public Adapter() {
            super(R.layout.item_jifen);
        }

        @Override
        protected void convert(BaseViewHolder helper, IncomeBean item) {

            // type_id 1 shows as a gain with a plus sign; any other value shows a minus.
            String fuStr=item.type_id==1?"+":"-";

            // type 1, 2 and 3 show as chat, exchange and backend recharge; any other value leaves
            // the name blank.
            helper.setText(R.id.name_tv,item.type==1?"聊天":item.type==2?"兑换":item.type==3?"后台充值":"")
                   .setText(R.id.time_tv,item.create_time)
                   .setText(R.id.num_tv,fuStr+item.integral);


        }
    }



}
