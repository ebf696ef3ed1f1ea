// Stand-in for the Tencent IM SDK's V2TIMGroupMemberInfo (the SDK is native only). The app reads the user id from its
// Gson form, {"timUserProfile":{"identifier":...}}, so that is how it is held; getUserID answers it as the SDK's does.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    private final Profile timUserProfile;

    V2TIMGroupMemberInfo(String userID) {
        timUserProfile = new Profile(userID);
    }

    public String getUserID() {
        return timUserProfile.identifier;
    }

    private static final class Profile {
        final String identifier;

        Profile(String identifier) { this.identifier = identifier; }
    }

    @Override
    public String toString() {
        return "V2TIMGroupMemberInfo{" + timUserProfile.identifier + "}";
    }
}
