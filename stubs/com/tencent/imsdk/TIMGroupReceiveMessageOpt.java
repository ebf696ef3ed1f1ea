// Stand-in for the Tencent IM SDK's TIMGroupReceiveMessageOpt (the SDK is native only): the ordinal is the v2 option
// (0 receive and notify, 1 don't receive, 2 receive without notifying).
package com.tencent.imsdk;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, NotReceive, ReceiveNotNotify
}
