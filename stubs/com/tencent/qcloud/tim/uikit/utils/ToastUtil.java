// Stand-in for TUIKit's ToastUtil (TUIKit is not served): a toast on the main looper, in the context given to
// TUIKit.init.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ToastUtil {
    public static void toastLongMessage(String msg) { show(msg, Toast.LENGTH_LONG); }

    public static void toastShortMessage(String msg) { show(msg, Toast.LENGTH_SHORT); }

    private static void show(String msg, int length) {
        Context c = TUIKit.getAppContext();
        if (c == null) Log.w("ToastUtil", msg);
        else BackgroundTasks.getInstance().runOnUiThread(() -> Toast.makeText(c, msg, length).show());
    }
}
