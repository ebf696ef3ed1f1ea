// Stand-in for TUIKit's IUIKitCallBack (TUIKit is not served): a call's result or error.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
