// Stand-in for the Tencent IM SDK's V2TIMMessageManager (the SDK is native only): makes messages and sends them
// through LocalIMServer as the logged-in user.
package com.tencent.imsdk.v2;

public class V2TIMMessageManager {
    public V2TIMMessage createTextMessage(String text) { return new V2TIMMessage(text, null); }

    public V2TIMMessage createCustomMessage(byte[] data) { return new V2TIMMessage(null, data); }

    /** Sends to a user (receiver) or a group (groupID); returns the message id (null when it fails). */
    public String sendMessage(V2TIMMessage msg, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo pushInfo, V2TIMSendCallback<V2TIMMessage> cb) {
        // Ignores priority, onlineUserOnly and pushInfo, which the SDK honours; onProgress is
        // never called.
        LocalIMServer s = LocalIMServer.get();
        LocalIMServer.call(() -> s.send(s.self(), msg, receiver, groupID), id -> cb.onSuccess(msg), cb::onError);
        return msg.msgID;
    }
}
