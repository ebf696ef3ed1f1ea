// Stand-in for the Tencent IM SDK's TIMGroupSelfInfo (the SDK is native only): the logged-in user's role in a group
// (400 owner, 300 admin, 200 member) and receive option.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupReceiveMessageOpt;

public class TIMGroupSelfInfo {
    private final int role, recvOpt;

    public TIMGroupSelfInfo(int role, int recvOpt) {
        this.role = role;
        this.recvOpt = recvOpt;
    }

    public int getRole() { return role; }

    public TIMGroupReceiveMessageOpt getRecvOpt() { return TIMGroupReceiveMessageOpt.values()[recvOpt]; }
}
