/*
 * Collects a shop-opening application (name, phone, two ID-card image paths, shop name and a
 * picked place) and submits it through ShopApplyApi. ID-card paths arrive either as an EventIDPIC
 * on EventBus or as extras in the result for request code 878. The place arrives as an
 * EventSelectAddr, which fills the region label, the detail text and the coordinates. Before the
 * place picker opens, the fragment checks that a location provider is on, asks for location
 * permissions and restarts the shared location client. It registers with EventBus when its view is
 * created and unregisters in onDestroy; after a successful submit it posts EventMy and pops
 * itself.
 */
package com.lc.gohigh.fragment.frt_my;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.gohigh.EventBean.EventIDPIC;
import com.lc.gohigh.EventBean.EventMy;
import com.lc.gohigh.EventBean.EventSelectAddr;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseApplication;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.ShopApplyApi;
import com.lc.gohigh.util.RuleCheckUtils;
import com.lc.gohigh.util.ToastManage;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FRT_open extends BaseFrt {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.tel_ed)
    EditText telEd;
    @BindView(R.id.id_tv)
    TextView idTv;
    @BindView(R.id.shop_ed)
    TextView shopEd;
    @BindView(R.id.addr_tv)
    TextView addrTv;
    @BindView(R.id.det_ed)
    TextView detEd;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local file paths for the two sides of the ID card. Both stay empty until an ID-picture event
     * or result arrives, and the submit checks reject either one being empty.
     */
    private String pic_a = "";
    private String pic_b = "";
    /**
     * Province, city and district joined together. Only the non-empty check reads it; the three
     * parts are sent separately.
     */
    private String addr_param = "";
    private String detStr = "";
    private String provice = "";
    private String city = "";
    private String area = "";
    /**
     * Coordinates kept as decimal strings, made by appending "" to the doubles, so 31.23 becomes
     * "31.23".
     */
    private String p_lat = "";
    private String p_lng = "";


    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_open, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy, so both @Subscribe handlers below receive
        // events posted while the fragment exists.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }


    @OnClick({R.id.id_tv, R.id.addr_tv, R.id.sure_tv})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.id_tv:
                // 878 is the request code that onFragmentResult matches to read the pic_a and
                // pic_b extras.
                startFragmentForResult(new FRT_id_pic(), 878);
                break;

            case R.id.addr_tv:
                // The permission request only runs when the GPS or network provider is on;
                // otherwise the system location settings screen opens under request code 153.
                if (isLocServiceEnable(getContext())) {
                    //如果开启了定位服务
                    requestXXPermission();
                } else {
                    ToastManage.s(getContext(), "请打开定位权限");
                    //没有打开定位服务，打开定位服务界面
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 153);
                }
                break;

            case R.id.sure_tv:
                // Any exception thrown in this block ends the submission, and its message is shown
                // as a toast by the catch below.
                try {
                    RuleCheckUtils.checkEmpty(nameEd.getText().toString(), "请输入你的姓名");
                    // The emoji checks return early with their own toast instead of throwing, so
                    // they never reach the catch.
                    if (RuleCheckUtils.containsEmoji(nameEd.getText().toString())) {
                        ToastManage.s(getContext(), "不支持输入表情");
                        return;
                    }

                    RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请输入你的电话");
                    RuleCheckUtils.checkEmpty(pic_a, "请上传身份证正面");
                    RuleCheckUtils.checkEmpty(pic_b, "请上传身份证反面");

                    RuleCheckUtils.checkEmpty(shopEd.getText().toString(), "请输入店铺名称");
                    if (RuleCheckUtils.containsEmoji(shopEd.getText().toString())) {
                        ToastManage.s(getContext(), "不支持输入表情");
                        return;
                    }
                    // addr_param is only set by the EventSelectAddr handler, so this check
                    // confirms that a place was picked.
                    RuleCheckUtils.checkEmpty(addr_param, "请选择所在地区");
                    // detEd starts as the picked place's title plus snippet, and the user may edit it.
                    RuleCheckUtils.checkEmpty(detEd.getText().toString(), "请输入你的详细地址");

                    // On success the callback shows the server message, posts EventMy and leaves
                    // this screen. On failure it only shows the message, so the form stays filled
                    // for another attempt.
                    ShopApplyApi shopApplyApi = new ShopApplyApi(new BaseDialogCallback<ShopApplyApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String msg, int code, ShopApplyApi.Data data) throws Exception {
                            super.onSuccess(msg, code, data);
                            ToastManage.s(FRT_open.this.getContext(), msg);
                            EventBus.getDefault().post(new EventMy());
                            popBackStack();
                        }

                        @Override
                        public void onFail(String msg, int code, Object data) throws Exception {
                            super.onFail(msg, code, data);
                            ToastManage.s(FRT_open.this.getContext(), msg);
                        }
                    });

                    // member_id is whatever was stored under "uid" in Hawk; the assignment fails if some
                    // other type was stored there.
                    shopApplyApi.member_id = Hawk.get("uid");
                    shopApplyApi.username = nameEd.getText().toString();
                    shopApplyApi.phone = telEd.getText().toString();
                    // The ID images are sent as File objects built from the stored paths.
                    shopApplyApi.idcard_a = new File(pic_a);
                    shopApplyApi.idcard_b = new File(pic_b);
                    shopApplyApi.shop_title = shopEd.getText().toString();
                    // Coordinates and region come from the last picked place. The address is read
                    // from detEd rather than detStr, so the user's edits are what gets sent.
                    shopApplyApi.lat = p_lat;
                    shopApplyApi.lng = p_lng;
                    shopApplyApi.province = provice;
                    shopApplyApi.city = city;
                    shopApplyApi.area = area;
                    shopApplyApi.address = detEd.getText().toString();
                    shopApplyApi.execute(getContext(), false);
                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }


                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventSelectAddr eventSelectAddr) {
        // Every field that depends on the place is filled from the PoiItem. For example, province
        // A, city B and district C make both addrTv and addr_param "ABC", and detEd gets the title
        // followed by the snippet.
        PoiItem data = eventSelectAddr.poiItem;
        Log.e("---poite", data.getTitle() + "////");
        detStr = data.getTitle() + data.getSnippet();
        provice = data.getProvinceName();
        city = data.getCityName();
        area = data.getAdName();
        addrTv.setText(provice + city + area);
        detEd.setText(detStr);
        p_lat = data.getLatLonPoint().getLatitude() + "";
        p_lng = data.getLatLonPoint().getLongitude() + "";

        //地址参数
        addr_param = provice + city + area;
    }


    /**
     * True when either the GPS or the network provider is enabled; false only when both are off.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }


    private void requestXXPermission() {
        // Requests the whole location permission group, and continues to the picker only when
        // every permission in it is granted.
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            // When the application has no location option set, nothing happens
                            // here, and the picker does not open either.
                            if (null != BaseApplication.getInstance().mLocationOption) {
                                BaseApplication.getInstance().mLocationClient.setLocationOption(BaseApplication.getInstance().mLocationOption);
                                //启动定位
                                BaseApplication.getInstance().mLocationClient.stopLocation();
                                BaseApplication.getInstance().mLocationClient.startLocation();

                                // 345 is the picker's request code. The picked place is read from
                                // EventSelectAddr in this class, not from onFragmentResult.
                                startFragmentForResult(new FRT_select_addr(), 345);
                            }

                        } else {
                            // A partial grant counts as not enough and sends the user to this
                            // app's settings, where the rest can be granted.
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getContext().getPackageName(), null));
                            startActivityForResult(intent, 153);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventIDPIC eventIDPIC) {
        // Both paths are overwritten, even with empty values, and the label then shows whether
        // both are present.
        pic_a = eventIDPIC.pic_a;
        pic_b = eventIDPIC.pic_b;

        if (TextUtils.isEmpty(pic_a) || TextUtils.isEmpty(pic_b)) {
            idTv.setText("请上传");
        } else {
            idTv.setText("修改");
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only request code 878 is handled here. The ID paths are read from the extras, and a null
        // Intent leaves the current paths as they were.
        if (requestCode == 878) {
            Log.e("---onresulet", "---878" + pic_a);
            if (null != data) {
                pic_a = data.getStringExtra("pic_a");
                pic_b = data.getStringExtra("pic_b");
                Log.e("---pic_a", data.getStringExtra("pic_a"));
                Log.e("---pic_b", data.getStringExtra("pic_b"));
                if (TextUtils.isEmpty(pic_a) || TextUtils.isEmpty(pic_b)) {
                    idTv.setText("请上传");
                } else {
                    idTv.setText("修改");
                }

            } else {
                Log.e("---onresulet", "---data null" + pic_a);

            }


        }
    }

    private void initView() {
        topbar.setTitle("申请开店");
        // The back button pops this fragment, which is the same exit the success callback uses.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener((v) -> {
            popBackStack();
        });
    }

}
