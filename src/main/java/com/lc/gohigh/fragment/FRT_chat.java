package com.lc.gohigh.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lc.gohigh.EventBean.EventPersonNum;
import com.lc.gohigh.EventBean.EventUnreadNum;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseApplication;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.fragment.fr_chat.FRT_chat_det;
import com.lc.gohigh.util.ToastManage;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//聊天页面
public class FRT_chat extends BaseFrt {
    @BindView(R.id.list_layout)
    ConversationListLayout mConversationList;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    private View layout;
    private int page = 1;
    private int total = 0;
    private int pageSize = 10;
    private List<String> list = new ArrayList<>();

    private ConversationListAdapter conversationListAdapter;
    private PopupWindow mConversationPopWindow;
    private PopDialogAdapter mConversationPopAdapter;
    private ListView mConversationPopList;
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    private boolean isOne;

    @Override
    protected View onCreateView() {
        layout = LayoutInflater.from(getActivity()).inflate(R.layout.frt_chat, null);
        ButterKnife.bind(this, layout);
        EventBus.getDefault().register(this);
        iniChat();
        initopbar();
        TUIKit.addIMEventListener(mIMEventListener);
        return layout;
    }

    private void iniChat() {
        conversationListAdapter = new ConversationListAdapter();
        mConversationList.setAdapter(conversationListAdapter);

        initPopMenuAction();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventUnreadNum eventBean) {
        if (getArguments() != null && getArguments().getBoolean("search")) {
            setSearchData(searchEd.getText().toString());
        } else {
            setSearchData("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TUIKit.removeIMEventListener(mIMEventListener);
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
            searchEd = headerview.findViewById(R.id.search_ed);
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
                    pull.autoRefresh();
                }
            });
        } else {
            topbar.setTitle("聊天");
            topbar.addRightImageButton(R.mipmap.ic_search, R.id.jifen_tv);
            topbar.findViewById(R.id.jifen_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FRT_chat frt_chat = new FRT_chat();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("search", true);
                    frt_chat.setArguments(bundle);
                    startFragment(frt_chat);
                }
            });
            if (getArguments() != null && getArguments().getBoolean("search")) {
                setSearchData(searchEd.getText().toString());
            } else {
                setSearchData("");
            }
        }

        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (getArguments() != null && getArguments().getBoolean("search")) {
                    setSearchData(searchEd.getText().toString());
                } else {
                    setSearchData("");
                }
                pull.finishRefresh();
            }
        });
    }

    private int unReadNum = 0;
    private EditText searchEd;
    private List<ConversationInfo> pflist = new ArrayList<>();

    private void setSearchData(String search) {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                unReadNum = 0;
                ConversationProvider provider = (ConversationProvider) data;
                List<ConversationInfo> infos = provider.getDataSource();
                pflist = new ArrayList<>();
                for (int i = 0; i < infos.size(); i++) {
                    ConversationInfo info = infos.get(i);
                    if (!info.isGroup()) {//只处理单聊会话
                        if (!TextUtils.isEmpty(search)) {
                            if (infos.get(i).getTitle().contains(search)) {
                                pflist.add(infos.get(i));
                            }
                        } else {
                            pflist.add(infos.get(i));
                        }
                        unReadNum += info.getUnRead();
                    }
                }
                ConversationProvider provider1 = new ConversationProvider();
                provider1.setDataSource(pflist);
                conversationListAdapter.setDataProvider(provider1);
                EventBus.getDefault().post(new EventPersonNum(unReadNum));
            }


            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage("加载消息失败");
            }
        });

        mConversationList.setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                startChatActivity(messageInfo);
            }
        });
        mConversationList.setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo messageInfo) {
                showItemPopMenu(position, messageInfo, view.getX(), view.getY() + view.getHeight());
            }
        });
    }

    private void showItemPopMenu(final int position, final ConversationInfo messageInfo, float x, float y) {
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = (ListView) popView.findViewById(R.id.pop_menu_list);
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                PopMenuAction action = mConversationPopActions.get(which);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, messageInfo);
                }
                mConversationPopWindow.dismiss();
            }
        });
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);
        mConversationPopWindow = PopWindowUtil.popupWindow(popView, layout, (int) x, (int) y);
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mConversationPopWindow.dismiss();
            }
        }, 10000);
    }

    private IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onForceOffline() {
            ToastManage.s(BaseApplication.getInstance(), "你的帐号已在其它终端登录");
        }

        @Override
        public void onUserSigExpired() {
            ToastManage.s(BaseApplication.getInstance(), "账号已过期，请重新登录");
        }

        @Override
        public void onRefreshConversation(List<V2TIMConversation> conversations) {
            super.onRefreshConversation(conversations);
            if (getArguments() != null && getArguments().getBoolean("search")) {
                setSearchData(searchEd.getText().toString());
            } else {
                setSearchData("");
            }

        }
    };

    private void initPopMenuAction() {
        // 长按会话列表item后弹框的Action
        List<PopMenuAction> conversationPopActions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                ConversationManagerKit.getInstance().deleteConversation(position, (ConversationInfo) data);
                pull.autoRefresh();
            }
        });
        action.setActionName("删除记录");
        conversationPopActions.add(action);
        mConversationPopActions.clear();
        mConversationPopActions.addAll(conversationPopActions);
    }

    private void startChatActivity(ConversationInfo info) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(info.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(info.getId());
        chatInfo.setChatName(info.getTitle());
        FRT_chat_det fragment = new FRT_chat_det();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        bundle.putString("con_id", info.getConversationId());
        fragment.setArguments(bundle);
        startFragment(fragment);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isOne) {
                new Handler().post(() -> {
                    isOne = true;
                    if (getArguments() != null && getArguments().getBoolean("search")) {
                        setSearchData(searchEd.getText().toString());
                    } else {
                        setSearchData("");
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getArguments() != null && getArguments().getBoolean("search")) {
            setSearchData(searchEd.getText().toString());
        } else {
            setSearchData("");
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
