/*
 * Launch screen that picks the first page from stored values. The guide flag is checked first;
 * once seen, a logout extra or an empty stored uid leads to login, and otherwise the stored IM
 * account logs in again and the main page opens. The IM login is not waited for: its failure is
 * only logged.
 */
package com.lc.gohigh.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lc.gohigh.R;
import com.lc.gohigh.fragment.login.FRT_Login;
import com.orhanobut.hawk.Hawk;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/***
 * 启动页：首次运行先看引导页，之后未登录进登录页，已登录进首页
 */
public class ACT_Main extends BaseFrtAty {

    @Override
    protected int getContextViewId() {
        return R.id.main_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the framework brings back the fragments already shown, so none is
        // started again.
        if (savedInstanceState != null) {
            return;
        }
        if (!Hawk.get("isGuide", false)) {
            startActivity(new Intent(this, GuideActivity.class));
            // finish takes this screen off the back stack, so back from the guide does not return
            // here.
            finish();
            return;
        }
        String uid = Hawk.get("uid", "");
        // The logout extra forces the login page even while a uid is still stored.
        if (getIntent().getBooleanExtra("logout", false) || TextUtils.isEmpty(uid)) {
            startFragment(new FRT_Login());
        } else {
            // 已登录：用登录时保存的签名重新登录 IM
            TUIKit.login(Hawk.get("im_id"), Hawk.get("im_sig"), new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.i("--ACT_Main", "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
                }
            });
            startFragment(new FRT_Main());
        }
    }
}
