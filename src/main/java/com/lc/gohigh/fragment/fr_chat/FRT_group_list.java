/*
 * Shows a group's member list or its muted-member list in a swipeable RecyclerView, choosing the
 * mode by whether the "title" argument equals "群成员"; the other arguments supply the group id
 * ("id"), the owner's IM id ("owner"), the name and the header. requestCoupon is the single
 * loader: iniRv, pull-to-refresh, load-more, search and onResume all reset or advance page and
 * then call it, and its callbacks replace or extend list and hand it to the adapter. When the
 * stored "im_id" matches the owner, a swipe menu lets the owner remove a member or, in muted mode,
 * lift a mute, after which page 1 is reloaded. Row positions are shifted by one because a header
 * view sits at position 0.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.InfoBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.GroupDelAndExitApi;
import com.lc.gohigh.conn.GroupJinYanListApi;
import com.lc.gohigh.conn.GroupMembersApi;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FRT_group_list extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.rv)
    SwipeRecyclerView rv;
    @BindView(R.id.num_ll)
    LinearLayout numlLl;
    @BindView(R.id.search_ed)
    EditText searchEd;
    /**
     * Rows shown by the adapter; the reference is replaced on a page-1 or muted-list response and
     * appended to on later member pages, so it changes over time.
     */
    private List<InfoBean> list = new ArrayList<>();
    private Adapter adapter;
    private int curPage;
    private int lastPage;
    /**
     * Total member count from the last members response; it stays 0 in muted mode, which keeps
     * load-more from ever requesting there.
     */
    public int pageCount;
    /**
     * Next page to request, 1-based; overwritten by the server's current_page on each members
     * response.
     */
    private int page = 1;
    /**
     * Page size used by the load-more check until the first members response supplies per_page.
     */
    private int pageSize = 10;
    private boolean black = false;
    /**
     * Keyword sent with member requests; set when the search key is pressed and never sent in
     * muted mode.
     */
    private String search = "";

    @Override
    protected View onCreateView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.frt_friend_list, null);
        ButterKnife.bind(this, inflate);
        iniView();
        iniRv();
        return inflate;
    }

    private void iniView() {
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        // The count row from the shared layout is hidden in both modes.
        numlLl.setVisibility(View.GONE);
        topbar.setTitle(getArguments().getString("title"));
        // The right button gets the id R.id.jifen_tv so the next line can find it in the top bar
        // and attach the click handler.
        topbar.addRightImageButton(R.mipmap.home_add, R.id.jifen_tv);
        topbar.findViewById(R.id.jifen_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Members mode opens FRT_add_group in invite mode with the current list and the
                // group's id, name and header; the other mode opens it with no_voice set and only
                // the group id.
                if (getArguments().getString("title").equals("群成员")) {
                    FRT_add_group fragment = new FRT_add_group();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("invite", true);
                    bundle.putSerializable("member", (Serializable) list);
                    bundle.putString("group_id", getArguments().getString("id"));
                    bundle.putString("group_name", getArguments().getString("name"));
                    bundle.putString("group_header", getArguments().getString("header"));
                    fragment.setArguments(bundle);
                    startFragment(fragment);
                } else {
                    FRT_add_group fragment = new FRT_add_group();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("no_voice", true);
                    bundle.putString("group_id", getArguments().getString("id"));
                    Log.e("---群列表：" , "//"+getArguments().getString("id"));
                    fragment.setArguments(bundle);
                    startFragment(fragment);
                }
            }
        });

        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed: it captures the keyword and triggers a
                // refresh, which resets to page 1 through the refresh listener; other actions
                // return false so the default handling runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {//修改回车键功能
                    search = searchEd.getText().toString();
                    pull.autoRefresh();
                    return true;
                }
                return false;
            }
        });


    }

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置菜单创建器。
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackground(getResources().getDrawable(R.drawable.jianbian_red_bg_20))
                        .setHeight(100)
                        .setWidth(220)
                        .setTextSize(12)
                        .setText("  移除  ")
                        .setTextColor(Color.WHITE);
                // Rows of view type 0 get no menu; every other view type gets the remove item.
                if (!(viewType == 0)) {
                    rightMenu.addMenuItem(deleteItem); // 添加菜单到右侧。
                }

            }
        };
        // The swipe menu is installed only when the stored IM id equals the group owner's id, so
        // non-owners never see it; the click listener below checks this again.
        if (Hawk.get("im_id").equals(getArguments().getString("owner"))) {
            rv.setSwipeMenuCreator(mSwipeMenuCreator);
        }

        // 菜单点击监听。
        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();

                Log.e("---position", position + "//");
                // Position 0 is the header view, so it only closes the menu; data rows start at 1
                // and are read from list at position - 1. Example: the third member is at position
                // 3 and list index 2.
                if (position == 0) {
                    menuBridge.closeMenu();
                } else {
                    // The group holder's own row cannot be removed or unmuted.
                    if (list.size() > 0 && list.get(position - 1).is_holder == 1) {
                        ToastManage.s(getContext(), "你是群主");
                        return;
                    }
                    if (!Hawk.get("im_id").equals(getArguments().getString("owner"))) {
                        ToastManage.s(getContext(), "你不是群主");
                        return;
                    }
                    // Members mode removes the member through the server API; muted mode calls the
                    // IM SDK directly.
                    if (getArguments().getString("title").equals("群成员")) {
                        GroupDelAndExitApi groupDelAndExitApi = new GroupDelAndExitApi(new BaseDialogCallback<GroupDelAndExitApi.Data>(getContext()) {
                            @Override
                            public void onSuccess(String msg, int code, GroupDelAndExitApi.Data data) throws Exception {
                                super.onSuccess(msg, code, data);
                                // After a successful removal the list reloads from page 1,
                                // dropping any later pages already loaded.
                                page = 1;
                                requestCoupon();

                            }

                            @Override
                            public void onFail(String msg, int code, Object data) throws Exception {
                                super.onFail(msg, code, data);
                                ToastManage.s(getContext(), msg);

                            }
                        });
                        // The API takes its member ids as a JSON array, so the single im_id is
                        // wrapped in a one-element array and serialized with Gson.
                        final String[] one_id = {list.get(position - 1).im_id};
                        groupDelAndExitApi.im_group_id = getArguments().getString("id");
                        groupDelAndExitApi.member_list = new Gson().toJson(one_id);
                        groupDelAndExitApi.execute(getContext(), false);
                    } else {
                        // A mute time of 0 lifts the member's mute; muted rows are identified by
                        // Member_Account rather than im_id.
                        V2TIMManager.getGroupManager().muteGroupMember(getArguments().getString("id"), list.get(position - 1).Member_Account, 0, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                page = 1;
                                requestCoupon();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                // On failure the rows stay as they were and only the SDK's
                                // description is shown.
                                ToastManage.s(getContext(), desc);
                            }
                        });
                    }

                }

            }
        };

        rv.setOnItemMenuClickListener(mItemMenuClickListener);
        // The adapter must exist before the empty view and header are attached to it.
        rv.setAdapter(adapter = new Adapter());
        adapter.setEmptyView(R.layout.empty_msg, rv);

        // The header shows the title and takes adapter position 0, which is why menu positions are
        // offset by one.
        View view = View.inflate(getContext(), R.layout.group_header, null);
        TextView title_tv = view.findViewById(R.id.title_tv);
        title_tv.setText(getArguments().getString("title"));
        adapter.addHeaderView(view);

        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1; finishRefresh is called at once, so the
                // spinner stops before the response arrives.
                page = 1;
                requestCoupon();
                pull.finishRefresh();
            }
        });
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Another page is fetched only while the rows already covered are fewer than the
                // total. Example: total 25, page size 10: page 1 gives 10 < 25 so page 2 loads,
                // page 2 gives 20 < 25 so page 3 loads, then 30 < 25 stops. finishLoadMore runs at
                // once either way.
                if (page * pageSize < pageCount) {
                    page++;
                    requestCoupon();
                }
                pull.finishLoadMore();
            }
        });
        // First load when the view is built; onResume triggers another.
        requestCoupon();
    }

    private void requestCoupon() {
        // Members mode is paged and filtered by search; the muted list comes whole in one response
        // with no paging.
        if (getArguments().getString("title").equals("群成员")) {
            GroupMembersApi groupMembersApi = new GroupMembersApi(new BaseDialogCallback<GroupMembersApi.Data>(getContext()) {
                @Override
                public void onSuccess(String msg, int code, GroupMembersApi.Data data) throws Exception {
                    super.onSuccess(msg, code, data);
                    // Paging state is taken from the response, so the next load-more check uses
                    // the server's page, total and per-page values.
                    page = data.result.current_page;
                    pageCount = data.result.total;
                    pageSize = data.result.per_page;
                    // Page 1 replaces the rows, which also drops rows from an earlier search;
                    // later pages are appended to list and only a data-changed notice is sent, so
                    // they show only if the adapter holds the same list passed to setNewData.
                    if (page == 1) {
                        list = data.result.data;
                        adapter.setNewData(list);
                    } else {
                        list.addAll(data.result.data);
                        adapter.notifyDataSetChanged();
                    }


                }

                @Override
                public void onFail(String msg, int code, Object data) throws Exception {
                    // A failed member request leaves the current rows in place.
                    super.onFail(msg, code, data);
                }
            });
            groupMembersApi.im_group_id = getArguments().getString("id");
            groupMembersApi.keywords = search;
            groupMembersApi.page = page;
            groupMembersApi.execute(getContext(), false);

        } else {
            // Cleared before the request so the muted view never keeps stale rows on top of the
            // new result; the adapter, which may share this list, is told at once.
            list.clear();
            adapter.notifyDataSetChanged();
            GroupJinYanListApi jinYanListApi = new GroupJinYanListApi(new BaseDialogCallback<GroupJinYanListApi.Data>(getContext()) {
                @Override
                public void onSuccess(String msg, int code, GroupJinYanListApi.Data data) throws Exception {
                    super.onSuccess(msg, code, data);
                    // The muted list replaces the rows with the response's ShuttedUinList.
                    list = data.result.ShuttedUinList;
                    adapter.setNewData(list);

                }

                @Override
                public void onFail(String msg, int code, Object data) throws Exception {
                    super.onFail(msg, code, data);
                    ToastManage.s(getContext(), msg);
                }
            });
            jinYanListApi.im_group_id = getArguments().getString("id");
            jinYanListApi.execute(getContext(), false);
        }


    }

    /**
     * Reloads from page 1 on every resume so that changes made in pushed fragments, such as
     * inviting or muting, show up here. This runs in addition to the first request made in iniRv.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        requestCoupon();
    }

    /**
     * Binds one member row from an InfoBean with the item_group_memeber layout; the header view is
     * added separately in iniRv.
     */
    private class Adapter extends BaseQuickAdapter<InfoBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_group_memeber);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, InfoBean item) {
            holder.setText(R.id.name_tv, item.nickname);
            ImageView sexIv = (ImageView) holder.getView(R.id.sex_iv);

            // sex 1 and 2 each pick an icon; any other value hides it.
            if (item.sex == 1) {
                sexIv.setVisibility(View.VISIBLE);
                sexIv.setImageResource(R.mipmap.shop_info_boy);
            } else if (item.sex == 2) {
                sexIv.setVisibility(View.VISIBLE);
                sexIv.setImageResource(R.drawable.shop_info_girl);
            } else {
                sexIv.setVisibility(View.GONE);
            }
            if (item.in_shop == 1) {
                holder.getView(R.id.shop_iv).setVisibility(View.VISIBLE);

            } else {
                holder.getView(R.id.shop_iv).setVisibility(View.GONE);

            }
            if (item.is_holder == 1) {
                holder.getView(R.id.group_iv).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.group_iv).setVisibility(View.GONE);
            }

            // The dianzhu icon shows only for a row with shop_status 1 that is not the group
            // holder; the holder row shows group_iv instead.
            if (item.shop_status == 1) {
                if (item.is_holder == 1) {
                    holder.getView(R.id.dianzhu_iv).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.dianzhu_iv).setVisibility(View.VISIBLE);

                }
            } else {
                holder.getView(R.id.dianzhu_iv).setVisibility(View.GONE);
            }


            GlideLoder.setImg(FRT_group_list.this.getContext(), item.avatar, (ImageView) holder.getView(R.id.header_iv), 0);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Rows open a profile only in members mode; in muted mode a tap does nothing.
                    if (getArguments().getString("title").equals("群成员")) {
                        FRT_person_info fragment = new FRT_person_info();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("group", true);
                        // "owner" tells the profile page whether the current user owns the group.
                        bundle.putBoolean("owner", Hawk.get("im_id").equals(getArguments().getString("owner")));
                        bundle.putString("groupId", getArguments().getString("id"));
                        // The profile is looked up by the member's im_id, and an empty ChatInfo is
                        // passed along.
                        bundle.putString("id", item.im_id);
                        bundle.putSerializable("chatInfo", new ChatInfo());
                        fragment.setArguments(bundle);
                        startFragment(fragment);
                    }
                }
            });
        }
    }

}
