// Stand-in for TUIKit's ChatLayout (TUIKit is not served): one chat, built in code: title bar, notice layout, @ info
// text, message list and input. It shows the conversation's messages from the in-memory IM service (marking them
// read), adds the ones that arrive while it is open, and sends through getChatManager().
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final NoticeLayout noticeLayout;
    private final TextView atInfoLayout;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final List<MessageInfo> messages = new ArrayList<>();
    private final ChatManager chatManager = new ChatManager();
    private ChatInfo chatInfo;
    private final IMEventListener listener = new IMEventListener() {
        @Override
        public void onNewMessage(V2TIMMessage msg) {
            if (chatInfo == null) return;
            boolean group = chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
            if (chatInfo.getId().equals(group ? msg.getGroupID() : msg.getGroupID() == null ? msg.getUserID() : null)) load();
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(titleBar = new TitleBarLayout(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(noticeLayout = new NoticeLayout(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(atInfoLayout = new TextView(context));
        atInfoLayout.setVisibility(GONE);
        addView(messageLayout = new MessageLayout(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        messageLayout.setDataSource(messages);
        addView(inputLayout = new InputLayout(this), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Back to the default look: no more-actions, notice and @ info hidden. */
    public void initDefault() {
        inputLayout.clearActions();
        noticeLayout.setVisibility(GONE);
        atInfoLayout.setVisibility(GONE);
    }

    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        titleBar.setTitle(info.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        TUIKit.addIMEventListener(listener);
        load();
    }

    public ChatInfo getChatInfo() { return chatInfo; }

    /**
     * This stub reloads the whole conversation on each call, including every incoming message;
     * TUIKit's ChatLayout loads messages in pages as the user scrolls back.
     */
    private void load() {
        messages.clear();
        try {
            for (V2TIMMessage m : LocalIMServer.get().readMessages(chatInfo.getType(), chatInfo.getId()))
                messages.add(MessageInfoUtil.fromTimMessage(m));
        } catch (LocalIMServer.Failure notLoggedIn) {
            // shows nothing
        }
        messageLayout.getAdapter().notifyDataSetChanged();
        messageLayout.scrollToEnd();
    }

    public void exitChat() {
        LocalIMServer.get().listeners.remove(listener);
        chatInfo = null;
        messages.clear();
        messageLayout.getAdapter().notifyDataSetChanged();
    }

    public TitleBarLayout getTitleBar() { return titleBar; }

    public NoticeLayout getNoticeLayout() { return noticeLayout; }

    public TextView getAtInfoLayout() { return atInfoLayout; }

    public MessageLayout getMessageLayout() { return messageLayout; }

    public InputLayout getInputLayout() { return inputLayout; }

    public ChatManager getChatManager() { return chatManager; }

    public class ChatManager {
        /** Shows the message at once (sending), sends it to the chat's user or group, then marks it sent or failed. */
        public void sendMessage(MessageInfo info, boolean retry, IUIKitCallBack cb) {
            // The retry flag is ignored in this stub, so a retried message is appended to the list
            // again; TUIKit resends the message already shown instead of adding it.
            if (chatInfo == null) {
                LocalIMServer.post(() -> cb.onError("ChatLayout", 6017, "no chat"));
                return;
            }
            boolean group = chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
            info.setSelf(true);
            info.setStatus(MessageInfo.MSG_STATUS_SENDING);
            messages.add(info);
            messageLayout.getAdapter().notifyDataSetChanged();
            messageLayout.scrollToEnd();
            V2TIMManager.getMessageManager().sendMessage(info.getTimMessage(), group ? null : chatInfo.getId(),
                    group ? chatInfo.getId() : null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null,
                    new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onSuccess(V2TIMMessage m) {
                            done(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                            info.setId(m.getMsgID());
                            if (cb != null) cb.onSuccess(info);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            done(MessageInfo.MSG_STATUS_SEND_FAIL);
                            if (cb != null) cb.onError("ChatLayout", code, desc);
                        }

                        private void done(int status) {
                            info.setStatus(status);
                            messageLayout.getAdapter().notifyDataSetChanged();
                        }
                    });
        }
    }
}
