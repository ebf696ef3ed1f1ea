// Stand-in for the Tencent IM SDK's V2TIMGroupManager (the SDK is native only): group calls on LocalIMServer.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupManager {
    /** Owner or admin only ("forbidden" otherwise, or for the owner); 0 seconds lifts the mute. */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback cb) {
        LocalIMServer.call(() -> LocalIMServer.get().mute(groupID, userID, seconds), cb);
    }

    /** Fails with 10007 unless every user is a member. */
    public void getGroupMembersInfo(String groupID, List<String> userIDs, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> cb) {
        LocalIMServer.call(() -> LocalIMServer.get().membersInfo(groupID, userIDs), cb::onSuccess, cb::onError);
    }

    /** 0 receive, 1 don't receive, 2 receive without notifying. */
    public void setReceiveMessageOpt(String groupID, int opt, V2TIMCallback cb) {
        LocalIMServer.call(() -> LocalIMServer.get().setReceiveOpt(groupID, opt), cb);
    }
}
