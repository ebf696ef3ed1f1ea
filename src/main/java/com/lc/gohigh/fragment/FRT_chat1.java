package com.lc.gohigh.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseApplication;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.util.ToastManage;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//聊天页面
public class FRT_chat1 extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    private int page = 1;
    private int total = 0;
    private int pageSize = 10;
    private Adapter adapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    private List<String> list = new ArrayList<>();

    @Override
    protected View onCreateView() {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.frt_chat, null);
        ButterKnife.bind(this, layout);
        initopbar();
        iniRv();
        return layout;
    }

    private void requestXXPermission() {
        // 常规权限请求
        XXPermissions.with(getActivity())
                .constantRequest() //可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            if (BaseApplication.getInstance().mLocationOption != null) {
                                BaseApplication.getInstance().mLocationClient.setLocationOption(BaseApplication.getInstance().mLocationOption);
                                BaseApplication.getInstance().mLocationClient.stopLocation();
                                BaseApplication.getInstance().mLocationClient.startLocation();
                            }
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initopbar() {
        for (int i = 0; i < 5; i++) {
            list.add("");

        }
        if (getArguments() != null && getArguments().getBoolean("search")) {
            list.clear();
            View headerview = LayoutInflater.from(getContext()).inflate(R.layout.title_dong_bar, null);
            topbar.setCenterView(headerview);
            LinearLayout back_ll = headerview.findViewById(R.id.back_ll);
            back_ll.setVisibility(View.VISIBLE);
            back_ll.setOnClickListener(view -> popBackStack());
            EditText searchEd = headerview.findViewById(R.id.search_ed);
            searchEd.setHint("请输入用户昵称");
            searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        setSearchData(searchEd.getText().toString());
                        return true;
                    }
                    return false;
                }
            });
            searchEd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    setSearchData(searchEd.getText().toString());
                }
            });
            TextView search_tv = headerview.findViewById(R.id.search_tv);
            search_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSearchData(searchEd.getText().toString());
                }
            });
        } else {
            topbar.setTitle("聊天");
            topbar.addRightImageButton(R.mipmap.ic_search, R.id.jifen_tv);
            topbar.findViewById(R.id.jifen_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FRT_chat1 frt_chat = new FRT_chat1();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("search", true);
                    frt_chat.setArguments(bundle);
                    startFragment(frt_chat);
                }
            });


        }

    }

    private void setSearchData(String search) {
        list.add("");
        list.add("");
        list.add("");

        pull.autoRefresh();
    }

    private boolean isOne;

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (total > page * pageSize) {
                    page++;
                    pull.finishLoadMore();
                } else {
                    pull.finishLoadMoreWithNoMoreData();
                }
            }
        });
        pull.setOnRefreshListener(refreshLayout -> {
            page = 1;
            adapter.setNewData(list);
            pull.finishRefresh();
        });

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isOne) {
                new Handler().post(() -> {
                    isOne = true;
                    pull.autoRefresh();
                });

            }

        }
    }


    private class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public Adapter() {
            super(R.layout.item_add_group);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            BGABadgeTextView bageview = (BGABadgeTextView) helper.getView(R.id.badge);
            bageview.showCirclePointBadge();
            bageview.showTextBadge(10 + "");
            bageview.setVisibility(View.VISIBLE);
        }
    }
}
