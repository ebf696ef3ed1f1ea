// Stand-in for the Tencent IM SDK's V2TIMManager (the SDK is native only): entry to the managers, acting on the
// in-memory IM service (LocalIMServer) as the logged-in user.
package com.tencent.imsdk.v2;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUPS = new V2TIMGroupManager();
    private static final V2TIMMessageManager MESSAGES = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATIONS = new V2TIMConversationManager();

    public static V2TIMManager getInstance() { return INSTANCE; }

    public static V2TIMGroupManager getGroupManager() { return GROUPS; }

    public static V2TIMMessageManager getMessageManager() { return MESSAGES; }

    public static V2TIMConversationManager getConversationManager() { return CONVERSATIONS; }

    public String getLoginUser() { return LocalIMServer.get().loginUser(); }

    /** Replaces the one group listener. */
    public void setGroupListener(V2TIMGroupListener listener) { LocalIMServer.get().groupListener = listener; }

    /** The owner can't quit (10009); dismissing is the service's (LocalIMServer.dismissGroup). */
    public void quitGroup(String groupID, V2TIMCallback cb) {
        LocalIMServer.call(() -> LocalIMServer.get().quitGroup(groupID), cb);
    }
}
