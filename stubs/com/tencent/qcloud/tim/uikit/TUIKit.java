// Stand-in for TUIKit's TUIKit entry (TUIKit is not served): login, logout and event listeners on the in-memory IM
// service (LocalIMServer). Callbacks are posted to the main looper.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {
    private static Context appContext;

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        // sdkAppID and configs are ignored here, while TUIKit's init sets up the IM SDK with them.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() { return appContext; }

    /** Records the user and its signature (both must be given, else 6017) and logs it in. */
    public static void login(String userId, String userSig, IUIKitCallBack cb) {
        LocalIMServer.call(() -> { LocalIMServer.get().login(userId, userSig); return userId; },
                cb::onSuccess, (code, desc) -> cb.onError("TUIKit", code, desc));
    }

    public static void logout(IUIKitCallBack cb) {
        LocalIMServer.call(() -> { LocalIMServer.get().logout(); return null; },
                cb::onSuccess, (code, desc) -> cb.onError("TUIKit", code, desc));
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !LocalIMServer.get().listeners.contains(listener)) LocalIMServer.get().listeners.add(listener);
    }

    public static void removeIMEventListener(IMEventListener listener) {
        LocalIMServer.get().listeners.remove(listener);
    }
}
