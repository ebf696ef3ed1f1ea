// Stand-in for TUIKit's PopActionClickListener (TUIKit is not served): a popup menu item was chosen.
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
