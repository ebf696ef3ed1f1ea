/*
 * Shows one IM conversation, one-to-one or group, inside the Tencent UI kit's ChatLayout and links
 * it to the app's other screens. onResume reads the ChatInfo argument, calls initView to set up
 * the title bar, input actions, custom message drawing and click handlers, and registers a group
 * listener that removes conversations on kick or dismissal. For groups, initView asks the IM SDK
 * for the group info and the user's own receive option, and iniGroupData then loads recent
 * products and up to eight member avatars from the app's server. A product picked in a result
 * fragment comes back through onFragmentResult, is sent as a custom message and then recorded on
 * the server, and CustomMessageDraw renders such messages through CustomUI.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lc.gohigh.EventBean.EventDelCon;
import com.lc.gohigh.EventBean.EventUnreadNum;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseApplication;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.InfoBean;
import com.lc.gohigh.bean.ProducBean;
import com.lc.gohigh.conn.GroupHistoryProductsApi;
import com.lc.gohigh.conn.GroupMembersApi;
import com.lc.gohigh.conn.GroupSetProductApi;
import com.lc.gohigh.conn.ProductDetApi;
import com.lc.gohigh.fragment.fr_dong.FRT_product_det;
import com.lc.gohigh.fragment.fr_dong.FRT_select_product_list;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.BackgroundTasks;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.fenrilio.helper.http.AsyCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FRT_chat_det extends BaseFrt {

    private String TAG = "---FRT_chat_det";

    @BindView(R.id.chat_layout)
    ChatLayout mChatLayout;
    /**
     * Re-read from the "chatInfo" argument on every onResume; every later handler reads its id,
     * name and type.
     */
    private ChatInfo mChatInfo;
    private TitleBarLayout mTitleBar;
    /**
     * Rebuilt on each title-bar right click from mChatInfo's id and name, and handed to the group
     * info screen under "chatInfo".
     */
    private GroupInfo mGroupInfo;
    @BindView(R.id.product_ll)
    LinearLayout proLl;

    @BindView(R.id.product_rv)
    RecyclerView productRv;
    /**
     * Recreated by initView for group chats and filled by iniGroupData.
     */
    private ProductAdapter productAdapter;
    @BindView(R.id.more_history_ll)
    LinearLayout moreHistorLl;
    /**
     * Header above the messages, shown for groups only; it holds the history toggle, the member
     * count and the horizontal row of member avatars.
     */
    private NoticeLayout noticeLayout;
    private Adapter adapter;
    /**
     * Set to true only when the group info reports the stored im_id as owner, and never set back
     * to false in this class; it decides whether tapping a member's icon offers the mute sheet.
     */
    private boolean isOwner = false;
    private int page = 1;
    private boolean isExit = false;

    /**
     * groupName and groupNum both feed the title "name(count人)". Whichever of the group info and
     * member callbacks arrives last writes the full title. For example, if the member count 12
     * arrives first, the title reads "(12人)"; once the group info gives "Team", it reads
     * "Team(12人)".
     */
    private String groupName = "";
    private String groupNum = "";
    private V2TIMConversation v2TIMConversation;

    @Override
    protected boolean canDragBack() {
        return false;
    }

    private void initopbar() {

    }

    @Override
    protected View onCreateView() {
        // Inflates the layout and binds the BindView fields, which must exist before onResume
        // calls initView, because initView uses mChatLayout, proLl, productRv and moreHistorLl.
        View view = View.inflate(getActivity(), R.layout.frt_chat_det, null);
        ButterKnife.bind(this, view);

        // Posts an EventUnreadNum on the default EventBus each time the view is created.
        EventBus.getDefault().post(new EventUnreadNum());
        return view;
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 23 && data != null) {
            ProducBean producBean = (ProducBean) data.getSerializableExtra("bean");
            // Calls onResume directly, which re-reads the arguments, reruns initView and replaces
            // the group listener before the product is sent.
            onResume();

            // The picked bean is turned into JSON with Gson, and this JSON becomes the custom
            // message's data that CustomMessageDraw parses back into a ProducBean.
            String data_s = new Gson().toJson(producBean);
            if (producBean != null && !TextUtils.isEmpty(producBean.goodsId)) {
                MessageInfo info = MessageInfoUtil.buildCustomMessage(data_s);
                mChatLayout.getChatManager().sendMessage(info, false, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                        // Posts the scroll through BackgroundTasks so that it runs on the UI
                        // thread, whichever thread delivers the send callback.
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mChatLayout.getMessageLayout().scrollToEnd();
                            }
                        });

                        mChatLayout.getInputLayout().hideSoftInput();
                        // After a successful send, the chat info is bound again and initView runs
                        // again, so the actions, adapters and listeners are all rebuilt.
                        mChatLayout.setChatInfo(mChatInfo);
                        initView();

                        // The product is recorded on the app server only after the IM send
                        // succeeds. This request's result is only logged, so a failure here leaves
                        // the sent message as it is.
                        GroupSetProductApi setProductApi = new GroupSetProductApi(new AsyCallBack<GroupSetProductApi.Data>() {
                            @Override
                            public void onSuccess(String toast, int type, GroupSetProductApi.Data data) throws Exception {
                                super.onSuccess(toast, type, data);
                                Log.e("--记录商品成功", "");
                            }

                            @Override
                            public void onFail(String toast, int type, Object data) throws Exception {
                                super.onFail(toast, type, data);
                                Log.e("--记录商品失败", "");
                            }
                        });
                        setProductApi.goods_id = producBean.goodsId + "";
                        // The group id comes from the bean itself, not from mChatInfo.
                        setProductApi.im_group_id = producBean.groupId;
                        setProductApi.execute(getContext(), false);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // A failed send only shows the SDK's error text, and nothing is recorded
                        // on the server.
                        ToastUtil.toastLongMessage(errMsg);
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (mChatInfo == null) {
            return;
        }
        initView();

        // setGroupListener keeps one listener on the shared V2TIMManager, so each resume replaces
        // whatever listener was there before. onDestroy sets it back to null.
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberKicked(groupID, opUser, memberList);
                Log.e("-----踢出群聊", opUser.toString() + "---det---" + new Gson().toJson(memberList));
                if (memberList != null && memberList.size() > 0) {
                    // Each kicked member is turned back into JSON with Gson, and its "identifier"
                    // is read from the nested "timUserProfile" object. If parsing fails, id stays
                    // empty and that member is skipped.
                    for (int i = 0; i < memberList.size(); i++) {
                        String s = new Gson().toJson(memberList.get(i));
                        Log.e("---s", "**" + s);
                        String id = "";
                        try {
                            JSONObject json = new JSONObject(s);
                            id = json.getJSONObject("timUserProfile").getString("identifier");  //im_id
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only a kick that includes the current user, matched against the stored
                        // im_id, removes the conversation and notifies the conversation list; the
                        // toast names this group only when it is the one.
                        if (!TextUtils.isEmpty(id) && id.equals(Hawk.get("im_id"))) {
                            ConversationManagerKit.getInstance().deleteConversation(groupID, true);
                            EventBus.getDefault().post(new EventDelCon(""));
                            // mChatInfo here is whatever the most recent onResume read, so the
                            // group check follows the chat currently on screen.
                            if (groupID.equals(mChatInfo.getId())) {
                                ToastManage.s(BaseApplication.getInstance(), "你被踢出" + groupName);
                            }
                        }
                    }
                }


                Log.e("------踢出群聊-det", opUser + "-///-" + groupID);
            }

            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                super.onGroupDismissed(groupID, opUser);
                Log.e("-----解散群聊", "------");

                // Any dismissal event removes that group's conversation, whatever group this
                // screen is showing; the toast names this group only when it is the one.
                ConversationManagerKit.getInstance().deleteConversation(groupID, true);
                EventBus.getDefault().post(new EventDelCon(""));
                if (groupID.equals(mChatInfo.getId())) {
                    ToastManage.s(BaseApplication.getInstance(), groupName + "该群解散");
                }
                Log.e("------解散群聊", opUser + "///" + groupID);
            }

        });
    }


    private void initView() {
        // Rebuilds the whole chat setup from mChatInfo. It runs on every onResume and after every
        // product sent, and each run creates fresh actions, adapters and click handlers. It then
        // branches on the conversation type: one-to-one or group.
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);
        InputLayout inputLayout = mChatLayout.getInputLayout();

        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setBackgroundColor(Color.WHITE);
        mTitleBar.setLeftIcon(R.mipmap.ic_back);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // The right icon opens the person info screen for one-to-one chats and the group info
        // screen for groups; each branch below sets the handler.
        mTitleBar.setRightIcon(R.mipmap.ic_dot);

        noticeLayout = mChatLayout.getNoticeLayout();


        //发送商品链接
        InputMoreActionUnit action1 = new InputMoreActionUnit();
        action1.setIconResId(R.mipmap.ic_product);
        action1.setTitleId(R.string.product_link);
        action1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FRT_select_product_list select_product_list = new FRT_select_product_list();
                Bundle bundle = new Bundle();
                // Tells the picker to send, and passes groupId only for group chats. The pick
                // comes back to onFragmentResult under request code 23.
                bundle.putBoolean("send", true);
                if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                    bundle.putString("groupId", mChatInfo.getId());
                }

                bundle.putSerializable("chatInfo", mChatInfo);
                bundle.putString("con_id", getArguments().getString("con_id"));

                select_product_list.setArguments(bundle);
                startFragmentForResult(select_product_list, 23);
            }
        });

        // Custom message elements are drawn by CustomMessageDraw; other element types are left to
        // the kit.
        mChatLayout.getMessageLayout().setOnCustomMessageDrawListener(new CustomMessageDraw());

        if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            // The stored "isShop" value is cast to String; it must be non-empty and equal to "1"
            // for the product action to appear.
            if (!TextUtils.isEmpty((String) Hawk.get("isShop")) && Hawk.get("isShop").equals("1"))
                inputLayout.addAction(action1);

            proLl.setVisibility(View.GONE);
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FRT_person_info person_info = new FRT_person_info();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("group", false);
                    bundle.putString("id", mChatInfo.getId());

                    bundle.putSerializable("chatInfo", mChatInfo);

                    person_info.setArguments(bundle);

                    startFragment(person_info);
                }
            });
        } else {

            // Group branch: shows the notice header with its custom area and an arrow that tracks
            // whether the product strip is open.
            noticeLayout = mChatLayout.getNoticeLayout();
            noticeLayout.setVisibility(View.VISIBLE);
            noticeLayout.setCustomLlVisible();
            noticeLayout.setArrowState(true);

            noticeLayout.historyLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the product strip: visible becomes gone with the arrow set to false,
                    // and gone becomes visible with the arrow set to true.
                    if (proLl.getVisibility() == View.VISIBLE) {
                        proLl.setVisibility(View.GONE);
                        noticeLayout.setArrowState(false);
                    } else {
                        proLl.setVisibility(View.VISIBLE);
                        noticeLayout.setArrowState(true);
                    }
                }
            });


            moreHistorLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FRT_product_history history = new FRT_product_history();
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", mChatInfo.getId());
                    history.setArguments(bundle);
                    startFragment(history);
                }
            });

            // The strip starts open and a Handler closes it after 10000 ms, that is 10 seconds.
            // The runnable runs even if the user toggled the strip in the meantime, and it always
            // ends with the strip hidden and the arrow set to false.
            proLl.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    proLl.setVisibility(View.GONE);
                    noticeLayout.setArrowState(false);
                }
            }, 10000);


            // Four columns, matching the at most four products that iniGroupData puts into
            // productAdapter.
            productRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
            productRv.setAdapter(productAdapter = new ProductAdapter());


            noticeLayout.rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            noticeLayout.rv.setAdapter(adapter = new Adapter());

            // getGroupInfo takes a list of ids; only this chat's id is added to it below.
            ArrayList<String> arrayList = new ArrayList<>();
            TIMValueCallBack<List<TIMGroupDetailInfoResult>> callBack = new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                @Override
                public void onError(int code, String desc) {
                    // 10010 is the code that the getSelfInfo handler below treats as a missing
                    // group; here it simply leaves the screen.
                    if (code == 10010) {
                        popBackStack();
                    }
                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfoResult> list) {
                    Log.e("----success", "//-----------");
                    for (TIMGroupDetailInfo info : list) {
                        Log.d(TAG, "groupId: " + info.getGroupId()
                                + " group name: " + info.getGroupName()
                                + " group owner: " + info.getGroupOwner()
                                + " group create time: " + info.getCreateTime()
                                + " group last info time: " + info.getLastInfoTime()
                                + " group last msg time: " + info.getLastMsgTime()
                                + " group member num: " + info.getMemberNum());
                        groupName = info.getGroupName();
                        mTitleBar.setTitle(groupName + "(" + groupNum + "人)", ITitleBarLayout.POSITION.MIDDLE);

                        // Compares the owner id with the stored im_id. A match marks the user as
                        // owner and adds the product-link action for the group.
                        if (info.getGroupOwner().equals(Hawk.get("im_id"))) {
                            isOwner = true;
                            inputLayout.addAction(action1);
                        }

                        // Touches on the avatar row are passed to memberLl's onTouchEvent, so
                        // tapping an avatar behaves like tapping memberLl.
                        noticeLayout.rv.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return noticeLayout.memberLl.onTouchEvent(event);
                            }
                        });
                        noticeLayout.memberLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The member list opens only after iniGroupData has filled list
                                // with at least one member; an empty or null list ignores the tap.
                                if (FRT_chat_det.this.list == null || FRT_chat_det.this.list.size() == 0) {

                                } else {

                                    FRT_group_list frt_group_list = new FRT_group_list();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "群成员");
                                    bundle.putString("id", mChatInfo.getId());
                                    bundle.putString("name", groupName);
                                    bundle.putString("owner", info.getGroupOwner());
                                    bundle.putString("header", "");
                                    frt_group_list.setArguments(bundle);
                                    startFragment(frt_group_list);
                                }
                            }
                        });
                    }

                }
            };
            String id = mChatInfo.getId();
            arrayList.add(id);
            TIMGroupManager.getInstance().getGroupInfo(arrayList, callBack);


            // Reads the user's own settings in the group. A success or any error other than 10010
            // goes on to iniGroupData. A 10010 error instead clears the avatars, hides the
            // products and skips the server loads.
            TIMGroupManager.getInstance().getSelfInfo(id, new TIMValueCallBack<TIMGroupSelfInfo>() {
                @Override
                public void onError(int code, String desc) {
                    //10010：表示群组不存在
                    if (code == 10010) {
                        ToastManage.s(getContext(), "群组不存在");
                        list = new ArrayList<>();
                        adapter.setNewData(null);
                        proLl.setVisibility(View.GONE);
                    } else {
                        iniGroupData(mChatInfo.getId());
                    }
                }

                @Override
                public void onSuccess(TIMGroupSelfInfo info) {
                    // ReceiveNotNotify puts the no_voice icon at the end of the middle title,
                    // sized to the drawable's minimum bounds. Any other option removes the icon.
                    if (info.getRecvOpt() == TIMGroupReceiveMessageOpt.ReceiveNotNotify) {
                        Drawable drawable = mTitleBar.getResources().getDrawable(R.mipmap.no_voice);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTitleBar.getMiddleTitle().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
                    } else {
                        mTitleBar.getMiddleTitle().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    }
                    iniGroupData(mChatInfo.getId());
                }
            });

            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setId(mChatInfo.getId());
                    groupInfo.setChatName(mChatInfo.getChatName());
                    mGroupInfo = groupInfo;

                    FRT_group_info group_info = new FRT_group_info();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("group", true);
                    // groupNum is passed as it stands when the icon is tapped, so it is empty if
                    // the member request has not returned yet.
                    bundle.putString("groupNum", groupNum);
                    bundle.putString("id", mChatInfo.getId());//群id
                    bundle.putString("con_id", getArguments().getString("con_id"));

                    bundle.putSerializable("chatInfo", mGroupInfo);
                    group_info.setArguments(bundle);

                    startFragment(group_info);
                }
            });
        }


        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // Passes the adapter position minus one to showItemPopMenu.
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(messageInfo.getFromUser());
                chatInfo.setChatName(messageInfo.getFromUser());

                if (messageInfo.isGroup()) {
                    // In a group, an owner tapping someone else's icon gets a sheet with "profile"
                    // at item 0 and "mute" at item 1. Everyone else goes straight to the profile
                    // screen.
                    if (isOwner && !messageInfo.getFromUser().equals(Hawk.get("im_id"))) {
                        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(getContext());
                        builder.addItem("个人资料");
                        builder.addItem("禁言");
                        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                if (position == 0) {
                                    dialog.dismiss();
                                    FRT_person_info person_info = new FRT_person_info();
                                    Bundle bundle = new Bundle();

                                    bundle.putBoolean("group", true);
                                    bundle.putBoolean("owner", isOwner);
                                    bundle.putString("groupId", mChatInfo.getId());//群组的id
                                    bundle.putString("id", messageInfo.getFromUser());//群成员个人id
                                    bundle.putSerializable("chatInfo", chatInfo);

                                    person_info.setArguments(bundle);

                                    startFragment(person_info);
                                } else {
                                    dialog.dismiss();
                                    if (isOwner) {
                                        // Mutes the sender in this group for 60 seconds through
                                        // the V2TIM group manager; success is silent, and an error
                                        // shows the SDK's description.
                                        V2TIMManager.getGroupManager().muteGroupMember(mChatInfo.getId(), messageInfo.getFromUser(), 60, new V2TIMCallback() {
                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onError(int code, String desc) {
                                                ToastManage.s(getContext(), desc);
                                            }
                                        });
                                    } else {
                                        ToastManage.s(getContext(), "你不是群主");
                                    }
                                }
                            }
                        });

                        builder.build().show();
                    } else {
                        FRT_person_info person_info = new FRT_person_info();
                        Bundle bundle = new Bundle();

                        bundle.putBoolean("group", true);
                        bundle.putBoolean("owner", isOwner);
                        bundle.putString("groupId", mChatInfo.getId()); //群组的id
                        bundle.putString("id", messageInfo.getFromUser());
                        bundle.putSerializable("chatInfo", chatInfo);

                        person_info.setArguments(bundle);

                        startFragment(person_info);
                    }
                } else {
                    FRT_person_info person_info = new FRT_person_info();
                    Bundle bundle = new Bundle();

                    // In one-to-one chats the profile screen receives the current conversation's
                    // ChatInfo, not the one built from the sender.
                    bundle.putBoolean("group", false);
                    bundle.putString("id", messageInfo.getFromUser());
                    bundle.putSerializable("chatInfo", mChatInfo);
                    person_info.setArguments(bundle);

                    startFragment(person_info);
                }

            }
        });

        mChatLayout.getInputLayout().setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                // The @-mention picker is an activity started with request code 1; its choice
                // comes back in onActivityResult.
                Intent intent = new Intent(getContext(), StartGroupMemberSelectActivity.class);
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setId(mChatInfo.getId());
                groupInfo.setChatName(mChatInfo.getChatName());
                intent.putExtra("groupInfo", groupInfo);

                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Starts two separate page-1 requests to the app server, one for recent group products and one
     * for group members. Their callbacks can arrive in either order, and each updates only its own
     * views.
     */
    private void iniGroupData(String id) {
        //获取相关商品
        GroupHistoryProductsApi historyProductsApi = new GroupHistoryProductsApi(new AsyCallBack<GroupHistoryProductsApi.Data>() {
            @Override
            public void onSuccess(String toast, int type, GroupHistoryProductsApi.Data data) throws Exception {
                super.onSuccess(toast, type, data);
                List<ProducBean> list = new ArrayList<>();
                // data.result.data is a list of groups, each holding a product list; they are
                // joined in order. For example, groups of 3 and 2 products give 5 products, of
                // which the first 4 are kept.
                for (int i = 0; i < data.result.data.size(); i++) {
                    list.addAll(data.result.data.get(i).list);
                }

                List<ProducBean> firstFour = new ArrayList<>();
                for (int i = 0; i < (list.size() > 4 ? 4 : list.size()); i++) {
                    firstFour.add(list.get(i));
                }

                productAdapter.setNewData(firstFour);

                // With no products, the strip and arrow are collapsed, even if the 10-second timer
                // has not fired yet.
                if (firstFour.size() == 0) {
                    proLl.setVisibility(View.GONE);
                    noticeLayout.setArrowState(false);
                }
            }

            @Override
            public void onFail(String toast, int type, Object data) throws Exception {
                super.onFail(toast, type, data);
            }
        });
        historyProductsApi.im_group_id = id;
        historyProductsApi.page = 1;
        historyProductsApi.execute(getContext(), false);


        GroupMembersApi membersApi = new GroupMembersApi(new AsyCallBack<GroupMembersApi.Data>() {
            @Override
            public void onSuccess(String toast, int type, GroupMembersApi.Data data) throws Exception {
                super.onSuccess(toast, type, data);
                // The server's total is the member count shown in the title and in the notice
                // header.
                groupNum = data.result.total + "";
                mTitleBar.setTitle(groupName + "(" + groupNum + "人)", ITitleBarLayout.POSITION.MIDDLE);
                noticeLayout.setNum(data.result.total + "");

                list = new ArrayList<>();
                // Takes min(total, 8) entries from the first page. A total of 12 gives 8 avatars,
                // and a total of 5 gives 5. The new list replaces the field that the memberLl
                // click handler checks.
                for (int i = 0; i < (data.result.total > 8 ? 8 : data.result.total); i++) {
                    list.add(data.result.data.get(i));
                }

                adapter.setNewData(list);
            }

            @Override
            public void onFail(String toast, int type, Object data) throws Exception {
                super.onFail(toast, type, data);
            }
        });
        membersApi.im_group_id = id;
        membersApi.keywords = "";
        membersApi.page = 1;
        membersApi.execute(getContext(), false);
    }

    /**
     * Member avatars currently shown. Written by the member callback and by the 10010 branch, and
     * read by the memberLl click handler.
     */
    private List<InfoBean> list = new ArrayList<>();
    private GroupMembersApi api;

    /**
     * Avatar row in the notice header: each item loads the member's avatar into header_iv through
     * GlideLoder.
     */
    private class Adapter extends BaseQuickAdapter<InfoBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_add_group_header_1);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfoBean item) {
            GlideLoder.setImg(getContext(), item.avatar, (ImageView) helper.getView(R.id.header_iv), 0);
        }
    }


    private void updateAtInfoLayout() {
        // Maps the @ type to the at-info banner: 0 or any unknown value hides it, 1 means someone
        // @-mentioned me, 2 means @all, and 3 shows both labels. The default case falls through
        // into case 0.
        int type = getAtInfoType(mChatInfo.getAtInfoList());
        switch (type) {
            default:
            case 0:
                mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                break;
            case 1:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText("[有人@我]");
                break;
            case 2:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText("[@所有人]");
                break;
            case 3:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText("[有人@我][@所有人]");
        }
    }

    private int getAtInfoType(List<V2TIMGroupAtInfo> list) {
        // Combines the mention types into one code: at-me gives 1, at-all gives 2, and both give
        // 3. A null or empty list gives 0, and other at types are ignored. For example, one
        // TIM_AT_ALL entry and one TIM_AT_ME entry give 3.
        int type = 0;
        boolean isAtMe = false;
        boolean isAtAll = false;
        if (list == null || list.isEmpty()) {
            return type;
        }
        for (V2TIMGroupAtInfo info : list) {
            if (info.getAtType() == V2TIMGroupAtInfo.TIM_AT_ME) {
                isAtMe = true;
            } else if (info.getAtType() == V2TIMGroupAtInfo.TIM_AT_ALL) {
                isAtAll = true;
            }
        }
        if (isAtAll && isAtMe) {
            type = 3;
        } else if (isAtAll) {
            type = 2;
        } else if (isAtMe) {
            type = 1;
        }
        return type;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the EventBus, drops the group listener and leaves the chat, when the
        // layout was bound, as the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        V2TIMManager.getInstance().setGroupListener(null);
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the @-mention picker from request code 1. With result code 3, the Intent is read
        // without a null check and must carry the selected user id and namecard, which are
        // inserted into the input as a mention.
        if (requestCode == 1 && resultCode == 3) {  //@功能
            String id = data.getStringExtra("user_id_select");
            String name = data.getStringExtra("user_namecard_select");
            mChatLayout.getInputLayout().updateInputText(name, id);
        }
    }

    public void CustomUI(ICustomMessageViewGroup parent, ProducBean bean, boolean left, int layoutR) {
        // layoutR 3 picks the group invite layout and 2 picks the product layout;
        // CustomMessageDraw only ever passes these two values. The inflated view is appended to
        // the message bubble before it is filled.
        int id = 0;
        if (layoutR == 3) {
            id = R.layout.custom_invite_qq;
        } else if (layoutR == 2) {
            id = R.layout.custom_product_qq;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(id, null, false);
        parent.addMessageContentView(contentView);

        switch (id) {
            case R.layout.custom_invite_qq:
                ImageView productIv = (ImageView) contentView.findViewById(R.id.product_iv);
                GlideLoder.setImg(getContext(), bean.groupHeader, productIv, 0);
                TextView desTv = (TextView) contentView.findViewById(R.id.des_tv);

                // If the stored im_id is the inviter, the text says that you invited the member;
                // otherwise it names the inviter as having invited you.
                if (bean.inviteId.equals(Hawk.get("im_id"))) {
                    desTv.setText("你 邀请" + bean.nick + "加入 " + bean.groupName + "，进入可查看详情");
                } else {
                    desTv.setText(bean.inviteNick + " 邀请你加入 " + bean.groupName + "，进入可查看详情");
                }
                // Opens the group apply screen with the group, the inviter, the invited user and
                // the member list from the message, together with this chat's con_id.
                contentView.setOnClickListener(new View.OnClickListener() {  //跳转到群邀请详情
                    @Override
                    public void onClick(View v) {
                        FRT_group_apply applyFrt = new FRT_group_apply();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.groupId);
                        bundle.putString("name", bean.groupName);
                        bundle.putString("invite_id", bean.inviteId);
                        bundle.putString("user_id", bean.im_id);
                        bundle.putSerializable("member", (Serializable) bean.members);
                        bundle.putString("con_id", getArguments().getString("con_id"));

                        applyFrt.setArguments(bundle);
                        startFragment(applyFrt);
                    }
                });
                break;
            case R.layout.custom_product_qq:
                TextView title = (TextView) contentView.findViewById(R.id.product_tv);
                if (bean == null) {
                    title.setText("不支持的自定义消息");
                } else {
                    title.setText(bean.title);
                }

                ImageView pic = (ImageView) contentView.findViewById(R.id.product_iv);
                TextView priceTv = (TextView) contentView.findViewById(R.id.price_tv);

                // Price and picture are fetched fresh from the server by goodsId for the stored
                // uid. If the request fails, the picUrl and price carried inside the message are
                // shown instead.
                ProductDetApi productDetApi = new ProductDetApi(new AsyCallBack<ProductDetApi.Data>() {
                    @Override
                    public void onSuccess(String toast, int type, ProductDetApi.Data data) throws Exception {
                        super.onSuccess(toast, type, data);
                        GlideLoder.setImg(getContext(), data.result.picUrl, pic, 1);
                        priceTv.setText("¥" + data.result.price);
                    }

                    @Override
                    public void onFail(String toast, int type, Object data) throws Exception {
                        super.onFail(toast, type, data);
                        GlideLoder.setImg(getContext(), bean.picUrl, pic, 1);
                        priceTv.setText("¥" + bean.price);
                    }
                });
                productDetApi.uid = Hawk.get("uid");
                productDetApi.type = "";
                productDetApi.goods_id = "" + bean.goodsId;
                productDetApi.execute(getContext(), false);

                contentView.setClickable(true);
                // Tapping the card opens product details by goodsId; a null bean only shows an
                // unsupported-message toast.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean == null) {
                            Log.e(TAG, "Do what?");
                            ToastUtil.toastShortMessage("不支持的自定义消息");
                        } else {
                            FRT_product_det product_det = new FRT_product_det();
                            Bundle bundle = new Bundle();
                            bundle.putString("id", "" + bean.goodsId);
                            product_det.setArguments(bundle);
                            startFragment(product_det);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Draws custom IM elements only: the element's bytes are read as a String and parsed with Gson
     * into a ProducBean. A parse error is logged and leaves the bean null, so nothing is drawn.
     * custom_type 3 draws an invite and 2 draws a product; 1 and any other value add no content.
     */
    public class CustomMessageDraw implements IOnCustomMessageDrawListener { //自定义消息

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            if (messageInfo.getTimMessage().getElemType() != V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
            ProducBean bean = null;
            try {
                bean = new Gson().fromJson(new String(customElem.getData()), ProducBean.class);
            } catch (Exception e) {
                Log.e(TAG, "invalid json: " + new String(customElem.getData()) + " " + e.getMessage());
            }
            if (bean == null) {
                Log.e(TAG, "No Custom Data: " + new String(customElem.getData()));
            } else {
                if (bean.custom_type == 3) {
                    CustomUI(parent, bean, true, 3);
                } else if (bean.custom_type == 2) {
                    CustomUI(parent, bean, false, 2);
                } else if (bean.custom_type == 1) {

                }
            }
        }
    }

    /**
     * Product strip cells come from the server history, which uses goods_pic, goods_price and
     * goods_id, whereas custom messages use picUrl, price and goodsId on the same bean. Tapping a
     * cell opens product details by goods_id.
     */
    private class ProductAdapter extends BaseQuickAdapter<ProducBean, BaseViewHolder> {

        public ProductAdapter() {
            super(R.layout.item_product_history);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProducBean item) {
            GlideLoder.setImg(getContext(), item.goods_pic, (ImageView) helper.getView(R.id.pic_iv), 1);
            helper.setText(R.id.price_tv, "¥" + item.goods_price);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FRT_product_det product_det = new FRT_product_det();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + item.goods_id);
                    product_det.setArguments(bundle);
                    startFragment(product_det);
                }
            });
        }
    }
}
