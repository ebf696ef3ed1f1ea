/*
 * Shows all comments on one moment as a paged list with pull-to-refresh, load-more and an input
 * bar for posting; the moment's id arrives in the "id" argument. requestCoupon fetches a page into
 * list and the adapter. The refresh, load-more, delete and post-success paths all drive it through
 * the shared page field. Tapping reply on a row calls GoPinglun, which stores the target moment
 * and parent ids in DID and PID. The send button posts with whatever they hold, and hiding the
 * keyboard resets them to a plain comment on this moment.
 */
package com.lc.gohigh.fragment.frt_my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.gohigh.R;
import com.lc.gohigh.adapter.EvaAdapter;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.DongBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.DongEvaListApi;
import com.lc.gohigh.conn.DongEvaPublishApi;
import com.lc.gohigh.fragment.fr_chat.FRT_person_info;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有评论
 */

public class FRT_more_eva extends BaseFrt{

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.pl_ll)
    LinearLayout plLl;
    @BindView(R.id.content_ed)
    EditText contentEd;
    @BindView(R.id.send_tv)
    TextView sendTv;

    /**
     * Rows on screen: replaced by the server's list on page 1 and appended to on later pages.
     */
    private List<DongBean.CommentBean> list = new ArrayList<>();
    private EvaAdapter adapter;
    /**
     * Total comment count from the last response; load-more compares it with page * pageSize.
     */
    public int pageCount;
    private int lastPage;
    private int curPage;
    /**
     * page is the page to request next and, after a reply, the page the server says it returned;
     * pageSize is overwritten by the server's per_page.
     */
    private int page = 1, pageSize = 10;
    private String search = "";
    /**
     * Moment id and parent comment id sent with the next post; PID is empty while the post is a
     * plain comment on the moment.
     */
    private String DID = "", PID = "";

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_more_eva, null);
        ButterKnife.bind(this, view);
        iniView();
        iniRv();

        return view;
    }

    private void iniView() {
        topbar.setTitle("全部评论");
        // The input bar shows from the start, so a comment sent before any reply goes to this moment.
        DID = getArguments().getString("id") + "";
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());

        // When the keyboard closes, any pending reply is dropped: the hint, PID and DID return to
        // the plain-comment state, so a later send does not go to the last replied comment.
        // Opening the keyboard changes nothing.
        QMUIKeyboardHelper.setVisibilityEventListener(getActivity(), new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public boolean onVisibilityChanged(boolean keyboardVisible, int height) {
                if (!keyboardVisible) {
                    contentEd.setHint("请输入评论内容");
                    PID = "";
                    DID = getArguments().getString("id") + "";
                }
                return false;
            }
        });
    }

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the "memberID" argument as given.
        rv.setAdapter(adapter = new EvaAdapter(getContext(), getArguments().getString("memberID")));
        adapter.setEmptyView(R.layout.empty_msg, rv);
        adapter.setOnEvaReplayListener(new EvaAdapter.OnEvaReplayListener() {
            @Override
            public void onReplay(String dongId, String parentId, String replyName) {
                // Switches the input bar to reply mode for the tapped comment.
                GoPinglun(dongId, parentId, replyName);
            }

            @Override
            public void onDelEva() {
                // After a comment is deleted the list reloads from page 1, which replaces the rows
                // instead of appending the current page again.
                page = 1;
                requestCoupon();
            }

            @Override
            public void onPerson(String memberId) {
                // Opens the commenter's profile, passing the member id and the dong flag as
                // arguments.
                FRT_person_info fragment = new FRT_person_info();
                Bundle bundle = new Bundle();
                bundle.putBoolean("dong", true);
                bundle.putString("id", memberId);
                fragment.setArguments(bundle);
                startFragment(fragment);
            }
        });

        // No other call loads the first page when the screen opens; the initial list depends on
        // this automatic refresh reaching the refresh listener set below.
        pull.autoRefresh();
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestCoupon();
                // finishRefresh runs as soon as requestCoupon returns, not in its callback.
                pull.finishRefresh();
            }
        });

        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for another page only while the rows already covered are fewer than the
                // total. With pageSize 10 and pageCount 25, page 2 gives 20 < 25, so page 3 is
                // requested. On page 3, 30 < 25 fails and nothing is sent. The load-more indicator
                // is closed either way.
                if (page * pageSize < pageCount) {
                    page++;
                    requestCoupon();
                }
                pull.finishLoadMore();
            }
        });

        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box shows a toast and sends nothing; text made only of spaces is not
                // empty and is posted.
                if (TextUtils.isEmpty(contentEd.getText().toString())) {
                    ToastManage.s(getContext(), "请输入评论内容");
                    return;
                }
                DongEvaPublishApi api = new DongEvaPublishApi(new BaseDialogCallback<DongEvaPublishApi.Data>(getContext()) {
                    @Override
                    public void onSuccess(String message, int code, DongEvaPublishApi.Data data) throws Exception {
                        super.onSuccess(message, code, data);
                        ToastManage.s(getContext(), message);
                        // After a successful post the box is cleared and autoRefresh reloads from
                        // page 1 so the new comment shows. DID and PID stay as they were until the
                        // keyboard hides.
                        contentEd.setText("");
                        pull.autoRefresh();
                    }

                    @Override
                    public void onFail(String message, int code, Object data) throws Exception {
                        super.onFail(message, code, data);
                        ToastManage.s(getContext(), message);
                    }
                });

                // The user id is read from Hawk storage; DID and PID come from the last GoPinglun
                // call or from the keyboard reset.
                api.uid = Hawk.get("uid");
                api.moments_id = DID;
                api.parent_id = PID;
                api.content = contentEd.getText().toString();
                api.execute(getContext(), false);
            }
        });
    }

    /**
     * The parameters shadow the fields, so this.DID and this.PID are the ones stored. With no
     * name, the hint ends at the @ sign.
     */
    private void GoPinglun(String DID, String PID, String name) {
        plLl.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(name)) {
            contentEd.setHint("回复@" + name);
        } else {
            contentEd.setHint("回复@");
        }
        // The keyboard is shown before the ids are stored; the visibility listener resets only on
        // hiding, so opening it here does not clear them.
        QMUIKeyboardHelper.showKeyboard(contentEd, false);
        this.DID = DID;
        this.PID = PID;
    }

    /**
     * 请求评论列表
     */
    private void requestCoupon() {
        DongEvaListApi api = new DongEvaListApi(new BaseDialogCallback<DongEvaListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, DongEvaListApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                // Server paging values replace the local ones, so the load-more check uses the
                // server's per_page and total.
                page = data.result.current_page;
                pageSize = data.result.per_page;
                pageCount = data.result.total;

                // Page 1 replaces the row list with the response list handed to the adapter. Any
                // other page is appended to that same list, and the adapter is told to redraw.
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
        // The list is always fetched for the argument id, not DID, so it stays on this moment
        // while a reply is pending.
        api.moments_id = getArguments().getString("id") + "";
        api.page = page;
        api.execute(getContext(), false);
    }
}
