// Stand-in for the Tencent IM SDK's TIMGroupDetailInfoResult (the SDK is native only): one group of a getGroupInfo
// answer.
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfoResult extends TIMGroupDetailInfo {
    public TIMGroupDetailInfoResult(String id, String name, String owner, String face, long created, long infoTime,
                                    long msgTime, long members, long max) {
        groupId = id;
        groupName = name;
        groupOwner = owner;
        faceUrl = face;
        createTime = created;
        lastInfoTime = infoTime;
        lastMsgTime = msgTime;
        memberNum = members;
        maxMemberNum = max;
    }
}
