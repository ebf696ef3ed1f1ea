/*
 * Lets the user pick a cropped avatar image and type a group name, then creates a group on the app
 * server through CreateGroupApi for the members passed in the "member" argument. The avatar path
 * comes back from the picture picker through onActivityResult into picBase. Submitting requires
 * picBase and the name to be non-empty before createGroupChat runs. On server success it sends a
 * custom "group_create" message into the new group with the Tencent IM SDK and, once that send
 * succeeds, pops the back stack from its second entry. getJson turns the member list into JSON and
 * leaves out the current user's own IM id.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.gohigh.R;
import com.lc.gohigh.adapter.GlideEngineLuck;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.InfoBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.CreateGroupApi;
import com.lc.gohigh.util.RuleCheckUtils;
import com.lc.gohigh.util.ToastManage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FRT_create_group extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.header_iv)
    ImageView headerIv;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.num_tv)
    TextView numTv;
    /**
     * Filled by onActivityResult with the picker results; only the first entry is read.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_create_group, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }
    /**
     * Local file path of the compressed avatar; it stays empty until an image is picked, and while
     * empty the avatar check on submit fails.
     */
    private String picBase = "";
    /**
     * One handler serves all three bound views; the binder passes the clicked view here, and the
     * switch on its id picks the action.
     */
    @OnClick({R.id.header_iv, R.id.num_tv,R.id.sure_tv})
    void onClickView(View view){
        switch (view.getId()){
            case R.id.header_iv:
                requestXXPermission();
                break;
            // Tapping the member count leaves this screen.
            case R.id.num_tv:
                popBackStack();
                break;
            case R.id.sure_tv:
                // The catch shows any exception's message as a toast, so checkEmpty failures
                // surface as toasts in order: a missing avatar is reported before a missing name,
                // and createGroupChat runs only when both checks pass.
                try {
                    RuleCheckUtils.checkEmpty(picBase,"请选择头像");
                    RuleCheckUtils.checkEmpty(nameEd.getText().toString(),"请输入群名称");
                    createGroupChat();
                }catch (Exception e){
                    ToastManage.s(getContext(),e.getMessage());
                }
                break;
        }
    }
    /**
     * initView replaces this with the "member" argument; getJson and the count check read it
     * afterwards.
     */
    private ArrayList<InfoBean> mMembers = new ArrayList<>();
    private int mGroupType = 1;
    private String mGroupTypes = "PUBLIC";
    private int mJoinTypeIndex = 2;
    private void createGroupChat() {
        // Traced by size: exactly one member returns here with a toast, while zero members or two
        // or more go on to the request.
        if (mMembers.size() == 1) {
            ToastManage.s(getContext(), "请至少选择2人");
            return;
        }
        // On success, data.result.GroupId names the created group and is used as the IM target for
        // the custom message below.
        CreateGroupApi createGroupApi = new CreateGroupApi(new BaseDialogCallback<CreateGroupApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, CreateGroupApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                ToastManage.s(FRT_create_group.this.getContext(), msg);

                // Message body is a MessageCustom serialised with Gson, carrying the TUIKit
                // version, business id "group_create" and the operator nickname read from Hawk
                // "nick".
                Gson json = new Gson();
                MessageCustom custom = new MessageCustom();
                custom.version = TUIKitConstants.version;
                custom.businessID = "group_create";
                custom.opUser = Hawk.get("nick");
                custom.content = "创建群组";
                String data1 = json.toJson(custom);
                V2TIMMessage customMessage = MessageInfoUtil.buildGroupCustomMessage(data1);
                // Blocks the calling thread for 200 ms before the send.
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Sends to the group id from the server reply with no single receiver, default
                // priority, onlineUserOnly false and no offline push info.
                V2TIMManager.getMessageManager().sendMessage(customMessage, null, data.result.GroupId,
                        V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onError(int code, String desc) {
                                TUIKitLog.e("--创建群聊发送自定义", "sendTipsMessage fail:" + code + "=" + desc);
                            }

                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                TUIKitLog.e("--创建群聊发送自定义", "sendTipsMessage onSuccess");

                                // Copies each back stack entry into a list so the second entry's
                                // name can be looked up. For entries [A, B, C, D], popping B
                                // inclusively leaves only [A]. At least two entries are required,
                                // otherwise list.get(1) throws.
                                int backStackEntryCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();

                                List<FragmentManager.BackStackEntry> list = new ArrayList<>();

                                for (int i = 0; i < backStackEntryCount; i++) {
                                    list.add(getActivity().getSupportFragmentManager().getBackStackEntryAt(i));
                                }

                                // 回退到返回栈中第二个条目（含该条目）
                                getActivity().getSupportFragmentManager().popBackStackImmediate(list.get(1).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });


            }

            // On server failure only the server's message is toasted, and no IM message is sent.
            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
                ToastManage.s(FRT_create_group.this.getContext(), msg);
            }
        });
        // The owner is the current user's Hawk "im_id", the avatar is the picked file, the members
        // are the JSON from getJson, and the name is the text box contents.
        createGroupApi.owner_account = Hawk.get("im_id");
        createGroupApi.avatar = new File(picBase);
        createGroupApi.member_list = getJson();
        createGroupApi.name = nameEd.getText().toString();
        createGroupApi.execute(getContext(), false);
    }

    /**
     * Builds a JSON array with one {"Member_Account": id} object per member whose im_id differs
     * from the current user's Hawk "im_id". For example, members [me, u1, u2] give
     * [{"Member_Account":"u1"},{"Member_Account":"u2"}]. A member with a null im_id throws at the
     * equals call.
     */
    private String getJson() {
        List<Bean> beans = new ArrayList<>();
        for (int i = 0; i < mMembers.size(); i++) {
            Bean bean = new Bean();
            bean.Member_Account = mMembers.get(i).im_id;
            if (!mMembers.get(i).im_id.equals(Hawk.get("im_id"))) {
                beans.add(bean);
            }
        }
        Gson gson = new Gson();
        return gson.toJson(beans);
    }
    /**
     * Sets the title and a back button, then shows the member count against 200, e.g. five members
     * give "5/200".
     */
    private void initView(){
        topbar.setTitle("创建群聊");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid)
                .setOnClickListener((view) -> {
                    popBackStack();
                });

        // Requires a "member" argument holding an ArrayList of InfoBean; if it is missing,
        // mMembers becomes null and the size call below throws.
        mMembers = (ArrayList<InfoBean>) getArguments().getSerializable("member");
        numTv.setText(mMembers.size() + "/200");
    }
    /**
     * 申请存储和相机权限
     */
    private void requestXXPermission() {
        // The picker opens only when every requested permission is granted; a partial grant shows
        // a toast and a denial does nothing. It is set to one image with camera allowed, circular
        // crop and compression, and returns under PictureConfig.CHOOSE_REQUEST to
        // onActivityResult.
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            PictureSelector.create(FRT_create_group.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(GlideEngineLuck.createGlideEngine())// 图片加载引擎
                                    .isCamera(true)
                                    //是否压缩  true or false
                                    .compress(true)
                                    //压缩图片的质量
                                    .cropCompressQuality(90)
                                    //是否圆形裁剪
                                    .circleDimmedLayer(true)
                                    //是否裁剪    true or false
                                    .enableCrop(true)
                                    .showCropFrame(false)
                                    .showCropGrid(false)
                                    //选择一张还是多张
                                    .selectionMode(PictureConfig.SINGLE)
                                    //回调值
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            ToastManage.s(FRT_create_group.this.getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, leaves picBase and the shown image
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // This must match the request code passed to forResult in requestXXPermission.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调，取压缩后的路径
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Selection mode is SINGLE, so the first item's compressed path is both
                    // displayed and kept for upload.
                    Glide.with(getContext()).load(selectList.get(0).getCompressPath()).into(headerIv);
                    picBase=selectList.get(0).getCompressPath();
                    break;
            }
        }
    }

    /**
     * Gson model for one member entry; the field name becomes the JSON key.
     */
    private class Bean {
        public String Member_Account;
    }
}
