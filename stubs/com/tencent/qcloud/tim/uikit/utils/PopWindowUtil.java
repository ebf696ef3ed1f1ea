// Stand-in for TUIKit's PopWindowUtil (TUIKit is not served): shows a view in a popup at a point of a parent view.
package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowUtil {
    public static PopupWindow popupWindow(View view, View parent, int x, int y) {
        PopupWindow w = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setOutsideTouchable(true);
        w.showAtLocation(parent, Gravity.TOP | Gravity.START, x, y);
        return w;
    }
}
