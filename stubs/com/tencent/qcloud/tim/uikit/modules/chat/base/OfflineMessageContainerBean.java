// Stand-in for TUIKit's OfflineMessageContainerBean (TUIKit is not served): the wrapper put in a push's ext.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
