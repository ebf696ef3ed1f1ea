// Stand-in for the Tencent IM SDK's TIMGroupDetailInfo (the SDK is native only): a group's profile; empty when made
// with no arguments.
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfo {
    protected String groupId = "", groupName = "", groupOwner = "", faceUrl = "";
    protected long createTime, lastInfoTime, lastMsgTime, memberNum, maxMemberNum;

    public String getGroupId() { return groupId; }

    public String getGroupName() { return groupName; }

    public String getGroupOwner() { return groupOwner; }

    public String getFaceUrl() { return faceUrl; }

    public long getCreateTime() { return createTime; }

    public long getLastInfoTime() { return lastInfoTime; }

    public long getLastMsgTime() { return lastMsgTime; }

    public long getMemberNum() { return memberNum; }

    public long getMaxMemberNum() { return maxMemberNum; }
}
