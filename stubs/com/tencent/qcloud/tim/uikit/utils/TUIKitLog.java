// Stand-in for TUIKit's TUIKitLog (TUIKit is not served): logs through android.util.Log.
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

public class TUIKitLog {
    public static void e(String tag, String msg) { Log.e(tag, msg); }

    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void v(String tag, String msg) { Log.v(tag, msg); }
}
