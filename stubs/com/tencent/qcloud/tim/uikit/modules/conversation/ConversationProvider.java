// Stand-in for TUIKit's ConversationProvider (TUIKit is not served): the conversation list's data.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationProvider {
    private List<ConversationInfo> data = new ArrayList<>();

    public List<ConversationInfo> getDataSource() { return data; }

    public void setDataSource(List<ConversationInfo> data) { this.data = data; }
}
