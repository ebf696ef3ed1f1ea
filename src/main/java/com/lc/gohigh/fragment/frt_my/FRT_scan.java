/*
 * Scans QR codes with the camera or from an image picked in the gallery, and acts on the decoded
 * text. Storage and camera permissions are requested when the view is built, and the camera scan
 * starts once every one of them is granted. Scanning starts again on each resume, and the camera
 * stops on pause. A decoded link that contains the register path opens in a web page fragment. Any
 * other code is decoded into an order id and a check code, which are sent with the stored shop id;
 * on success the fragment posts EventMy and closes. The flashlight and gallery buttons share one
 * click handler.
 */
package com.lc.gohigh.fragment.frt_my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.gohigh.EventBean.EventMy;
import com.lc.gohigh.R;
import com.lc.gohigh.adapter.GlideEngineLuck;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.UserCodeScanApi;
import com.lc.gohigh.util.ToastManage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FRT_scan extends BaseFrt implements QRCodeView.Delegate {

    @BindView(R.id.zxingview)
    ZXingView zxingview;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.light_tv)
    TextView lightTv;
    /**
     * Tracks whether the flashlight is on. The light button reads it to decide which way to
     * switch, then flips it.
     */
    private boolean isOpen = false;
    private View view;
    /**
     * Holds the images returned from the gallery; only the first one is decoded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_scan, null);
        ButterKnife.bind(this, view);
        initTopbar();
        zxingview.setDelegate(this);
        String[] list = new String[2];
        list[0] = Permission.READ_EXTERNAL_STORAGE;
        list[1] = Permission.CAMERA;
        // The camera scan starts here only when every requested permission is granted; if only
        // some are granted, the user just gets a toast. onResume still calls startSpot on every
        // resume.
        XXPermissions.with(getActivity()).constantRequest().permission(list).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> permissions, boolean isAll) {
                if (isAll) {
                    zxingview.startSpot();
                } else {
                    ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {

            }
        });
        return view;
    }

    @OnClick({R.id.light_tv, R.id.pic_tv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.pic_tv:
                requestXXPermission();
                break;
            case R.id.light_tv:
                // The label and the top icon always describe what the next tap will do, so
                // switching the light on changes them to the "turn off" text and icon.
                if (isOpen) {
                    lightTv.setText("打开手电筒");
                    Drawable right = getResources().getDrawable(R.mipmap.scan_1);
                    lightTv.setCompoundDrawablesWithIntrinsicBounds(null, right, null, null);
                    zxingview.closeFlashlight();
                    isOpen = false;
                } else {
                    lightTv.setText("关闭手电筒");
                    Drawable right = getResources().getDrawable(R.mipmap.scan_1_1);
                    lightTv.setCompoundDrawablesWithIntrinsicBounds(null, right, null, null);
                    zxingview.openFlashlight();
                    isOpen = true;
                }
                break;
        }
    }

    private void initTopbar() {
        // The bar's background is made fully transparent, so only the title and the back button
        // are drawn.
        topbar.setBackgroundAlpha(0);
        topbar.setTitle("扫一扫");
        topbar.addLeftImageButton(R.mipmap.ic_back_white, R.id.grid).setOnClickListener(v -> {
            popBackStack();
        });
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Every decoded result vibrates before its text is checked.
        vibrator();
        Log.e("---result:", ":" + result);
        if (!TextUtils.isEmpty(result)) {
            // A link that contains this path is not an order code. It opens in the web page
            // fragment with a fixed title, and no check request is sent.
            if (result.contains("weixin/index/register")) {
                FRT_webview frt_webview = new FRT_webview();
                Bundle bundle = new Bundle();
                bundle.putString("url", result);
                bundle.putString("title", "Crazy");
                frt_webview.setArguments(bundle);
                startFragment(frt_webview);
                return;
            }
            try {
                // Any other code must be URL-safe Base64 of a JSON object with order_id and
                // check_code; on a decode or JSON failure the user is told and scanning restarts.
                byte[] decoded = Base64.getUrlDecoder().decode(result);
                String resultCode = new String(decoded);
                Log.e("----code:","//"+resultCode);
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(resultCode);
                String orderId = jsonObject.getString("order_id");
                String code = jsonObject.getString("check_code");
                // An empty order_id stops here without sending a request.
                if (!TextUtils.isEmpty(orderId)) {
                    // The server's answer arrives in onSuccess or onFail below; both show the
                    // server's message as a toast.
                    UserCodeScanApi userCodeScanApi = new UserCodeScanApi(new BaseDialogCallback<UserCodeScanApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String message, int errorCode, UserCodeScanApi.Data data) throws Exception {
                            super.onSuccess(message, errorCode, data);
                            ToastManage.s(FRT_scan.this.getContext(), message);
                            // EventMy is posted before the pop, so subscribers are notified while
                            // this fragment closes.
                            EventBus.getDefault().post(new EventMy());
                            FRT_scan.this.popBackStack();
                        }

                        @Override
                        public void onFail(String message, int errorCode, Object data) throws Exception {
                            super.onFail(message, errorCode, data);
                            ToastManage.s(FRT_scan.this.getContext(), message);
                            // After a failed check, scanning restarts so the user can try another
                            // code without leaving the screen.
                            zxingview.startSpot();
                        }
                    });
                    userCodeScanApi.check_code = code;
                    userCodeScanApi.order_id = orderId;
                    // shop_id is the value saved in Hawk under "shopId".
                    userCodeScanApi.shop_id = Hawk.get("shopId");
                    userCodeScanApi.execute(getContext(),false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reached when the text is not valid URL-safe Base64, is not JSON, or lacks either
                // key, because getString throws when a key is missing.
                ToastManage.s(getContext(), "识别不到的二维码");
                zxingview.startSpot();
            }
        } else {
            ToastManage.s(getContext(), "识别不到的二维码");
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onResume() {
        super.onResume();
        zxingview.startSpot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released while the screen is covered or in the background; onResume
        // opens it again.
        zxingview.stopCamera();
    }

    //震动
    private void vibrator() {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // 逗留毫秒
        vibrator.vibrate(200);
    }

    /**
     * Walks the string from its last character to its first and returns false at the first
     * character that is not a digit. For example, "12a" fails at 'a' on the first step. An empty
     * string returns true, because the loop never runs.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scanner view is released together with the fragment.
        zxingview.onDestroy();
    }

    private void requestXXPermission() {
        // The picker opens only when storage and camera are both granted. isCamera(true) also
        // offers taking a photo from the picker. Single selection means exactly one image comes
        // back, and compression gives onActivityResult the compressed path it decodes.
        XXPermissions.with(getActivity()).constantRequest().permission(Permission.Group.STORAGE).permission(Permission.CAMERA).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> permissions, boolean isAll) {
                if (isAll) {
                    PictureSelector.create(FRT_scan.this)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngineLuck.createGlideEngine())
                            .isCamera(true)
                            .compress(true)
                            .circleDimmedLayer(true)
                            .cropCompressQuality(1)
                            .showCropFrame(false)
                            .showCropGrid(false)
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
        // Only a successful return from the picker, under CHOOSE_REQUEST, is handled; a cancelled
        // pick does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // With single selection the list holds the one chosen image. decodeQRCode
                    // reads its compressed file and reports the result to the same delegate
                    // callback that a camera scan uses.
                    zxingview.decodeQRCode(selectList.get(0).getCompressPath());
                    break;
            }
        }
    }
}
