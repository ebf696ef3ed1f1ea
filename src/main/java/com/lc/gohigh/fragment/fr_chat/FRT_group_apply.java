/*
 * Shows a group invitation: the group name, up to eight member avatars, the member count, and one
 * of three buttons. iniData starts two independent requests. The server member list fills the
 * avatars and count, and an IM SDK lookup of "user_id" in the group sets exit and then calls
 * SHOWDATA. SHOWDATA shows sure_tv_3 when "invite_id" equals the current user's Hawk "im_id".
 * Otherwise sure_tv_1 joins through GroupAddApi and sure_tv_2 opens the group chat, and a
 * successful join sets exit and reruns SHOWDATA.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.gohigh.R;
import com.lc.gohigh.adapter.GlideEngineLuck;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.InfoBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.GroupAddApi;
import com.lc.gohigh.conn.GroupMembersApi;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊邀请
 */
public class FRT_group_apply extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.name_tv)
    TextView groupNameTv;
    @BindView(R.id.num_tv)
    TextView groupNumTv;
    @BindView(R.id.sure_tv_1)
    TextView sureTv1;
    @BindView(R.id.sure_tv_2)
    TextView sureTv2;
    @BindView(R.id.sure_tv_3)
    TextView sureTv3;

    @Override
    protected View onCreateView() {
        // initView runs before iniData because iniData's callbacks write into the bound views.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_group_apply, null);
        ButterKnife.bind(this, view);
        initView();
        iniData();
        return view;
    }

    /**
     * Assigned in iniData before the member request is sent, so the success callback can fill it.
     */
    private Adapter adapter;
    /**
     * Holds at most the first eight members of page 1.
     */
    private List<InfoBean> list = new ArrayList<>();

    private void iniData() {
        // Avatars are laid out as a horizontal strip.
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv.setAdapter(adapter = new Adapter());

        GroupMembersApi groupMembersApi = new GroupMembersApi(new BaseDialogCallback<GroupMembersApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, GroupMembersApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                // Copies min(total, 8) entries, e.g. a total of 3 copies indices 0–2 and a total
                // of 20 copies 0–7.
                for (int i = 0; i < (data.result.total > 8 ? 8 : data.result.total); i++) {
                    list.add(data.result.data.get(i));
                }
                adapter.setNewData(list);
                // Shows the full count, not the number of avatars, e.g. a total of 20 gives "共20人"
                // while only eight avatars appear.
                groupNumTv.setText("共" + data.result.total + "人");
            }

            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
            }
        });
        // Requests page 1 with empty keywords for the group in the "id" argument.
        groupMembersApi.im_group_id = getArguments().getString("id");
        groupMembersApi.keywords = "";
        groupMembersApi.page = 1;
        groupMembersApi.execute(getContext(), false);

        //查询某个成员个人入群信息
        List<String> memberIDList = new ArrayList<>();
        // Looks up only the "user_id" member. The callback counts any success as membership and
        // any error as non-membership, without reading the returned list.
        memberIDList.add(getArguments().getString("user_id"));

        V2TIMManager.getGroupManager().getGroupMembersInfo(getArguments().getString("id"), memberIDList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfoList) {
                //群成员信息
                Log.e("---在群", "在群");
                exit = true;
                SHOWDATA();
            }

            @Override
            public void onError(int code, String desc) {
                // 错误码 code 和错误描述 desc，可用于定位请求失败原因
                Log.e("---在群", "不在" + desc);
                exit = false;
                SHOWDATA();

            }
        });
    }

    /**
     * True when the "user_id" member is in the group; SHOWDATA reads it to choose between the join
     * and enter-chat buttons.
     */
    private boolean exit = false;

    /**
     * Each call leaves exactly one of the three buttons visible and replaces that button's click
     * listener. The "invite_id" argument must be present, or the equals call throws.
     */
    private void SHOWDATA() {
        if (getArguments().getString("invite_id").equals((String) Hawk.get("im_id"))) {
            sureTv1.setVisibility(View.GONE);
            sureTv2.setVisibility(View.GONE);
            sureTv3.setVisibility(View.VISIBLE);
        } else {
            if (!exit) {
                sureTv1.setVisibility(View.VISIBLE);
                sureTv2.setVisibility(View.GONE);
                sureTv3.setVisibility(View.GONE);
                Log.e("---groupid:", getArguments().getString("id") + "..");
                // The join request posts the "id" group with a one-element member list built from
                // "user_id", e.g. [{"Member_Account":"<user_id>"}].
                sureTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GroupAddApi groupAddApi = new GroupAddApi(new BaseDialogCallback<GroupAddApi.Data>(getContext()) {
                            @Override
                            public void onSuccess(String msg, int code, GroupAddApi.Data data) throws Exception {
                                super.onSuccess(msg, code, data);
                                ToastManage.s(FRT_group_apply.this.getContext(), msg);
                                // After a successful join the view switches to the member state,
                                // whose enter-chat button opens the group.
                                exit = true;
                                SHOWDATA();
                            }

                            @Override
                            public void onFail(String msg, int code, Object data) throws Exception {
                                super.onFail(msg, code, data);
                                ToastManage.s(FRT_group_apply.this.getContext(), msg);
                            }
                        });
                        groupAddApi.im_group_id = getArguments().getString("id");

                        List<MBean> beans = new ArrayList<>();
                        MBean bean = new MBean();
                        bean.Member_Account = getArguments().getString("user_id");
                        beans.add(bean);
                        groupAddApi.member_list = new Gson().toJson(beans);
                        groupAddApi.execute(getContext(), false);
                    }
                });
            } else {
                sureTv1.setVisibility(View.GONE);
                sureTv2.setVisibility(View.VISIBLE);
                sureTv3.setVisibility(View.GONE);
                // Builds a group ChatInfo with "id" as the conversation id and "name" as the
                // title, then opens FRT_chat_det with it and the "con_id" argument.
                sureTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                        chatInfo.setId(getArguments().getString("id"));
                        chatInfo.setChatName(getArguments().getString("name"));
                        FRT_chat_det fragment = new FRT_chat_det();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("chatInfo", chatInfo);
                        bundle.putString("con_id",getArguments().getString("con_id"));
                        fragment.setArguments(bundle);
                        startFragment(fragment);
                    }
                });
            }
        }
    }

    /**
     * The back button pops this fragment, and the group name comes from the "name" argument.
     */
    private void initView() {
        topbar.setTitle("群聊邀请");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid)
                .setOnClickListener((view) -> {
                    popBackStack();
                });
        groupNameTv.setText(getArguments().getString("name"));
    }

    /**
     * 申请存储和相机权限
     */
    private void requestXXPermission() {
        // The picker opens only when every requested permission is granted, set to one image with
        // camera, crop and compression and delivered under PictureConfig.CHOOSE_REQUEST. A partial
        // grant shows a toast, and a denial does nothing.
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            PictureSelector.create(FRT_group_apply.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(GlideEngineLuck.createGlideEngine())// 图片加载引擎
                                    .isCamera(true)
                                    //是否压缩  true or false
                                    .compress(true)
                                    //压缩图片的质量
                                    .cropCompressQuality(90)
                                    //是否裁剪    true or false
                                    .enableCrop(true)
                                    //选择一张还是多张
                                    .selectionMode(PictureConfig.SINGLE)
                                    //回调值
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            ToastManage.s(FRT_group_apply.this.getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
    }

    /**
     * Binds each InfoBean to item_add_group_header_1, loading only its avatar into header_iv.
     */
    private class Adapter extends BaseQuickAdapter<InfoBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_add_group_header_1);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfoBean item) {
            GlideLoder.setImg(FRT_group_apply.this.getContext(), item.avatar, (ImageView) helper.getView(R.id.header_iv), 0);
        }
    }

    /**
     * Gson model for the single member entry in the join request; the field name becomes the JSON
     * key.
     */
    public class MBean {
        public String Member_Account;
    }
}
