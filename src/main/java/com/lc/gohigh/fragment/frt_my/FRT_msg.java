/*
 * Shows the user's message overview: two rows, system messages then transaction messages, each
 * with an unread badge, the latest content and a time. requestCoupon fetches both summaries with
 * the stored user id and rebuilds the list on creation, on every resume and on pull-to-refresh.
 * Tapping a row opens FRT_msg_detail with the row's displayed name as its title, which that screen
 * uses to pick the message type.
 */
package com.lc.gohigh.fragment.frt_my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.MagBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.MsgTypeApi;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */

public class FRT_msg extends BaseFrt{

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * After a successful load this holds exactly two entries with the system summary first; the
     * adapter relies on that order.
     */
    private List<MagBean> list = new ArrayList<>();
    private Adapter adapter;
    public int pageCount;
    private int lastPage;
    private int curPage;
    private int page = 1, pageSize = 10;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_msg, null);
        ButterKnife.bind(this, view);
        iniView();
        iniRv();

        return view;
    }

    private void iniView() {
        topbar.setTitle("消息");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume fetches the counts from the server again each time this screen
        // returns to the front, such as after leaving a detail screen.
        page = 1;
        requestCoupon();
    }

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
        adapter.setEmptyView(R.layout.empty_msg, rv);

        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestCoupon();
                // Closes the refresh indicator as soon as the request is issued.
                pull.finishRefresh();
            }
        });

        // onResume also requests page 1, so opening the screen triggers this load and a second one
        // on resume.
        page = 1;
        requestCoupon();
    }

    private void requestCoupon() {
        MsgTypeApi api = new MsgTypeApi(new BaseDialogCallback<MsgTypeApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, MsgTypeApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                // Clearing first keeps the list at two rows instead of growing by two on each
                // load.
                list.clear();

                list.add(data.result.system_msg);//系统
                list.add(data.result.transaction_msg);//交易

                adapter.setNewData(list);
            }

            @Override
            public void onFail(String message, int code, Object data) throws Exception {
                // A failed load shows nothing and leaves the previous rows in place.
                super.onFail(message, code, data);

            }
        });
        api.uid = Hawk.get("uid");
        api.execute(getContext(), false);
    }

    private class Adapter extends BaseQuickAdapter<MagBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_msg);
        }

        @Override
        protected void convert(BaseViewHolder helper, MagBean item) {
            ImageView headerIv = helper.getView(R.id.header_iv);
            TextView nameTv = helper.getView(R.id.name_tv);
            TextView tagTv = helper.getView(R.id.tag_tv);

            BGABadgeTextView bageView = helper.getView(R.id.badge);
            // Badge text is set before visibility is chosen; a count of 0 hides the badge.
            bageView.showCirclePointBadge();
            bageView.showTextBadge(item.number+"");

            if (item.number == 0) {
                bageView.setVisibility(View.GONE);
            }else{
                bageView.setVisibility(View.VISIBLE);
            }

            // Counts above 99 show as "99+" in 7sp text, replacing the number set above.
            if(item.number>99){
                bageView.getBadgeViewHelper().setBadgeTextSizeSp(7);
                bageView.showTextBadge("99+");
            }

            // Row identity comes from position, not from the item: position 0 is system messages,
            // because requestCoupon adds that summary first.
            if (helper.getAdapterPosition() == 0) {
                headerIv.setImageResource(R.mipmap.logo_msg);//系统
                nameTv.setText("系统消息");
                tagTv.setVisibility(View.VISIBLE);
            } else {
                headerIv.setImageResource(R.mipmap.msg_ic);//交易
                nameTv.setText("交易消息");
                tagTv.setVisibility(View.GONE);
            }

            helper.setText(R.id.des_tv, item.content);
            // Keeps the part from the first space up to three characters before the end, so
            // "<date> 12:34:56" shows " 12:34" with its leading space. Without a space, indexOf
            // gives -1 and substring throws; the exception is caught and the time stays empty.
            String time = "";
            try{
                if(!TextUtils.isEmpty(item.create_time)){
                    time = item.create_time.substring(item.create_time.indexOf(" "), item.create_time.length()-3);
                }
            }catch (Exception e){
                e.toString();
            }

            helper.setText(R.id.time_tv, time);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FRT_msg_detail fragment = new FRT_msg_detail();
                    Bundle bundle = new Bundle();
                    // The title passed is the row name set above; FRT_msg_detail compares it to
                    // choose the message type.
                    bundle.putString("title", nameTv.getText().toString());
                    fragment.setArguments(bundle);
                    startFragment(fragment);
                }
            });
        }
    }
}
