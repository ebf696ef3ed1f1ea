/*
 * Lets the user pick two ID card photos, front and back, from the gallery or the camera, and shows
 * each as a preview. A tap on either image records which slot it is for, asks for storage and
 * camera permissions, and then opens a single-image picker. onActivityResult stores the compressed
 * path in the slot that tag names. On confirm, both paths are required; they are returned as a
 * fragment result and as an EventIDPIC event, and the screen closes.
 */
package com.lc.gohigh.fragment.frt_my;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.gohigh.EventBean.EventIDPIC;
import com.lc.gohigh.R;
import com.lc.gohigh.adapter.GlideEngineLuck;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.RuleCheckUtils;
import com.lc.gohigh.util.ToastManage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FRT_id_pic extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.pic_1)
    ImageView picIv1;
    @BindView(R.id.pic_2)
    ImageView picIv2;
    /**
     * Slot for the next picker result. It is set on the tap and read in onActivityResult.
     */
    private int tag = 0;// 0 是第一张 1 是第2张
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Compressed paths of the front and back photos. Each stays an empty string until a photo is
     * picked for it, and confirm refuses empty values.
     */
    private String pic_a = "";
    private String pic_b = "";

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_id_pic, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * tag has to be set before requestXXPermission, because the picker result is routed by tag
     * alone.
     */
    @OnClick({R.id.pic_1, R.id.pic_2, R.id.sure_tv})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.pic_1:
                tag = 0;
                requestXXPermission();
                break;
            case R.id.pic_2:
                tag = 1;
                requestXXPermission();
                break;
            case R.id.sure_tv:
                // Any exception thrown in this block, such as one from the checks, is shown as a
                // toast, and the screen stays open.
                try {
                    RuleCheckUtils.checkEmpty(pic_a, "请上传身份证照片正面");
                    RuleCheckUtils.checkEmpty(pic_b, "请上传身份证照片反面");
                    //success
                    Intent intent = new Intent();
                    intent.putExtra("pic_a", pic_a);
                    intent.putExtra("pic_b", pic_b);
                    // The paths are delivered twice, as pic_a and pic_b extras in the fragment
                    // result and as an EventBus event, before the fragment leaves.
                    setFragmentResult(Activity.RESULT_OK, intent);
                    Log.e("---sure tv", pic_a + "//b:" + pic_b);
                    Log.e("---sure tv", "onclick   pic");
                    //通知上一个碎片 图片已选择....
                    EventBus.getDefault().post(new EventIDPIC(pic_a, pic_b));
                    popBackStack();
                } catch (Exception E) {
                    ToastManage.s(getContext(), E.getMessage());
                }
                break;
        }
    }

    private void initView() {
        topbar.setTitle("身份证信息");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> {
            popBackStack();
        });
    }

    /**
     * Opens the picker only when every requested permission is granted. A partial grant shows a
     * toast, and a denial does nothing. The picker takes one image, may use the camera, compresses
     * without cropping, and reports back through onActivityResult with CHOOSE_REQUEST.
     */
    private void requestXXPermission() {
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            PictureSelector.create(FRT_id_pic.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(GlideEngineLuck.createGlideEngine())
                                    .isCamera(true)
                                    .compress(true)
                                    .cropCompressQuality(1)
                                    .enableCrop(false)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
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
        // Other requests and cancelled picks are ignored, so any earlier paths and previews stay.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            selectList = images;
            if (tag == 0) {
                // Single selection mode gives one item, and compress(true) means the compressed
                // path is read. The preview is updated only when that path is not empty.
                pic_a = images.get(0).getCompressPath();
                if (!TextUtils.isEmpty(pic_a)) {
                    GlideLoder.setImg(getContext(), pic_a, picIv1, 2);
                }
            } else {
                pic_b = images.get(0).getCompressPath();
                if (!TextUtils.isEmpty(pic_b)) {
                    GlideLoder.setImg(getContext(), pic_b, picIv2, 2);
                }
            }
            Log.e("------on av", "pic:" + pic_a + "//:" + pic_b);
        }
    }
}
