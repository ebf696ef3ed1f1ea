// Stand-in for the Tencent IM SDK's V2TIMGroupListener (the SDK is native only): group events the logged-in user
// sees, posted to the main looper by LocalIMServer.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMGroupListener {
    public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
    }

    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
    }
}
