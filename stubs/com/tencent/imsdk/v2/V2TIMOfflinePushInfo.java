// Stand-in for the Tencent IM SDK's V2TIMOfflinePushInfo (the SDK is native only): push data sent with a message.
// There is no push service here, so it is only held.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
    private byte[] ext;
    private String oppoChannelID;

    public void setExt(byte[] ext) { this.ext = ext; }

    public void setAndroidOPPOChannelID(String id) { oppoChannelID = id; }
}
