// Stand-in for the Tencent IM SDK's V2TIMGroupMemberFullInfo (the SDK is native only): a member found by
// getGroupMembersInfo.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    V2TIMGroupMemberFullInfo(String userID) {
        super(userID);
    }
}
