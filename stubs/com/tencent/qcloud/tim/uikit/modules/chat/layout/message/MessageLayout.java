// Stand-in for TUIKit's MessageLayout (TUIKit is not served): a chat's message list, built in code. A row has the
// sender (tap: onUserIconClick) and the content (long tap: onMessageLongClick): the text, or a custom message drawn by
// the IOnCustomMessageDrawListener. Positions count a header row, so the first message is 1.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private List<MessageInfo> data = new ArrayList<>();
    private IOnCustomMessageDrawListener drawListener;
    private OnItemClickListener clickListener;

    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<Row>() {
            @Override
            public Row onCreateViewHolder(ViewGroup parent, int viewType) { return new Row(parent.getContext()); }

            @Override
            public void onBindViewHolder(Row row, int position) { row.bind(data.get(position)); }

            @Override
            public int getItemCount() { return data.size(); }
        });
    }

    /** The list shown (ChatLayout's); notify the adapter after changing it. */
    public void setDataSource(List<MessageInfo> data) {
        this.data = data;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        drawListener = listener;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) { clickListener = listener; }

    public void scrollToEnd() {
        if (!data.isEmpty()) scrollToPosition(data.size() - 1);
    }

    /** A text message offers "复制" (copy); other messages have no actions. */
    public void showItemPopMenu(int index, MessageInfo info, View view) {
        // Copy is the only action in this stub; TUIKit's menu also offers delete, and revoke for
        // the user's own messages.
        if (info == null || info.getTimMessage().getElemType() != V2TIMElem.V2TIM_ELEM_TYPE_TEXT) return;
        PopMenuAction copy = new PopMenuAction();
        copy.setActionName("复制");
        copy.setActionClickListener((position, d) -> ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("message", String.valueOf(info.getExtra()))));
        ListView list = new ListView(getContext());
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(Collections.singletonList(copy));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        PopupWindow w = PopWindowUtil.popupWindow(list, this, at[0], at[1] + view.getHeight());
        list.setOnItemClickListener((p, v, which, id) -> {
            copy.getActionClickListener().onActionClick(index, info);
            w.dismiss();
        });
    }

    private final class Row extends ViewHolder {
        final LinearLayout line;
        final TextView sender, status;
        final Content content;

        Row(Context c) {
            super(new LinearLayout(c));
            line = (LinearLayout) itemView;
            line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int pad = (int) (8 * c.getResources().getDisplayMetrics().density);
            line.setPadding(pad, pad, pad, pad);
            sender = new TextView(c);
            sender.setPadding(pad, 0, pad, 0);
            content = new Content(c);
            status = new TextView(c);
        }

        void bind(MessageInfo info) {
            line.removeAllViews();
            line.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            for (View v : info.isSelf() ? new View[]{status, content, sender} : new View[]{sender, content, status}) line.addView(v);
            String nick = LocalIMServer.get().nickname(info.getFromUser());
            sender.setText(nick == null || nick.isEmpty() ? info.getFromUser() : nick);
            status.setText(info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL ? " !" : info.getStatus() == MessageInfo.MSG_STATUS_SENDING ? " …" : "");
            content.removeAllViews();
            if (info.getTimMessage().getElemType() == V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM && drawListener != null)
                drawListener.onDraw(content, info);
            if (content.getChildCount() == 0) {
                TextView text = new TextView(content.getContext());
                text.setText(String.valueOf(info.getExtra()));
                content.addView(text);
            }
            sender.setOnClickListener(v -> { if (clickListener != null) clickListener.onUserIconClick(v, getAdapterPosition() + 1, info); });
            content.setOnLongClickListener(v -> {
                if (clickListener != null) clickListener.onMessageLongClick(v, getAdapterPosition() + 1, info);
                return clickListener != null;
            });
        }
    }

    private static final class Content extends FrameLayout implements ICustomMessageViewGroup {
        Content(Context c) { super(c); }

        @Override
        public void addMessageContentView(View view) {
            removeAllViews();
            addView(view);
        }
    }
}
