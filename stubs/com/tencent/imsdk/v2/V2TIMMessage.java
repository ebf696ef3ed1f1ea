// Stand-in for the Tencent IM SDK's V2TIMMessage (the SDK is native only): a text or custom message. Each recipient's
// conversation in LocalIMServer holds its own copy; the sender's holds the object that was sent.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    String msgID, sender, userID, groupID;
    boolean self, read;
    private final String text;
    private final byte[] data;

    V2TIMMessage(String text, byte[] data) {
        this.text = text;
        this.data = data;
    }

    V2TIMMessage copy() {
        V2TIMMessage m = new V2TIMMessage(text, data);
        m.msgID = msgID;
        m.sender = sender;
        m.groupID = groupID;
        return m;
    }

    public String getMsgID() { return msgID; }

    public boolean isRead() { return read; }

    public boolean isSelf() { return self; }

    public String getSender() { return sender; }

    /** The other user of a one-to-one message; null in a group. */
    public String getUserID() { return userID; }

    public String getGroupID() { return groupID; }

    public int getElemType() { return data != null ? V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM : V2TIMElem.V2TIM_ELEM_TYPE_TEXT; }

    public V2TIMCustomElem getCustomElem() { return data == null ? null : new V2TIMCustomElem(data); }

    public V2TIMTextElem getTextElem() { return data != null ? null : new V2TIMTextElem(text); }
}
