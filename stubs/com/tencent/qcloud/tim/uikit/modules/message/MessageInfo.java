// Stand-in for TUIKit's MessageInfo (TUIKit is not served): a chat message as the chat screen shows it, around the
// SDK message.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {
    public static final int MSG_STATUS_SENDING = 1, MSG_STATUS_SEND_SUCCESS = 2, MSG_STATUS_SEND_FAIL = 3;
    private final V2TIMMessage timMessage;
    private final Object extra;
    private final String fromUser;
    private String id;
    private int status;
    private boolean self, read;

    MessageInfo(V2TIMMessage timMessage, Object extra, String fromUser) {
        this.timMessage = timMessage;
        this.extra = extra;
        this.fromUser = fromUser;
        id = timMessage.getMsgID();
    }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public boolean isSelf() { return self; }

    public void setSelf(boolean self) { this.self = self; }

    public void setRead(boolean read) { this.read = read; }

    public void setId(String id) { this.id = id; }

    /** The text, or "[自定义消息]" for a custom message. */
    public Object getExtra() { return extra; }

    public String getFromUser() { return fromUser; }

    public boolean isGroup() { return timMessage.getGroupID() != null; }

    public V2TIMMessage getTimMessage() { return timMessage; }
}
