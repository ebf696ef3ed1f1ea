/*
 * Home screen with two tabs switched by hand through a MagicIndicator: the first shows only group
 * conversations from the IM kit, the second a pull-to-refresh, paged list of all groups from
 * HomeAllGroupApi. Group conversations are reloaded on each resume and on each conversation
 * refresh event from the IM kit, and their unread total is posted on EventBus as EventGroupNum.
 * The paging state in page, pagesize and total is shared by the refresh and load-more listeners
 * and the request callback. The top bar opens city picking, matching and group creation, and the
 * chosen city is kept in Hawk.
 */
package com.lc.gohigh.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrilio.helper.http.AsyCallBack;
import com.lc.gohigh.EventBean.EventGroupNum;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.GroupBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.HomeAllGroupApi;
import com.lc.gohigh.conn.LatLngApi;
import com.lc.gohigh.conn.MatchPersonApi;
import com.lc.gohigh.fragment.fr_chat.FRT_add_group;
import com.lc.gohigh.fragment.fr_chat.FRT_chat_det;
import com.lc.gohigh.fragment.fr_chat.FRT_group_apply;
import com.lc.gohigh.fragment.fr_chat.FRT_person_info;
import com.lc.gohigh.fragment.frt_home.FRT_city;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页：两个标签，"我的群聊"是群会话列表（未读数发给底部红点），"全部群聊"是分页的群列表；
 * 左上角选城市，右上角匹配。
 */
public class FRT_home extends BaseFrt {
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.list_layout_home)
    ConversationListLayout mConversationList;

    /**
     * Tab titles; index 0 is the conversation list and index 1 the group list, as showTab maps
     * them.
     */
    private static final String[] TITLES = {"我的群聊", "全部群聊"};
    private ConversationListAdapter conversationListAdapter;
    private Adapter adapter;
    /**
     * Groups shown in the all-groups tab; replaced by the first page's list and appended to for
     * later pages.
     */
    private List<GroupBean> list = new ArrayList<>();
    private Button cityBtn;
    /**
     * Chosen city name, read from Hawk key city so the button keeps the last choice across
     * launches.
     */
    private String city = "";
    /**
     * Starts at 1 and is overwritten by current_page of each reply.
     */
    private int page = 1;
    /**
     * per_page and total of the last reply; both stay 0 until a reply arrives, so load more
     * reports no more data before then (1 * 0 < 0 is false).
     */
    private int pagesize;
    private int total;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_home, null);
        ButterKnife.bind(this, view);
        // Binding must come first because every ini method uses the bound views; iniRv also
        // creates adapter, which requestGroup's callback writes into.
        iniBar();
        iniMagic();
        iniRv();
        // Registered here and removed in onDestroy, so refresh events reach loadGroupConversation
        // only while the fragment exists.
        TUIKit.addIMEventListener(mIMEventListener);
        requestLatLng();
        requestGroup();
        return view;
    }

    private void iniBar() {
        topbar.setTitle("首页");
        city = Hawk.get("city", "");
        // Shows the stored city, or a pick-city prompt when none is stored; request code 1 ties
        // the picker's result to onFragmentResult.
        cityBtn = topbar.addLeftTextButton(TextUtils.isEmpty(city) ? "选择城市" : city, R.id.tv);
        cityBtn.setOnClickListener(v -> startFragmentForResult(new FRT_city(), 1));
        topbar.addRightTextButton("匹配", R.id.title_tv).setOnClickListener(v -> match());
        topbar.addRightImageButton(R.mipmap.home_add, R.id.grid).setOnClickListener(v -> startFragment(new FRT_add_group()));
    }

    /**
     * 选城市返回：标题栏显示所选城市并记住
     */
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only the city picker's RESULT_OK reply with an Intent is taken; any other result leaves
        // the city unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            city = data.getStringExtra("city");
            Hawk.put("city", city);
            cityBtn.setText(city);
        }
    }

    private void iniMagic() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setTextSize(14);
                titleView.setText(TITLES[index]);
                titleView.setNormalColor(getResources().getColor(R.color.txt22));
                titleView.setSelectedColor(getResources().getColor(R.color.appColor));
                // No ViewPager is attached, so a title tap switches the tab itself through
                // showTab.
                titleView.setOnClickListener(v -> showTab(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.appColor));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setRoundRadius(QMUIDisplayHelper.dp2px(getContext(), 20));
                indicator.setLineHeight(QMUIDisplayHelper.dp2px(getContext(), 3));
                indicator.setLineWidth(QMUIDisplayHelper.dp2px(getContext(), 14));
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        showTab(0);
    }

    /**
     * 0 显示群会话，1 显示全部群列表
     */
    private void showTab(int index) {
        // The indicator is told of the selection directly so its line and title colours move to
        // the tapped tab.
        magic.onPageSelected(index);
        // Tab 0 shows the conversation list and hides the refresh layout that holds the group
        // list; tab 1 does the reverse.
        mConversationList.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        pull.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    }

    private void iniRv() {
        conversationListAdapter = new ConversationListAdapter();
        mConversationList.setAdapter(conversationListAdapter);
        mConversationList.setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo info) {
                // The ChatInfo takes the conversation's id and title as a group chat; the
                // conversation id goes separately as con_id.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                chatInfo.setId(info.getId());
                chatInfo.setChatName(info.getTitle());
                FRT_chat_det fragment = new FRT_chat_det();
                Bundle bundle = new Bundle();
                bundle.putSerializable("chatInfo", chatInfo);
                bundle.putString("con_id", info.getConversationId());
                fragment.setArguments(bundle);
                startFragment(fragment);
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
        pull.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts from page 1, which makes the callback replace the list instead of
            // appending.
            page = 1;
            requestGroup();
            pull.finishRefresh();
        });
        pull.setOnLoadMoreListener(refreshLayout -> {
            // More pages exist while page times pagesize is below total: with pagesize 10 and
            // total 25, page 2 gives 20 < 25 and page 3 is requested; at page 3, 30 is not below
            // 25, so no more data is shown.
            if (page * pagesize < total) {
                page++;
                requestGroup();
                pull.finishLoadMore();
            } else {
                pull.finishLoadMoreWithNoMoreData();
            }
        });
    }

    /**
     * 只取群会话，未读数之和发给底部首页红点
     */
    private void loadGroupConversation() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                List<ConversationInfo> infos = ((ConversationProvider) data).getDataSource();
                List<ConversationInfo> groups = new ArrayList<>();
                int unReadNum = 0;
                for (ConversationInfo info : infos) {
                    // Only group conversations are listed and counted; unread messages of other
                    // conversations add nothing to the total.
                    if (info.isGroup()) {
                        groups.add(info);
                        unReadNum += info.getUnRead();
                    }
                }
                // A fresh provider holding only the filtered groups replaces the adapter's data on
                // each successful load.
                ConversationProvider provider = new ConversationProvider();
                provider.setDataSource(groups);
                conversationListAdapter.setDataProvider(provider);
                // Posted after every successful load, so the count follows each resume and each
                // refresh event.
                EventBus.getDefault().post(new EventGroupNum(unReadNum));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure the list keeps its previous data and no unread count is posted.
                ToastManage.s(getContext(), "加载消息失败");
            }
        });
    }

    private IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onRefreshConversation(List<V2TIMConversation> conversations) {
            super.onRefreshConversation(conversations);
            loadGroupConversation();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows conversation changes made while another screen was on
        // top.
        loadGroupConversation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the IM kit from calling into this fragment after it is destroyed.
        TUIKit.removeIMEventListener(mIMEventListener);
    }

    /**
     * 上报当前位置（定位到之后才有）
     */
    private void requestLatLng() {
        // Nothing is sent until a latitude is stored in Hawk.
        if (TextUtils.isEmpty((String) Hawk.get("lat"))) {
            return;
        }
        // The callback overrides nothing, so the reply is left to AsyCallBack's defaults.
        LatLngApi api = new LatLngApi(new AsyCallBack<LatLngApi.Data>() {
        });
        api.lat = Hawk.get("lat");
        api.lng = Hawk.get("lng");
        api.uid = Hawk.get("uid");
        api.execute(getContext(), false);
    }

    private void requestGroup() {
        HomeAllGroupApi api = new HomeAllGroupApi(new AsyCallBack<HomeAllGroupApi.Data>() {
            @Override
            public void onSuccess(String message, int code, HomeAllGroupApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                // The reply's paging numbers overwrite the local ones, so the load-more check uses
                // what the server returned.
                page = data.result.current_page;
                pagesize = data.result.per_page;
                total = data.result.total;
                // Page 1 replaces the list with the reply's own list object; later pages are
                // appended to that object in place.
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
        // The city goes as the value under Hawk key code, with the stored position; the name
        // filter is left empty.
        api.city_code = Hawk.get("code");
        api.lat = Hawk.get("lat");
        api.lng = Hawk.get("lng");
        api.name = "";
        api.execute(getContext(), false);
    }

    /**
     * 打开匹配页，同时按当前位置匹配一个人，匹配到就打开他的资料
     */
    private void match() {
        // The match screen opens at once, while the request runs under BaseDialogCallback, which
        // shows its waiting dialog when the context is an Activity.
        startFragment(new FRT_Match());
        MatchPersonApi api = new MatchPersonApi(new BaseDialogCallback<MatchPersonApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, MatchPersonApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                // A success without a result only shows the server's message.
                if (data.result == null) {
                    ToastManage.s(getContext(), message);
                    return;
                }
                FRT_person_info frt = new FRT_person_info();
                Bundle bundle = new Bundle();
                // The profile screen gets dong set to true and the matched user's im_id as id.
                bundle.putBoolean("dong", true);
                bundle.putString("id", data.result.im_id);
                frt.setArguments(bundle);
                startFragment(frt);
            }

            @Override
            public void onFail(String message, int code, Object data) throws Exception {
                super.onFail(message, code, data);
                ToastManage.s(getContext(), message);
            }
        });
        api.lat = Hawk.get("lat");
        api.lng = Hawk.get("lng");
        api.member_id = Hawk.get("uid");
        api.type = "1";
        api.execute(getContext(), false);
    }

    private class Adapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_friends);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupBean item) {
            GlideLoder.setImg(getContext(), item.avatar, (ImageView) helper.getView(R.id.header_iv), 0);
            helper.setText(R.id.name_tv, item.name).setText(R.id.des_tv, item.member_num + "人");
            // 进群邀请页：不在群里可加入，在群里可进入聊天
            helper.itemView.setOnClickListener(v -> {
                FRT_group_apply frt = new FRT_group_apply();
                Bundle bundle = new Bundle();
                // The apply page gets the IM group id and name, an empty invite_id and the current
                // user's IM id from Hawk.
                bundle.putString("id", item.im_group_id);
                bundle.putString("name", item.name);
                bundle.putString("invite_id", "");
                bundle.putString("user_id", Hawk.get("im_id"));
                frt.setArguments(bundle);
                startFragment(frt);
            });
        }
    }

    @Override
    protected boolean canDragBack() {
        // Drag-back is switched off for the home screen.
        return false;
    }
}
