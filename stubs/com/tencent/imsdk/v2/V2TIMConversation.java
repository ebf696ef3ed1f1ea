// Stand-in for the Tencent IM SDK's V2TIMConversation (the SDK is native only): one user's conversation with a user or
// a group, kept by LocalIMServer with its messages and unread count.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1, V2TIM_GROUP = 2;
    final String id, peer;
    final int type;
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unread;

    V2TIMConversation(int type, String peer) {
        this.type = type;
        this.peer = peer;
        id = LocalIMServer.conversationID(type, peer);
    }

    public String getConversationID() { return id; }

    public int getType() { return type; }

    public String getUserID() { return type == V2TIM_C2C ? peer : null; }

    public String getGroupID() { return type == V2TIM_GROUP ? peer : null; }

    /** The group's name, or the other user's nickname (else id). */
    public String getShowName() { return LocalIMServer.get().showName(this); }

    public int getUnreadCount() { return unread; }

    public V2TIMMessage getLastMessage() { return messages.isEmpty() ? null : messages.get(messages.size() - 1); }
}
