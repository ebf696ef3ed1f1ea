// Stand-in for the Tencent IM SDK's V2TIMConversationManager (the SDK is native only).
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {
    /** Deletes the logged-in user's conversation and its messages. */
    public void deleteConversation(String conversationID, V2TIMCallback cb) {
        LocalIMServer.call(() -> LocalIMServer.get().deleteConversation(conversationID), cb);
    }
}
