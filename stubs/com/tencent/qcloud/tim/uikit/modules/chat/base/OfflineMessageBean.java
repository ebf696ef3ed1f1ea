// Stand-in for TUIKit's OfflineMessageBean (TUIKit is not served): what an offline push carries.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageBean {
    public String content, sender, nickname, faceUrl;
}
