// Stand-in for the Tencent IM SDK's old-API TIMValueCallBack (the SDK is native only): a call's result or error.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
