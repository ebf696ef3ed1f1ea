/*
 * Shows the user's invited friends or, when the "black" argument is true, their IM blacklist, in a
 * pull-to-refresh list. onCreateView binds the views, iniView reads the mode and sets the title,
 * and iniRv wires the adapter, the refresh and load-more listeners and, for the blacklist only, a
 * swipe "remove" menu. iniRv then runs requestCoupon for the first load. requestCoupon calls one
 * of two APIs depending on the mode. Friends page by page number with sizes taken from the server,
 * while the blacklist pages with the StartIndex and LastSequence cursors that each reply returns.
 * The list field holds the shown rows: a first page replaces it and later pages are appended to
 * it.
 */
package com.lc.gohigh.fragment.frt_my;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.FriendBean;
import com.lc.gohigh.bean.InfoBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.GroupBlackListApi;
import com.lc.gohigh.conn.ImAllBlackOutApi;
import com.lc.gohigh.conn.UserInviteListApi;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//我的好友列表
public class FRT_friend_list extends BaseFrt {
    /**
     * Total item count from the last friends reply. Load-more compares it with page * pageSize to
     * decide whether another page exists.
     */
    public int pageCount;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.rv)
    SwipeRecyclerView rv;
    @BindView(R.id.num_ll)
    LinearLayout numlLl;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.num_count_tv)
    TextView countTv;
    /**
     * Rows the adapter shows. A first page swaps in a new list and hands it to the adapter, and
     * later pages are appended to that same object.
     */
    private List<InfoBean> list = new ArrayList<>();
    private Adapter adapter;
    /**
     * Friends-mode page number. Refresh resets it to 1, load-more increments it, and each reply
     * overwrites it with the server's current_page.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Blacklist cursor sent with the next request. It is reset to 0 on refresh or after a removal,
     * and otherwise taken from the reply's CurruentSequence.
     */
    private int LastSequence = 0;
    /**
     * Blacklist start index sent with the next request. At request time, 0 means the first page,
     * so rows are replaced. After a reply, 0 tells load-more that nothing is left.
     */
    private int StartIndex = 0;
    /**
     * Mode flag, read from the arguments in iniView. It picks the title, the API and the paging
     * scheme, and decides whether rows can be swiped.
     */
    private boolean black = false;
    private List<InfoBean> blackList = new ArrayList<>();

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_friend_list, null);
        ButterKnife.bind(this, view);
        // iniView has to run before iniRv, because it sets black, which iniRv reads when deciding
        // whether to attach the swipe menu.
        iniView();
        iniRv();
        return view;
    }

    private void iniView() {
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> {
            popBackStack();
        });
        // The fragment needs an arguments bundle. If the "black" key is absent, the screen shows
        // friends.
        black = getArguments().getBoolean("black", false);
        if (black) {
            numlLl.setVisibility(View.GONE);
            topbar.setTitle("黑名单");
        } else {
            //我的好友 显示朋友数
            numlLl.setVisibility(View.VISIBLE);
            topbar.setTitle("我的好友");
        }
        // The search row is hidden in both modes.
        searchLl.setVisibility(View.GONE);
    }

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a single "remove" item to the right side of every row.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem item = new SwipeMenuItem(getContext())
                        .setBackground(getResources().getDrawable(R.drawable.jianbian_red_bg_20))
                        .setHeight(100)
                        .setWidth(220)
                        .setTextSize(12)
                        .setText("  移除  ")
                        .setTextColor(Color.WHITE);
                rightMenu.addMenuItem(item); // 在Item右侧添加一个菜单。
            }
        };

        // Closes the swiped menu and, in blacklist mode, removes that row's account. position
        // indexes the list field.
        OnItemMenuClickListener onItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的位置。
                if (black) {
                    deleteBlack(list.get(position).im_id);
                }
            }
        };
        // Only the blacklist gets the swipe menu and its handler, so friend rows cannot be swiped.
        if (black) {
            rv.setSwipeMenuCreator(swipeMenuCreator);
            rv.setOnItemMenuClickListener(onItemMenuClickListener);
        }
        rv.setAdapter(adapter = new Adapter());
        // Shown whenever the adapter holds no rows, including after setNewData(null).
        adapter.setEmptyView(R.layout.empty_msg, rv);
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from the first page in both modes: the cursors are cleared for
                // the blacklist and page is set to 1 for friends. The refresh indicator stops as
                // soon as the request is sent, not when its reply arrives.
                if (black) {
                    LastSequence = 0;
                    StartIndex = 0;
                }
                page = 1;
                requestCoupon();
                pull.finishRefresh();
            }
        });

        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A non-zero StartIndex, set by the previous reply, means more blacklist entries
                // remain. Zero ends paging.
                if (black) {
                    if (StartIndex != 0) {
                        requestCoupon();
                        pull.finishLoadMore();
                    } else {
                        pull.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // Another page exists while the pages loaded so far hold fewer items than the
                    // total. For example, with page 2, pageSize 10 and pageCount 25, 20 < 25, so
                    // page 3 loads. On page 3, 30 >= 25 and paging stops.
                    if (page * pageSize < pageCount) {

                        page++;
                        requestCoupon();
                        pull.finishLoadMore();
                    } else {
                        pull.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
        //第一次进来默认刷新
        requestCoupon();
    }

    /**
     * Removes one account from the current user's blacklist, sending the current user's "im_id"
     * from Hawk as from_account. On success it shows the server's message, clears both cursors and
     * reloads from the first page, so the removed row disappears. On failure it only shows the
     * message.
     */
    private void deleteBlack(String to_account) {
        //删除黑名单
        List<String> list1 = new ArrayList<>();
        list1.add(to_account);
        ImAllBlackOutApi request = new ImAllBlackOutApi(new AsyCallBack<ImAllBlackOutApi.Data>() {
            @Override
            public void onSuccess(String toast, int type, ImAllBlackOutApi.Data o) throws Exception {
                super.onSuccess(toast, type, o);
                ToastManage.s(getContext(), toast);
                LastSequence = 0;
                StartIndex = 0;
                requestCoupon();
            }

            @Override
            public void onFail(String toast, int type, Object o) throws Exception {
                super.onFail(toast, type, o);
                ToastManage.s(getContext(), toast);
            }
        });
        request.from_account = Hawk.get("im_id");
        request.to_account = to_account;
        request.execute(getContext(), false);
    }

    /**
     * Loads one page for the current mode, using the paging fields, and merges the reply into list
     * and the adapter.
     */
    private void requestCoupon() {
        if (black) {
            GroupBlackListApi request = new GroupBlackListApi(new BaseDialogCallback<GroupBlackListApi.Data>(getContext()) {
                @Override
                public void onSuccess(String toast, int type, GroupBlackListApi.Data o) throws Exception {
                    super.onSuccess(toast, type, o);
                    Log.e("----black", String.valueOf(o.result) + "??/");
                    // A missing result, or an empty first page, clears the adapter instead of
                    // keeping stale rows; an empty later page keeps the rows already shown.
                    if (o.result != null && o.result.BlackListItem != null) {
                        Log.e("----black", "----");
                        if (o.result.BlackListItem != null && o.result.BlackListItem.size() > 0) {
                            List<InfoBean> list = new ArrayList<>();
                            for (int i = 0; i < o.result.BlackListItem.size(); i++) {
                                InfoBean bean = new InfoBean();
                                // To_Account becomes im_id, which the swipe handler passes to
                                // deleteBlack.
                                bean.im_id = o.result.BlackListItem.get(i).To_Account;
                                bean.username = o.result.BlackListItem.get(i).username;
                                bean.nickname = o.result.BlackListItem.get(i).nickname;
                                bean.create_time = o.result.BlackListItem.get(i).create_time;
                                bean.avatar = o.result.BlackListItem.get(i).avatar;
                                list.add(bean);
                            }
                            // StartIndex still holds the value sent with this request, because it
                            // is updated only further below. Zero therefore marks the first page.
                            if (StartIndex == 0) {
                                // Later pages are added to this same list object and only
                                // notifyDataSetChanged is called, so the adapter has to be showing
                                // this list.
                                FRT_friend_list.this.list = list;
                                adapter.setNewData(FRT_friend_list.this.list);
                            } else {
                                FRT_friend_list.this.list.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else if (StartIndex == 0) {
                            ToastManage.s(getContext(), "暂时没有数据!");
                            adapter.setNewData(null);
                            adapter.notifyDataSetChanged();
                        }
                        // These cursors are updated only after the replace-or-append choice.
                        // Updating them earlier would make a first page look like a later one.
                        StartIndex = o.result.StartIndex;
                        LastSequence = o.result.CurruentSequence;
                    } else {
                        adapter.setNewData(null);
                        adapter.notifyDataSetChanged();
                        ToastManage.s(getContext(), "暂时没有数据");
                    }
                }

                @Override
                public void onFail(String toast, int type, Object o) throws Exception {
                    super.onFail(toast, type, o);
                    ToastManage.s(getContext(), toast);
                }
            });
            // Requests up to 10 entries for the current user's "im_id" from Hawk, starting from
            // the cursors left by the last reply.
            request.im_id = Hawk.get("im_id");
            request.StartIndex = StartIndex;
            request.MaxLimited = 10;
            request.LastSequence = LastSequence;
            request.execute(getContext(), false);
        } else {
            UserInviteListApi request = new UserInviteListApi(new BaseDialogCallback<UserInviteListApi.Data>(getContext()) {
                @Override
                public void onSuccess(String toast, int type, UserInviteListApi.Data o) throws Exception {
                    super.onSuccess(toast, type, o);
                    // The server's page, page size and total overwrite the local values, so the
                    // load-more check uses the server's numbers.
                    page = o.result.current_page;
                    pageSize = o.result.per_page;
                    pageCount = o.result.total;
                    // The friends total fills the count row, which is visible only in friends
                    // mode.
                    countTv.setText(o.result.total + "");
                    // Page 1 replaces the rows with the reply's list, and later pages are appended
                    // to it.
                    if (page == 1) {
                        list = o.result.data;
                        adapter.setNewData(list);
                    } else {
                        list.addAll(o.result.data);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(String toast, int type, Object o) throws Exception {
                    // A friends-mode failure adds nothing beyond the base callback and shows no
                    // toast.
                    super.onFail(toast, type, o);
                }
            });
            // Sends the user's "uid" from Hawk and the page number set by refresh or load-more.
            request.uid = Hawk.get("uid");
            request.page = page;
            request.execute(getContext(), false);
        }
    }

    /**
     * Plain RecyclerView adapter over FriendBean items. It inflates item_friends for each row and
     * binds no data. Its item count is the size of the list passed in, so that list must not be
     * null.
     */
    public class Adapter1 extends RecyclerView.Adapter<Adapter1.MyHolder> {
        private Context context;
        private List<FriendBean> list;

        public Adapter1(Context context, List<FriendBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friends, parent, false);

            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public MyHolder(View itemView) {
                super(itemView);
            }
        }

    }

    /**
     * Quick adapter for InfoBean rows using the item_friends layout. It fills the avatar, the
     * nickname and a masked-username line.
     */
    private class Adapter extends BaseQuickAdapter<InfoBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_friends);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfoBean item) {
            GlideLoder.setImg(FRT_friend_list.this.getContext(), item.avatar, (ImageView) helper.getView(R.id.header_iv), 0);
            helper.setText(R.id.name_tv, item.nickname);
            TextView des = helper.getView(R.id.des_tv);
            // Rows are recycled, so the text is cleared first. Without this, a row with an empty
            // username would show the previous row's text.
            des.setText("");
            try {
                if (!TextUtils.isEmpty(item.username)) {
                    // Masks the middle of the username, keeping the first 3 and last 4 characters.
                    // For example, 13812345678 becomes 138****5678. A name shorter than 4
                    // characters throws, the exception is ignored, and des_tv stays empty.
                    String p = item.username.substring(0, 3) + "****" + item.username.substring(item.username.length() - 4, item.username.length());
                    // The masked name is followed by a space, create_time and 注册.
                    des.setText(p + " " + item.create_time + "注册");
                }
            } catch (Exception e) {

            }
        }
    }

    private OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // 此方法在Item拖动的时候被调用。
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            // 更换数据。并刷新adapter。
            Collections.swap(list, fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);

            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            // 此方法在Item被滑动删除的时候被调用。
            int adapterPosition = srcHolder.getAdapterPosition();

            // 删除事件。并刷新adapter。
            list.remove(adapterPosition);
            adapter.notifyItemRemoved(adapterPosition);
        }
    };

}
