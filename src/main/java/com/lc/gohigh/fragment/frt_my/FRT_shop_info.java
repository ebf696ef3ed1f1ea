/*
 * Edit screen for a shop's details. iniData fills the form and the local address fields from the
 * ShopBean passed as the "bean" argument, an EventBus subscription replaces those fields when an
 * EventSelectAddr arrives, and the confirm tap validates the form and sends it through
 * ShopInfoModifyApi. Picking an address needs a location provider enabled and the whole location
 * permission group granted; the shared location client is then restarted and FRT_select_addr
 * opened. The bank row shows a masked account and opens FRT_bank_info, whose result updates the
 * masked text. On a successful save the fragment posts EventMyShopInfo and pops itself.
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
import com.lc.gohigh.EventBean.EventMyShopInfo;
import com.lc.gohigh.EventBean.EventSelectAddr;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseApplication;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.ShopBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.ShopInfoModifyApi;
import com.lc.gohigh.util.RuleCheckUtils;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 店铺信息
 */
public class FRT_shop_info extends BaseFrt {

    /**
     * Overwritten in iniData by the "bean" argument.
     */
    private ShopBean bean = new ShopBean();

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bank_info_tv)
    TextView bankTv;
    @BindView(R.id.shop_name_ed)
    EditText shopNameTv;
    @BindView(R.id.addr_tv)
    TextView addrTv;
    @BindView(R.id.tel_ed)
    EditText telTv;

    //选择的地址
    private String detStr = "";
    private String provice = "";
    private String city = "";
    private String area = "";

    /**
     * Coordinates kept as strings, built by concatenating the doubles of the picked point.
     */
    private String p_lat = "";
    private String p_lng = "";

    private String addr_param;


    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_shop_info, null);
        // Registered for EventSelectAddr; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        initView();
        iniData();
        return view;
    }

    @OnClick({R.id.addr_tv, R.id.sure_tv})
    void onClick(View view) {

        if (view.getId() == R.id.addr_tv) {

            // When neither the GPS nor the network provider is on, the system location settings
            // screen opens instead of the picker.
            if (isLocServiceEnable(getContext())) {
                //跳转地址选择
                requestXXPermission();

            } else {
                ToastManage.s(getContext(), "请打开定位权限");
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 153);
            }


        }
        if (view.getId() == R.id.sure_tv) {
            // The checks run in order inside this try; any exception raised by them or by the
            // request setup ends the submit, and its message is toasted by the catch below.
            try {
                RuleCheckUtils.checkEmpty(shopNameTv.getText().toString(), "请填写店铺名称");
                // The emoji test returns a flag rather than ending the try, so it has its own
                // toast and return.
                if (RuleCheckUtils.containsEmoji(shopNameTv.getText().toString())) {
                    ToastManage.s(getContext(), "不支持表情输入");
                    return ;
                }
                // Only the detail part is required; province, city and area come from the bean or
                // from the last address event.
                RuleCheckUtils.checkEmpty(detStr, "请选择地址");
                RuleCheckUtils.checkPhoneRegex(telTv.getText().toString());

                ShopInfoModifyApi api = new ShopInfoModifyApi(new BaseDialogCallback<ShopInfoModifyApi.Data>(getContext()) {
                    @Override
                    public void onSuccess(String s, int i, ShopInfoModifyApi.Data data) throws Exception {
                        super.onSuccess(s, i, data);
                        // On success the server message is toasted, EventMyShopInfo is posted on
                        // the default bus and this screen is popped.
                        ToastManage.s(FRT_shop_info.this.getContext(), data.message);
                        EventBus.getDefault().post(new EventMyShopInfo());
                        popBackStack();
                    }

                    @Override
                    public void onFail(String s, int i, Object o) throws Exception {
                        super.onFail(s, i, o);
                    }
                });
                // shop_id is taken from Hawk under "shopId", not from the bean.
                api.shop_id = Hawk.get("shopId");
                api.shop_title = shopNameTv.getText().toString();
                api.province = provice;
                api.phone = telTv.getText().toString();
                api.city = city;
                api.area = area;
                api.address = detStr;
                api.lat = p_lat;
                api.lng = p_lng;

                api.execute(getContext(), false);
            } catch (Exception e) {
                ToastManage.s(getContext(), e.getMessage());
            }


        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventSelectAddr addr) {
        // Each pick overwrites every address field: detStr joins the POI title and snippet, the
        // label shows province, city, area and detail in one string, and a latitude of 31.23
        // becomes the string "31.23".
        PoiItem poiItem = addr.poiItem;
        Log.e("---poite", poiItem.getTitle() + "////");
        detStr = poiItem.getTitle() + poiItem.getSnippet();
        provice = poiItem.getProvinceName();
        city = poiItem.getCityName();
        area = poiItem.getAdName();

        addrTv.setText(provice + city + area + detStr);


        p_lat = poiItem.getLatLonPoint().getLatitude() + "";
        p_lng = poiItem.getLatLonPoint().getLongitude() + "";

        addr_param = provice + city + area;


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * True when either the GPS or the network provider is enabled; it reads the system provider
     * switches only, not app permissions.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }


    /**
     * 获取权限
     */
    private void requestXXPermission() {
        // Only when every permission in the group is granted and the shared location option exists
        // is the location client given that option and stopped then started, before the picker
        // opens with request code 345; a partial grant opens this app's system settings page
        // instead.
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.LOCATION)

                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            if (BaseApplication.getInstance().mLocationOption != null) {

                                BaseApplication.getInstance().mLocationClient.setLocationOption(BaseApplication.getInstance().mLocationOption);
                                BaseApplication.getInstance().mLocationClient.stopLocation();
                                BaseApplication.getInstance().mLocationClient.startLocation();
                                startFragmentForResult(new FRT_select_addr(), 345);
                            }
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getContext().getPackageName(), null));
                            startActivityForResult(intent, 153);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {

                    }
                });
    }

    /**
     * Reads the "bean" argument; address parts and coordinates start from the bean, so a submit
     * without picking a new address resends the stored ones.
     */
    private void iniData() {
        bean = (ShopBean) getArguments().getSerializable("bean");
        shopNameTv.setText(bean.shop_title);
        addrTv.setText(bean.province + bean.city + bean.area + bean.address);
        provice = bean.province;
        city = bean.city;
        area = bean.area;
        detStr = bean.address;

        p_lat = bean.lat;
        p_lng = bean.lng;

        telTv.setText(bean.phone);

        // Shows the bank name, four asterisks and the last four characters, so account 6222001234
        // becomes name****1234; an account of four characters or fewer is shown whole after the
        // asterisks.
        if (bean.bank_account != null && !TextUtils.isEmpty(bean.bank_account)) {
            if (bean.bank_account.length() > 4) {
                bankTv.setText(bean.bank_name + "****" + bean.bank_account.substring(bean.bank_account.length() - 4, bean.bank_account.length()));
            } else {
                bankTv.setText(bean.bank_name + "****" + bean.bank_account);

            }
            bankTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startFragmentForResult(new FRT_bank_info(), 32);
                }
            });
        } else {
            bankTv.setText("请添加");
        }
        // The row opens FRT_bank_info with request code 32 whether or not an account exists.
        bankTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragmentForResult(new FRT_bank_info(), 32);
            }
        });

    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 32 && data != null) {
            String name = data.getStringExtra("name");
            String account = data.getStringExtra("account");
            if (account != null && !TextUtils.isEmpty(account)) {
                if (account.length() > 4) {
                    bankTv.setText(name + "****" + account.substring(account.length() - 4, account.length()));
                } else {
                    bankTv.setText(name + "****" + account);
                }
            }
        }
    }

    private void initView() {
        topbar.setTitle("店铺信息");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        // The shop name field is read-only here, yet its text is still checked and submitted.
        shopNameTv.setEnabled(false);
    }
}
