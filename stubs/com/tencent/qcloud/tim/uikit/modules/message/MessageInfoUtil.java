// Stand-in for TUIKit's MessageInfoUtil (TUIKit is not served): makes text and custom messages for the logged-in
// user, and wraps received ones.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {
    private static final String CUSTOM = "[自定义消息]";

    public static MessageInfo buildCustomMessage(String data) {
        return mine(buildGroupCustomMessage(data), CUSTOM);
    }

    public static MessageInfo buildTextMessage(String text) {
        return mine(V2TIMManager.getMessageManager().createTextMessage(text), text);
    }

    public static V2TIMMessage buildGroupCustomMessage(String data) {
        return V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8));
    }

    private static MessageInfo mine(V2TIMMessage m, String extra) {
        MessageInfo info = new MessageInfo(m, extra, V2TIMManager.getInstance().getLoginUser());
        info.setSelf(true);
        info.setRead(true);
        return info;
    }

    /** A message sent or received through the IM service. */
    public static MessageInfo fromTimMessage(V2TIMMessage m) {
        boolean custom = m.getElemType() == V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM;
        MessageInfo info = new MessageInfo(m, custom ? CUSTOM : m.getTextElem().getText(), m.getSender());
        info.setSelf(m.isSelf());
        info.setRead(m.isRead());
        info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        return info;
    }
}
