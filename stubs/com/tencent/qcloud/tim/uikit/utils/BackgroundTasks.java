// Stand-in for TUIKit's BackgroundTasks (TUIKit is not served): runs work on the main looper.
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;

public class BackgroundTasks {
    private static final BackgroundTasks INSTANCE = new BackgroundTasks();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BackgroundTasks getInstance() { return INSTANCE; }

    public void runOnUiThread(Runnable r) { handler.post(r); }
}
