// Stand-in for TUIKit's InputMoreActionUnit (TUIKit is not served): an action of the chat input's "more" panel.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore;

import android.view.View;

public class InputMoreActionUnit {
    private int iconResId, titleId;
    private View.OnClickListener listener;

    public int getIconResId() { return iconResId; }

    public void setIconResId(int iconResId) { this.iconResId = iconResId; }

    public int getTitleId() { return titleId; }

    public void setTitleId(int titleId) { this.titleId = titleId; }

    public View.OnClickListener getOnClickListener() { return listener; }

    public void setOnClickListener(View.OnClickListener listener) { this.listener = listener; }
}
