/*
 * Shows the settings screen for one chat group, using the GroupInfo passed in the arguments. It
 * asks the IM SDK for the group's details and for the current user's own membership, then fills
 * the header image, member count, title, mute toggle and exit button from the two replies. The
 * role in the self-info reply decides whether the exit button quits or dismisses the group and
 * whether the management rows show, and the click handler branches on that button's label. Other
 * clicks open member, muted-member and edit screens with bundles built from the stored name, owner
 * and header. While the screen lives, a group listener leaves it when the user is kicked or the
 * group is dismissed.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lc.gohigh.EventBean.EventDelCon;
import com.lc.gohigh.EventBean.EventRefreshChat;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.GroupDelAndExitApi;
import com.lc.gohigh.conn.GroupDestoryApi;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FRT_group_info extends BaseFrt {
    private String TAG = FRT_group_info.class.getSimpleName();
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.check)
    CheckBox checkBox;
    @BindView(R.id.exit_tv)
    TextView exitTv;
    @BindView(R.id.header_iv)
    ImageView headerIv;
    @BindView(R.id.group_manage_ll)
    LinearLayout manageLl;
    @BindView(R.id.group_manage_line)
    View manageLine;
    @BindView(R.id.group_novice_ll)
    LinearLayout noviceLl;
    @BindView(R.id.group_disturb_line)
    View disturbLine;
    /**
     * Set by iniView from the "chatInfo" argument. The listener checks, the self-info request and
     * the mute calls all read its id, so it must be set before iniData runs.
     */
    private GroupInfo mGroupInfo;
    /**
     * Starts as an empty object and is replaced by the first result of the group info query. The
     * manager_tv click reads it.
     */
    private TIMGroupDetailInfo groupDetailInfo = new TIMGroupDetailInfo();
    /**
     * groupName, owner and groupHeader hold empty strings until the info callback fills them. A
     * member-list click before that passes the empty strings on.
     */
    private String groupName = "";
    private String owner = "";
    private String groupHeader = "";

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.frt_group_info, null);
        // Binding comes first because iniView and iniData both touch bound views. iniView must run
        // before iniData because it sets mGroupInfo.
        ButterKnife.bind(this, view);
        iniView();
        iniData();
        // This replaces any group listener set elsewhere on the shared V2TIMManager, so other
        // screens stop getting kick and dismiss callbacks while this screen is live; onDestroy
        // removes it, and the chat screen sets its own again when it resumes.
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberKicked(groupID, opUser, memberList);
                Log.e("-----踢出群聊", "------");
                // Leaves only when the current user is kicked from this group.
                for (V2TIMGroupMemberInfo member : memberList) {
                    // The IM id stored under "im_id" identifies the current user. The group id is
                    // checked too because the listener receives events for every group.
                    if (groupID.equals(mGroupInfo.getId()) && member.getUserID().equals(Hawk.get("im_id"))) {
                        popBackStack();
                    }
                }
            }

            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                super.onGroupDismissed(groupID, opUser);
                Log.e("-----解散群聊", "------");
                // A dismissed group can no longer be opened, so its local conversation is dropped
                // and the chat list is told to refresh; the screen is left when it is this group.
                ConversationManagerKit.getInstance().deleteConversation(groupID, true);
                EventBus.getDefault().post(new EventDelCon(""));
                if (groupID.equals(mGroupInfo.getId())) {
                    popBackStack();
                }
            }
        });

        return view;
    }

    /**
     * One handler serves all five clickable views and switches on the view id.
     */
    @OnClick({R.id.num_ll, R.id.manager_tv, R.id.no_voice_tv, R.id.clear_tv, R.id.exit_tv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.clear_tv:
                // Uses the "con_id" argument, which is the conversation id, not the group id.
                V2TIMManager.getConversationManager().deleteConversation(getArguments().getString("con_id"), new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        // 清空聊天记录失败
                        TUIKitLog.e(TAG, "deleteConversation error:" + code + ", desc:" + desc);
                        ToastManage.s(getContext(), "清空记录失败");
                    }

                    @Override
                    public void onSuccess() {
                        // 删除所有聊天记录
                        ToastManage.s(getContext(), "清空记录成功");
                        TUIKitLog.i(TAG, "deleteConversation success");
                    }
                });
                break;
            case R.id.exit_tv:
                // The label set by the self-info callback chooses the action. If the label matches
                // neither string, the click does nothing.
                if (exitTv.getText().toString().equals("退出群聊")) {
                    V2TIMManager.getInstance().quitGroup(getArguments().getString("id"), new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            ToastManage.s(getContext(), "退出群聊");
                            // The local conversation is removed and the chat refresh is posted
                            // only after the IM quit succeeds.
                            ConversationManagerKit.getInstance().deleteConversation(mGroupInfo.getId(), true);
                            EventBus.getDefault().post(new EventRefreshChat());
                            // 退出群聊成功之后向后台发送成员数组
                            GroupDelAndExitApi api1 = new GroupDelAndExitApi(new BaseDialogCallback<GroupDelAndExitApi.Data>(getContext()) {
                                @Override
                                public void onSuccess(String successCode, int requestCode, GroupDelAndExitApi.Data result) throws Exception {
                                    super.onSuccess(successCode, requestCode, result);
                                }

                                @Override
                                public void onFail(String failCode, int requestCode, Object result) throws Exception {
                                    super.onFail(failCode, requestCode, result);
                                    ToastManage.s(getContext(), failCode);
                                }
                            });
                            // The backend gets a one-element JSON array holding the user's own IM
                            // id, for example an id u1 becomes ["u1"].
                            String[] memberIds = {Hawk.get("im_id")};
                            api1.im_group_id = getArguments().getString("id");
                            api1.member_list = new Gson().toJson(memberIds);
                            api1.execute(getContext(), false);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            ToastManage.s(getContext(), desc);
                        }
                    });
                } else if (exitTv.getText().toString().equals("解散群聊")) {
                    // The catch only covers exceptions thrown while building or starting the
                    // request. Server-side failures arrive through onFail.
                    try {
                        GroupDestoryApi api = new GroupDestoryApi(new BaseDialogCallback<GroupDestoryApi.Data>(getContext()) {
                            @Override
                            public void onSuccess(String successCode, int requestCode, GroupDestoryApi.Data result) throws Exception {
                                super.onSuccess(successCode, requestCode, result);
                                // On success the handler only shows a toast and logs; this screen
                                // stays open.
                                ToastManage.s(getContext(), "解散成功");
                                Log.e("---------解散", "-------------------000：" + mGroupInfo.getId());
                                Log.e("---------解散", "-------------------111");
                            }

                            @Override
                            public void onFail(String failCode, int requestCode, Object result) throws Exception {
                                super.onFail(failCode, requestCode, result);
                                ToastManage.s(getContext(), failCode);
                            }

                        });
                        api.im_group_id = mGroupInfo.getId();
                        api.execute(getContext(), false);
                    } catch (Exception e) {
                        Log.e("------nali", e.getMessage() + "//" + e.getStackTrace());
                    }

                }
                break;
            case R.id.num_ll:
                // The member list receives the title, the group id from the arguments, and the
                // name, owner and header from the info reply.
                FRT_group_list frt = new FRT_group_list();
                Bundle bundle = new Bundle();
                bundle.putString("title", "群成员");
                bundle.putString("id", getArguments().getString("id"));
                Log.e("---群信息：", "//" + getArguments().getString("id"));
                bundle.putString("name", groupName);
                bundle.putString("owner", owner);
                bundle.putString("header", groupHeader);
                Log.e("--group：", groupName + "11");
                frt.setArguments(bundle);
                startFragment(frt);
                break;
            case R.id.manager_tv:
                // The values come from groupDetailInfo. Before the info reply arrives, they are
                // read from the empty default object.
                FRT_modify_group frt2 = new FRT_modify_group();
                Bundle bundle2 = new Bundle();
                bundle2.putString("id", groupDetailInfo.getGroupId());
                bundle2.putString("name", groupDetailInfo.getGroupName());
                bundle2.putString("header", groupDetailInfo.getFaceUrl());
                frt2.setArguments(bundle2);
                startFragment(frt2);
                break;
            case R.id.no_voice_tv:
                // Unlike the member list, this passes no header and takes the id from mGroupInfo.
                FRT_group_list frt3 = new FRT_group_list();
                Bundle bundle3 = new Bundle();
                bundle3.putString("title", "禁言成员");
                bundle3.putString("id", mGroupInfo.getId());
                bundle3.putString("name", groupName);
                bundle3.putString("owner", owner);
                frt3.setArguments(bundle3);
                startFragment(frt3);
                break;
        }
    }


    /**
     * 获取群信息
     */
    private void iniData() {
        // Holds only this group's id, so the query returns details for one group.
        List<String> list = new ArrayList<>();
        TIMValueCallBack groupInfoCallback = new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                // Each pass copies owner, name, header and detail object from element 0, while the
                // count, title and image use the current element. With the single requested id,
                // both are the same result.
                for (TIMGroupDetailInfo timGroupDetailInfoResult : timGroupDetailInfoResults) {
                    Log.d(TAG, "groupId: "
                            + timGroupDetailInfoResult.getGroupId()
                            + " group name: " + timGroupDetailInfoResult.getGroupName()
                            + " group owner: " + timGroupDetailInfoResult.getGroupOwner()
                            + " group create time: " + timGroupDetailInfoResult.getCreateTime()
                            + " group last info time: " + timGroupDetailInfoResult.getLastInfoTime()
                            + " group last msg time: " + timGroupDetailInfoResult.getLastMsgTime()
                            + " group member num: " + timGroupDetailInfoResult.getMemberNum());
                    owner = timGroupDetailInfoResults.get(0).getGroupOwner();
                    groupName = timGroupDetailInfoResults.get(0).getGroupName();
                    groupHeader = timGroupDetailInfoResults.get(0).getFaceUrl();
                    groupDetailInfo = timGroupDetailInfoResults.get(0);
                    // The member count comes from the "groupNum" argument. For example, "12" with
                    // a maximum of 200 shows "12/200" and a title like "Name(12人)".
                    numTv.setText(
                            getArguments().getString("groupNum") + "/" + timGroupDetailInfoResult.getMaxMemberNum()
                    );
                    topbar.setTitle(timGroupDetailInfoResult.getGroupName()
                            +"("+getArguments().getString("groupNum") +"人)");
                    GlideLoder.setImg(getContext(), timGroupDetailInfoResult.getFaceUrl(), headerIv, 0);
                }

            }
        };
        TIMValueCallBack selfInfoCallback = new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                Log.e(TAG, "1: " + timGroupSelfInfo.getRole() + " --- 2: " + timGroupSelfInfo.getRecvOpt());
                // A role value of 400 shows the dismiss label and the four management views; any
                // other role hides them and shows the quit label.
                if (timGroupSelfInfo.getRole() == 400) {
                    exitTv.setText("解散群聊");
                    manageLl.setVisibility(View.VISIBLE);
                    manageLine.setVisibility(View.VISIBLE);
                    disturbLine.setVisibility(View.VISIBLE);
                    noviceLl.setVisibility(View.VISIBLE);
                } else {
                    exitTv.setText("退出群聊");
                    manageLl.setVisibility(View.GONE);
                    manageLine.setVisibility(View.GONE);
                    disturbLine.setVisibility(View.GONE);
                    noviceLl.setVisibility(View.GONE);
                }
                // The box is checked only when the receive option is ReceiveNotNotify. On the
                // first call no listener is attached yet, so this setChecked sends no request. On
                // later calls the previous listener is still attached, so a changed value triggers
                // a setReceiveMessageOpt call.
                if (timGroupSelfInfo.getRecvOpt() == TIMGroupReceiveMessageOpt.ReceiveNotNotify) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // A new listener replaces the old one each time iniData's reply arrives.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            // Checked sends option 2 and unchecked sends option 0. Both callbacks
                            // do nothing, so the checkbox keeps the user's choice whatever the
                            // reply.
                            V2TIMManager.getGroupManager().setReceiveMessageOpt(mGroupInfo.getId(), 2, new V2TIMCallback() {
                                @Override
                                public void onError(int code, String desc) {

                                }

                                @Override
                                public void onSuccess() {

                                }
                            });
                        } else {
                            V2TIMManager.getGroupManager().setReceiveMessageOpt(mGroupInfo.getId(), 0, new V2TIMCallback() {
                                @Override
                                public void onError(int code, String desc) {

                                }

                                @Override
                                public void onSuccess() {

                                }
                            });
                        }
                    }
                });

            }
        };
        String id = mGroupInfo.getId();
        list.add(id);
        // Both requests go out together, and their callbacks may arrive in either order.
        TIMGroupManager.getInstance().getGroupInfo(list,groupInfoCallback);
        TIMGroupManager.getInstance().getSelfInfo(id,selfInfoCallback);


    }

    private void iniView() {
        mGroupInfo = (GroupInfo) getArguments().getSerializable("chatInfo");
        // The top-bar back button leaves the screen the same way the group listener does.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());


    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs both queries whenever the screen resumes, so changes made in the edit or member
        // screens appear on return. On first show this runs in addition to the call in
        // onCreateView.
        iniData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes the listener so kick and dismiss events stop reaching this
        // destroyed screen.
        V2TIMManager.getInstance().setGroupListener(null);
    }

    @Override
    protected boolean canDragBack() {
        // Always returns false, so this screen refuses drag-back and is left through the back
        // button or popBackStack.
        return false;
    }
}
