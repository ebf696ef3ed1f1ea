// Stand-in for the Tencent IM SDK's V2TIMCallback (the SDK is native only): success or error of a call.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
