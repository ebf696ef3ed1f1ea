// Stand-in for TUIKit's ConversationInfo (TUIKit is not served): a row of the conversation list, read from an SDK
// conversation.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class ConversationInfo {
    private final String conversationId, id, title, lastMessage;
    private final boolean group;
    private final int unRead;

    public ConversationInfo(V2TIMConversation c) {
        conversationId = c.getConversationID();
        group = c.getType() == V2TIMConversation.V2TIM_GROUP;
        id = group ? c.getGroupID() : c.getUserID();
        title = c.getShowName();
        unRead = c.getUnreadCount();
        V2TIMMessage last = c.getLastMessage();
        lastMessage = last == null ? "" : String.valueOf(MessageInfoUtil.fromTimMessage(last).getExtra());
    }

    public boolean isGroup() { return group; }

    public int getUnRead() { return unRead; }

    /** The other user's id, or the group's. */
    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getConversationId() { return conversationId; }

    /** The last message's text. */
    public String getLastMessage() { return lastMessage; }
}
