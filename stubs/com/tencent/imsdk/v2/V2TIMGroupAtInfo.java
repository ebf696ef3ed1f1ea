// Stand-in for the Tencent IM SDK's V2TIMGroupAtInfo (the SDK is native only): an @ mention in a group conversation.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMGroupAtInfo implements Serializable {
    public static final int TIM_AT_ME = 1, TIM_AT_ALL = 2;
    private int atType;

    public int getAtType() { return atType; }
}
