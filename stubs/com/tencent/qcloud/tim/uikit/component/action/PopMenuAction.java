// Stand-in for TUIKit's PopMenuAction (TUIKit is not served): one item of a popup menu.
package com.tencent.qcloud.tim.uikit.component.action;

public class PopMenuAction {
    String name;
    private PopActionClickListener listener;

    public void setActionName(String name) { this.name = name; }

    public void setActionClickListener(PopActionClickListener listener) { this.listener = listener; }

    public PopActionClickListener getActionClickListener() { return listener; }
}
