/*
 * Process-wide setup run once in onCreate: Hawk storage first, then the IM kit, then one location
 * client that pages reach through getInstance. Each successful fix is written to Hawk as lat, lng,
 * address and code; a failed fix leaves the last stored values unchanged.
 */
package com.lc.gohigh.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lc.gohigh.fragment.FRT_dong;
import com.orhanobut.hawk.Hawk;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class BaseApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null only before the application is created.
     */
    private static BaseApplication instance;

    // 定位：各页面设置参数后 stopLocation/startLocation 重新定位
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Hawk is built before the steps after it and before any page reads its stored values.
        Hawk.init(this).build();
        TUIKit.init(this, 0, TUIKitConfigs.getConfigs());
        initLocation();
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null fix or a non-zero error code is a failed fix and is dropped.
                if (location == null || location.getErrorCode() != 0) {
                    return;
                }
                // 经纬度存成字符串，各页面用 Double.parseDouble 读取
                Hawk.put("lat", location.getLatitude() + "");
                Hawk.put("lng", location.getLongitude() + "");
                // Address and city code are stored as the fix gives them.
                Hawk.put("address", location.getAddress());
                Hawk.put("code", location.getCityCode());
            }
        });
    }

    public static boolean isNavigationApk(Activity context, String packageName) {
        // Passes straight through to FRT_dong's check.
        return FRT_dong.isNavigationApk(context, packageName);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 if the app's own package is not found.
            return 0;
        }
    }
}
