// Stand-in for TUIKit's ConversationManagerKit (TUIKit is not served): the logged-in user's conversations from the
// in-memory IM service (LocalIMServer), the top one first. The load's result is posted to the main looper.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    public static ConversationManagerKit getInstance() { return INSTANCE; }

    /** onSuccess gets a ConversationProvider. */
    public void loadConversation(IUIKitCallBack cb) {
        LocalIMServer.call(() -> {
            List<ConversationInfo> list = new ArrayList<>();
            for (V2TIMConversation c : LocalIMServer.get().conversations()) list.add(new ConversationInfo(c));
            ConversationProvider provider = new ConversationProvider();
            provider.setDataSource(list);
            return provider;
        }, cb::onSuccess, (code, desc) -> cb.onError("ConversationManagerKit", code, desc));
    }

    /**
     * position is ignored and the list on screen is left as it is, whereas TUIKit's kit also
     * removes the row from its provider.
     */
    public void deleteConversation(int position, ConversationInfo info) { delete(info.getConversationId()); }

    public void deleteConversation(String id, boolean isGroup) {
        delete(LocalIMServer.conversationID(isGroup ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C, id));
    }

    private static void delete(String conversationID) {
        try {
            LocalIMServer.get().deleteConversation(conversationID);
        } catch (LocalIMServer.Failure notLoggedIn) {
            // nothing to delete
        }
    }
}
