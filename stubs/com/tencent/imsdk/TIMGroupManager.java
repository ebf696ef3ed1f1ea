// Stand-in for the Tencent IM SDK's old-API TIMGroupManager (the SDK is native only): group info and the logged-in
// user's own info in a group, read from the in-memory IM service (LocalIMServer).
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.imsdk.v2.LocalIMServer;

import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Fails with 10010 when a group does not exist. */
    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> cb) {
        LocalIMServer.call(() -> LocalIMServer.get().groupInfo(groupIds), cb::onSuccess, cb::onError);
    }

    /** Fails with 10010 when the group does not exist, 10007 when the user is not a member. */
    public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> cb) {
        LocalIMServer.call(() -> LocalIMServer.get().selfInfo(groupId), cb::onSuccess, cb::onError);
    }
}
