/*
 * Edits a group's name and avatar: initView fills the form from the "id", "name" and "header"
 * arguments, a tap on the avatar asks for camera permission and opens a single-image cropping
 * picker, and onActivityResult keeps the chosen image's compressed path in picBase. The confirm
 * button validates the form and hands off to ModifyGroup, which fills the request only with what
 * changed and closes without a request when nothing did. A successful save shows the server
 * message and pops back.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.gohigh.R;
import com.lc.gohigh.adapter.GlideEngineLuck;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.GroupInfoModifyApi;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.RuleCheckUtils;
import com.lc.gohigh.util.ToastManage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FRT_modify_group extends BaseFrt {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.header_iv)
    ImageView headerIv;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local path of the newly picked, compressed avatar; empty until a picture is chosen, and only
     * then is an avatar uploaded.
     */
    private String picBase = "";
    private ArrayList<GroupMemberInfo> mMembers = new ArrayList<>();
    /**
     * Values from the arguments; g_name and g_header are the current ones that the form is
     * compared against.
     */
    private String g_id = "", g_name = "", g_header = "";

    @Override
    protected View onCreateView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.frt_modify_group, null);
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;

    }

    @OnClick({R.id.sure_tv, R.id.header_iv})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                try {
                    // An avatar is required only when the group has no header yet; a failed check
                    // or any other exception here is shown as a toast and stops the save.
                    if (TextUtils.isEmpty(g_header)) {
                        RuleCheckUtils.checkEmpty(picBase, "请选择头像");
                    }
                    RuleCheckUtils.checkEmpty(nameEd.getText().toString(), "请输入你的姓名");
                    ModifyGroup();
                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }
                break;
            case R.id.header_iv:
                requestXXPermission();
                break;
        }
    }

    private void ModifyGroup() {
        GroupInfoModifyApi groupInfoModifyApi = new GroupInfoModifyApi(new BaseDialogCallback<GroupInfoModifyApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, GroupInfoModifyApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                ToastManage.s(getContext(), msg);
                popBackStack();
            }

            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
                ToastManage.s(getContext(), msg);
            }
        });
        // The avatar is sent only after a new pick.
        if (!TextUtils.isEmpty(picBase)) {
            groupInfoModifyApi.avatar = new File(picBase);
        }
        // The name is sent only when it differs from the original or there was none. Example:
        // original A and field A leave name unset; field B sends B.
        if (g_name == null || TextUtils.isEmpty(g_name) || !g_name.equals(nameEd.getText().toString())) {
            groupInfoModifyApi.name = nameEd.getText().toString();
        }
        groupInfoModifyApi.im_group_id = g_id;
        // With neither a new avatar nor a changed name there is nothing to save, so the page just
        // closes.
        if (groupInfoModifyApi.avatar == null && TextUtils.isEmpty(groupInfoModifyApi.name)) {
            popBackStack();
        } else {
            groupInfoModifyApi.execute(getContext(), false);
        }

    }


    private void initView() {
        topbar.setTitle("群管理");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        // The arguments must hold these keys; the header URL is loaded into the avatar view and
        // the name into the field.
        g_id = getArguments().getString("id");
        g_name = getArguments().getString("name");
        g_header = getArguments().getString("header");
        nameEd.setText(g_name);
        GlideLoder.setImg(getContext(), g_header, headerIv, 0);

    }


    private void requestXXPermission() {
        XXPermissions.with(getActivity())
                .constantRequest()
                // 申请单个权限
                .permission(Permission.CAMERA)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // The picker opens only when all requested permissions, here just the
                        // camera, are granted; a partial grant only shows a toast.
                        if (all) {
                            // Single-image mode with cropping under a circular dim layer and
                            // compression; the result returns to onActivityResult under
                            // CHOOSE_REQUEST.
                            PictureSelector.create(FRT_modify_group.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(GlideEngineLuck.createGlideEngine())
                                    .isCamera(true)
                                    .compress(true)
                                    .cropCompressQuality(90)
                                    .enableCrop(true)
                                    .circleDimmedLayer(true)
                                    .showCropFrame(false)
                                    .showCropGrid(false)//是否显示裁剪矩形网格
                                    .selectionMode(PictureConfig.SINGLE)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {

                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so picBase keeps its previous
        // value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调，取压缩后的路径
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used; its compressed path is shown right
                    // away and also kept for upload.
                    Glide.with(getContext()).load(selectList.get(0).getCompressPath()).into(headerIv);
                    picBase = selectList.get(0).getCompressPath();
                    break;
                default:
                    break;
            }
        }
    }


}
