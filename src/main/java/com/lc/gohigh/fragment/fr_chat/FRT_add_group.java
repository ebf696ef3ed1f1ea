/*
 * Lets the user pick users from a searchable, letter-indexed contact list and then acts on the
 * picks according to the arguments: with "invite" it sends each picked user a custom invitation
 * message, with "no_voice" it mutes each picked member of group "group_id" for 60 seconds, and
 * otherwise it opens FRT_create_group with the picks. iniDATA loads users into userList, which the
 * ContactAdapter, the index bar and the sticky-header decoration all read; in mute mode it loads
 * the group's members page by page, and otherwise all users matching the keyword. Ticking a row
 * (other than the current user's own) adds it to mMembers and unticking removes it, and mMembers
 * feeds both the horizontal avatar strip and the action button. onCreateView binds the views
 * first; iniView then reads the arguments into exitList and the group fields, iniRv sets up both
 * lists and the tick listener, and iniDATA starts the first load. Each search reruns iniDATA with
 * the new keyword.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.InfoBean;
import com.lc.gohigh.bean.ProducBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.GroupMembersApi;
import com.lc.gohigh.conn.ImAllUserApi;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget.IndexBar;
import com.tencent.qcloud.tim.uikit.component.indexlib.suspension.SuspensionDecoration;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactAdapter;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

public class FRT_add_group extends BaseFrt {

    /**
     * Users picked so far, in pick order; the avatar strip is given this list, and the action
     * button invites, mutes or passes on (as "member") exactly these entries.
     */
    private ArrayList<InfoBean> mMembers = new ArrayList<>();
    private String TAG = "FRT_add_group";
    /**
     * Rows of the contact list, cleared and rebuilt by every successful load; the same list object
     * is handed to the ContactAdapter, the SuspensionDecoration and the index bar.
     */
    private List<ContactItemBean> userList = new ArrayList();
    private List<ContactItemBean> mData = new ArrayList<>();
    /**
     * Keyword sent with every load, copied from the search box on each search; empty means an
     * unfiltered load.
     */
    private String search = "";
    /**
     * Row count of the last load made with an empty keyword, passed on as "size" to
     * FRT_create_group; a keyword search leaves it unchanged.
     */
    private int allUserSize = 0;


    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.frt_add_group, null);
        // Binding has to come first, because iniView, iniRv and the load callbacks all use the
        // bound view fields.
        ButterKnife.bind(this, view);
        // iniView runs before iniDATA because it fills exitList, which the invite-mode load
        // filters on.
        iniView();
        iniRv();
        iniDATA();
        return view;
    }


    //获取群成员或全部用户
    private void iniDATA() {
        // Mute mode lists the members of the group in "group_id", one server page at a time, so
        // the user can pick whom to mute.
        if (getArguments() != null && getArguments().getBoolean("no_voice")) {
            GroupMembersApi api = new GroupMembersApi(new BaseDialogCallback<GroupMembersApi.Data>(getContext()) {
                @Override
                public void onSuccess(String str, int code, GroupMembersApi.Data data) throws Exception {
                    super.onSuccess(str, code, data);

                    // The page counter follows the server's current_page, so each response
                    // overwrites the local increment made before its request.
                    page = data.result.current_page;
                    pageCount = data.result.total;
                    pageSize = data.result.per_page;

                    // Page 1 replaces list and later pages append to it, so list holds every page
                    // loaded so far; e.g. two pages of 20 give 40 entries, and userList below is
                    // rebuilt from all 40.
                    if (page == 1) {
                        list = data.result.data;
                    } else {
                        list.addAll(data.result.data);
                    }

                    // userList is rebuilt from the whole accumulated list rather than appended to,
                    // so its rows match list exactly after each page.
                    userList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        ContactItemBean bean = new ContactItemBean();
                        bean.im_id = list.get(i).im_id;
                        bean.setId(list.get(i).id);
                        bean.setNickname(list.get(i).nickname);
                        bean.setAvatarurl(list.get(i).avatar);
                        bean.tel = list.get(i).username;
                        bean.setBlackList(false);
                        bean.setFriend(true);
                        bean.setEnable(true);
                        bean.setGroup(false);
                        bean.setTop(false);
                        // Rows for users already in mMembers come back ticked, so picks survive
                        // paging and searches.
                        bean.setSelected(isPicked(bean.im_id));

                        // The current user, whose im_id is kept in Hawk, is left out, so they
                        // cannot pick themself to mute.
                        if (!bean.im_id.equals(Hawk.get("im_id"))) {
                            userList.add(bean);
                        }
                    }

                    // The loading bar hides, and the contact list, the index letters and the
                    // sticky headers all redraw from the rebuilt userList.
                    progressBar.setVisibility(View.GONE);
                    timiAdapter.setDataSource(userList);
                    indexBar.setSourceDatas(userList).invalidate();
                    mDecoration.setDatas(userList);

                    // Only an unfiltered load counts the full list, since a search result would
                    // undercount it.
                    if (TextUtils.isEmpty(search)) {
                        allUserSize = userList.size();
                    }
                }

                @Override
                public void onFail(String str, int code, Object data) throws Exception {
                    super.onFail(str, code, data);
                }
            });
            api.im_group_id = getArguments().getString("group_id");
            api.keywords = search;
            // Each load (the first one and every search) starts again at page 1.
            page = 1;
            api.page = page;
            api.execute(getContext(), false);

            // Each call to iniDATA in mute mode replaces the scroll listener of the last one, so one
            // scroll to the end sends one request.
            allRv.clearOnScrollListeners();
            allRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    //当前的item的总数
                    int totalItemCount = recyclerView.getAdapter().getItemCount();

                    //当前可见的最后的item位置
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    //当前可见的item的数量
                    int visibleItemCount = recyclerView.getChildCount();

                    // Loads the next page once the last item of the full list is visible and the
                    // list has stopped scrolling.
                    if (lastVisibleItemPosition == totalItemCount - 1 & visibleItemCount > 0) {

                        // Waiting for the idle state means a fling that ends at the bottom sends
                        // one request rather than one per scroll event.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                            // E.g. once page 1 has loaded, page 2 is requested here; its response
                            // sets page from current_page and appends its rows.
                            page++;
                            // The request object is reused, so it still carries the keywords it
                            // was built with and gets the next page here.
                            api.page = page;
                            api.execute(getContext(), false);

                        }
                    }
                }
            });

        } else {

            // Create and invite modes use a single request that returns every user matching the
            // keyword, with no paging.
            ImAllUserApi api = new ImAllUserApi(new BaseDialogCallback<ImAllUserApi.Data>(getContext()) {
                @Override
                public void onSuccess(String str, int code, ImAllUserApi.Data data) throws Exception {
                    super.onSuccess(str, code, data);
                    userList.clear();
                    for (int i = 0; i < data.result.size(); i++) {
                        ContactItemBean bean = new ContactItemBean();
                        bean.im_id = data.result.get(i).im_id;
                        bean.setId(data.result.get(i).id);
                        bean.setNickname(data.result.get(i).nickname);
                        bean.setAvatarurl(data.result.get(i).avatar);
                        bean.tel = data.result.get(i).username;
                        bean.setBlackList(false);
                        bean.setFriend(true);
                        bean.setEnable(true);
                        bean.setGroup(false);
                        bean.setTop(false);

                        // The current user's own row comes back ticked and flagged notModify.
                        if (bean.im_id.equals(Hawk.get("im_id"))) {

                            bean.setSelected(true);
                            bean.notModify = true;

                            InfoBean contactBean = new InfoBean();
                            contactBean.im_id = bean.im_id;
                            contactBean.id = bean.getId();
                            contactBean.avatar = bean.getAvatarurl();
                            contactBean.nickname = bean.getNickname();
                            contactBean.username = bean.tel;

                            // In create mode the current user goes first in mMembers, once, and so
                            // is always a member of the new group. In invite mode they are left
                            // out, so they send no invitation to themself.
                            if ((getArguments() == null || !getArguments().getBoolean("invite")) && !isPicked(bean.im_id)) {
                                mMembers.add(contactBean);
                            }

                            // Redraws the avatar strip, which may now show the current user.
                            adapter.notifyDataSetChanged();

                        } else {

                            // Every other row has the notModify flag cleared.
                            bean.notModify = false;
                            // A row stays ticked for a user picked before this load (a search).
                            bean.setSelected(isPicked(bean.im_id));

                        }

                        //邀请加入群聊的
                        if (getArguments() != null && getArguments().getBoolean("invite")) {
                            // Invite mode leaves out users already in the group; e.g. with
                            // existing members A and B in exitList, only users other than A and B
                            // are listed.
                            if (!isExit(data.result.get(i).im_id)) {
                                userList.add(bean);
                            }
                        } else {
                            // Create mode lists everyone, the current user included.
                            userList.add(bean);
                        }
                    }

                    // As in mute mode, the list views redraw from the rebuilt userList.
                    progressBar.setVisibility(View.GONE);
                    timiAdapter.setDataSource(userList);
                    indexBar.setSourceDatas(userList).invalidate();
                    mDecoration.setDatas(userList);

                    if (TextUtils.isEmpty(search)) {
                        allUserSize = userList.size();
                    }
                }

                @Override
                public void onFail(String str, int code, Object data) throws Exception {
                    super.onFail(str, code, data);
                }
            });
            // Only the keyword is set on this request; no page is set.
            api.keywords = search;
            api.execute(getContext(), false);
        }
    }

    /**
     * True when im_id belongs to exitList, which holds the group's existing members in invite
     * mode; in other modes exitList stays empty, so the result is false.
     */
    private boolean isExit(String im_id) {
        return contains(exitList, im_id);
    }

    /**
     * True when im_id is already among the picked members (mMembers).
     */
    private boolean isPicked(String im_id) {
        return contains(mMembers, im_id);
    }

    /**
     * Linear scan matching on im_id; the im_id argument must not be null because equals is called
     * on it, while entries with a null im_id simply fail to match. Loads call this once per row,
     * so their cost grows with rows times picks.
     */
    private static boolean contains(List<InfoBean> members, String im_id) {
        for (int i = 0; i < members.size(); i++) {
            if (im_id.equals(members.get(i).im_id)) {
                return true;
            }
        }
        return false;
    }

    private Adapter adapter;
    /**
     * Every member loaded so far across pages in mute mode.
     */
    private List<InfoBean> list = new ArrayList<>();
    /**
     * Existing members of the group in invite mode; left empty in the other modes.
     */
    private List<InfoBean> exitList = new ArrayList<>();

    private CustomLinearLayoutManager layoutManager;
    private CustomLinearLayoutManager layoutManager_tm;
    private ContactAdapter timiAdapter;
    private ContactAdapter timiAdapter_tm;
    private SuspensionDecoration mDecoration;
    private SuspensionDecoration mDecoration_tm;
    //分页
    private int page = 1;
    private int pageSize;
    private int pageCount;
    /**
     * Group name, id and picture, read from the arguments in invite mode and copied into every
     * invitation.
     */
    private String groupName = "";
    private String groupId = "";
    private String groupHeader = "";

    /**
     * Sets up the horizontal avatar strip over mMembers and the vertical contact list over
     * userList, ties the index bar to that list's layout manager, and installs the tick listener.
     */
    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv.setAdapter(adapter = new Adapter());
        // The strip is given mMembers, so every change to mMembers is followed by
        // adapter.notifyDataSetChanged().
        adapter.setNewData(mMembers);
        allRv.setLayoutManager(layoutManager = new CustomLinearLayoutManager(getContext()));
        allRv.setAdapter(timiAdapter = new ContactAdapter(userList));
        // The decoration draws sticky letter headers from userList, so it is given the rebuilt
        // list again after every load.
        allRv.addItemDecoration(mDecoration = new SuspensionDecoration(getContext(), userList));
        // Touching the index bar shows the letter in hintTv and scrolls the contact list through
        // layoutManager.
        indexBar.setPressedShowTextView(hintTv)
                .setNeedRealIndex(false)
                .setLayoutManager(layoutManager);

        // Keeps mMembers in step with the ticks in the contact list.
        timiAdapter.setOnSelectChangedListener(new ContactListView.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(ContactItemBean contactBean, boolean isSelected) {
                // The current user's own row changes nothing here, so their entry in mMembers is
                // never removed by an untick or added twice by a tick.
                if (contactBean.im_id.equals(Hawk.get("im_id"))) {
                    return;
                }
                if (isSelected) {
                    // A tick appends a new InfoBean copied from the row's im_id, id, avatar,
                    // nickname and phone.
                    InfoBean contactBeans = new InfoBean();
                    contactBeans.im_id = contactBean.im_id;
                    contactBeans.id = contactBean.getId();
                    contactBeans.avatar = contactBean.getAvatarurl();
                    contactBeans.nickname = contactBean.getNickname();
                    contactBeans.username = contactBean.tel;
                    Log.e("--contactBean", contactBean.im_id + "//id:" + contactBean.getId() + "\n header:" + contactBean.getAvatarurl() + "\n nick:" + contactBean.getNickname() + "tel  " + contactBean.tel);
                    mMembers.add(contactBeans);
                    adapter.notifyDataSetChanged();
                } else {
                    // An untick removes every entry with that im_id, walking backwards so each
                    // removal leaves the indexes still to be checked unchanged.
                    for (int i = mMembers.size() - 1; i >= 0; i--) {
                        if (mMembers.get(i).im_id.equals(contactBean.im_id)) {
                            mMembers.remove(i);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Horizontal strip showing the picked users' avatars.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * The contact list itself, paged in mute mode.
     */
    @BindView(R.id.contact_member_list)
    RecyclerView allRv;
    @BindView(R.id.contact_indexBar)
    IndexBar indexBar;
    @BindView(R.id.contact_tvSideBarHint)
    TextView hintTv;
    @BindView(R.id.contact_loading_bar)
    ProgressBar progressBar;
    /**
     * Action button whose text iniView sets according to the mode.
     */
    @BindView(R.id.next_tv)
    TextView nextTv;

    /**
     * Called through the binding's click listener; the action depends on the arguments, with
     * invite checked before no_voice.
     */
    @OnClick({R.id.next_tv})
    void Onclick(View view) {
        switch (view.getId()) {
            case R.id.next_tv:

                // With nothing picked, only the toast shows; in create mode, once a load has added
                // the current user, the list is no longer empty.
                if (mMembers.size() == 0) {
                    ToastManage.s(getContext(), "请至少选择2人");
                    return;
                }

                if (getArguments() != null && getArguments().getBoolean("invite")) {

                    // One custom invitation message per picked user. Once every one has been sent
                    // a toast shows and the screen pops, once.
                    final int[] sent = {0};
                    // The counter lives in a one-element array so the callbacks can increment it;
                    // with 3 picks, the third success pops the screen.
                    for (int i = 0; i < mMembers.size(); i++) {
                        ProducBean productBean = new ProducBean();
                        productBean.custom_type = 3;
                        productBean.title = "邀请你加入群聊";
                        productBean.userId = mMembers.get(i).id;
                        productBean.nick = mMembers.get(i).nickname;
                        productBean.im_id = mMembers.get(i).im_id;
                        productBean.groupName = groupName;
                        productBean.groupId = groupId;
                        productBean.groupHeader = groupHeader;
                        productBean.inviteId = Hawk.get("im_id");
                        productBean.inviteNick = Hawk.get("nick");
                        // Every invitation also carries the member list passed in the arguments as
                        // "member".
                        productBean.members = (List<InfoBean>) getArguments().getSerializable("member");

                        // The bean is serialised with Gson into the body of one custom message.
                        MessageInfo info = MessageInfoUtil.buildCustomMessage(new Gson().toJson(productBean));

                        // Sent one-to-one to the picked user's im_id; only onSuccess advances the
                        // counter.
                        sendMessage(info, mMembers.get(i).im_id, false, new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                if (++sent[0] == mMembers.size()) {
                                    ToastManage.s(getContext(), "发送邀请成功");
                                    popBackStack();
                                }
                            }

                            @Override
                            public void onError(String module, int errno, String errMsg) {

                            }
                        });
                    }

                } else if (getArguments() != null && getArguments().getBoolean("no_voice")) {

                    // Counts successful mutes the same way, through a one-element array.
                    final int[] muted = {0};
                    for (int i = 0; i < mMembers.size(); i++) {
                        Log.e("----禁言", getArguments().getString("group_id") + "///" + mMembers.get(i).im_id);
                        // The 60 is seconds, matching the toast "1 minute". Each member gets a
                        // separate call and a toast; the screen pops once all are muted.
                        V2TIMManager.getGroupManager().muteGroupMember(getArguments().getString("group_id"), mMembers.get(i).im_id, 60, new V2TIMCallback() {
                            @Override
                            public void onError(int code, String desc) {
                                // A toast shows only for an error whose description is
                                // "forbidden"; other errors show nothing.
                                if (desc.equals("forbidden")) {
                                    ToastManage.s(getContext(), "你是群主");
                                }
                            }

                            @Override
                            public void onSuccess() {
                                ToastManage.s(getContext(), "该成员被禁言1分钟");
                                if (++muted[0] == mMembers.size()) {
                                    popBackStack();
                                }
                            }
                        });
                    }

                } else {
                    // Create mode: the picks (the current user first, after a load) and
                    // allUserSize go to FRT_create_group as "member" and "size".
                    FRT_create_group frt_create_group = new FRT_create_group();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("member", mMembers);
                    bundle.putInt("size", allUserSize);
                    frt_create_group.setArguments(bundle);
                    startFragment(frt_create_group);
                }
                break;
        }
    }


    /**
     * Rows of the avatar strip, each loading one picked user's avatar into header_iv.
     */
    private class Adapter extends BaseQuickAdapter<InfoBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_add_group_header);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfoBean item) {
            GlideLoder.setImg(FRT_add_group.this.getContext(), item.avatar, (ImageView) helper.getView(R.id.header_iv), 0);
        }
    }

    /**
     * Puts a custom title bar with a back button and a search box into the top bar, sets the
     * action text by mode, and in invite mode reads the group's members and details from the
     * arguments.
     */
    private void iniView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.title_dong_bar, null);
        topbar.setCenterView(view);

        if (getArguments() != null && getArguments().getBoolean("invite")) {
            nextTv.setText("发送邀请");
            // The group's existing members, used to hide them from the list and sent inside every
            // invitation.
            exitList = (List<InfoBean>) getArguments().getSerializable("member");
            groupName = getArguments().getString("group_name");
            groupId = getArguments().getString("group_id");
            groupHeader = getArguments().getString("group_header");
        } else if (getArguments() != null && getArguments().getBoolean("no_voice")) {
            nextTv.setText("禁言");
        } else {
            nextTv.setText("下一步");
        }

        LinearLayout ll = view.findViewById(R.id.back_ll);
        ll.setVisibility(View.VISIBLE);
        ll.setOnClickListener(v -> {
            popBackStack();
        });

        EditText searchEd = view.findViewById(R.id.search_ed);
        searchEd.setHint("请输入用户手机号");
        // The keyboard's search action and a tap on search_tv both copy the box text into search
        // and reload through iniDATA; other editor actions return false and get the default
        // handling.
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search = searchEd.getText().toString();
                    iniDATA();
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
            }
        });

        TextView searchTv = view.findViewById(R.id.search_tv);
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search = searchEd.getText().toString();
                iniDATA();
            }
        });
    }

    /**
     * Answers false to the base class's drag-back query.
     */
    @Override
    protected boolean canDragBack() {
        return false;
    }

    /**
     * 发送消息
     *
     * @param message  待发消息实例
     * @param id       发送对象 id
     * @param group    未使用
     * @param callBack 发送回调
     */
    public void sendMessage(MessageInfo message, String id, boolean group, final IUIKitCallBack callBack) {
        // A null message, or one already sending, returns at once without calling the callback.
        if (message == null || message.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
            return;
        }
        // Marked as the user's own, already-read message before it goes out.
        message.setSelf(true);
        message.setRead(true);

        // Offline push payload: the message's extra text and sender, plus the nickname and face
        // URL from the UI kit's general config, wrapped in a container and stored as JSON bytes in
        // the push ext field.
        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();

        entity.content = message.getExtra().toString();
        entity.sender = message.getFromUser();
        entity.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        entity.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        containerBean.entity = entity;

        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setExt(new Gson().toJson(containerBean).getBytes());
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("tuikit");

        V2TIMMessage v2TIMMessage = message.getTimMessage();

        // A receiver id with a null group id makes this a one-to-one message, sent at default
        // priority and with false for the online-only flag.
        String msgId = V2TIMManager.getMessageManager().sendMessage(v2TIMMessage,
                id, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.v(TAG, "sendMessage fail:" + code + "=" + desc);
                        if (callBack != null) {
                            callBack.onError(TAG, code, desc);
                        }
                        // The caller's callback hears of an error here and of success below.
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        TUIKitLog.v(TAG, "sendMessage onSuccess:" + v2TIMMessage.getMsgID());
                        if (callBack != null) {
                            callBack.onSuccess(v2TIMMessage);
                        }
                    }
                });
        // The id comes back at once, before either callback runs, and is stored on the
        // MessageInfo.
        TUIKitLog.i(TAG, "sendMessage msgID:" + msgId);
        message.setId(msgId);
    }
}
