// Stand-in for TUIKit's ICustomMessageViewGroup (TUIKit is not served): a message row's content area.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    /** Replaces the content with the view. */
    void addMessageContentView(View view);
}
