// Stand-in for TUIKit's InputLayout (TUIKit is not served): a chat's input, built in code: a text box, a "+" button
// that opens the panel of more-actions, and a send button. Typing "@" in a group chat asks for a member to mention.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class InputLayout extends LinearLayout {
    public interface onStartActivityListener {
        void onStartGroupMemberSelectActivity();
    }

    private final ChatLayout chat;
    private final EditText input;
    private final LinearLayout more;
    private onStartActivityListener startListener;

    public InputLayout(ChatLayout chat) {
        super(chat.getContext());
        this.chat = chat;
        Context c = getContext();
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(c);
        input.setFilters(new InputFilter[]{(src, start, end, dest, dstart, dend) -> {
            if ("@".contentEquals(src.subSequence(start, end)) && startListener != null && chat.getChatInfo() != null
                    && chat.getChatInfo().getType() == V2TIMConversation.V2TIM_GROUP)
                post(startListener::onStartGroupMemberSelectActivity);
            return null;
        }});
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        more = new LinearLayout(c);
        more.setVisibility(GONE);
        button(bar, "+").setOnClickListener(v -> more.setVisibility(more.getVisibility() == VISIBLE ? GONE : VISIBLE));
        button(bar, "发送").setOnClickListener(v -> send());
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(more, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static Button button(LinearLayout bar, String text) {
        Button b = new Button(bar.getContext());
        b.setText(text);
        bar.addView(b);
        return b;
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        input.setText("");
        chat.getChatManager().sendMessage(MessageInfoUtil.buildTextMessage(text), false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        input.clearFocus();
        more.setVisibility(GONE);
    }

    public void addAction(InputMoreActionUnit action) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        tv.setText(action.getTitleId());
        tv.setOnClickListener(action.getOnClickListener());
        more.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** Empties the more-actions panel (ChatLayout.initDefault). */
    public void clearActions() { more.removeAllViews(); }

    public void setStartActivityListener(onStartActivityListener listener) { startListener = listener; }

    /** Puts the chosen member's name after the typed "@". */
    public void updateInputText(String name, String id) {
        // The id argument is ignored in this stub, so the sent text carries no @ mention; TUIKit's
        // InputLayout keeps the chosen member's id for the message's @ list.
        int at = Math.max(input.getSelectionStart(), 0);
        input.getText().insert(at, name + " ");
    }
}
