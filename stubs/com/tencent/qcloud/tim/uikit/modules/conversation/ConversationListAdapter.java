// Stand-in for TUIKit's ConversationListAdapter (TUIKit is not served): a conversation row built in code: title, last
// message, unread count; taps go to the ConversationListLayout's listeners.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.Row> {
    private ConversationProvider provider = new ConversationProvider();
    ConversationListLayout layout;

    public void setDataProvider(ConversationProvider provider) {
        this.provider = provider;
        notifyDataSetChanged();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) { return new Row(parent.getContext()); }

    @Override
    public void onBindViewHolder(Row row, int position) {
        ConversationInfo info = provider.getDataSource().get(position);
        row.title.setText(info.getTitle());
        row.last.setText(info.getLastMessage());
        row.unread.setText(info.getUnRead() > 0 ? String.valueOf(info.getUnRead()) : "");
        row.itemView.setOnClickListener(v -> {
            if (layout != null && layout.clickListener != null) layout.clickListener.onItemClick(v, row.getAdapterPosition(), info);
        });
        row.itemView.setOnLongClickListener(v -> {
            if (layout == null || layout.longClickListener == null) return false;
            layout.longClickListener.OnItemLongClick(v, row.getAdapterPosition(), info);
            return true;
        });
    }

    @Override
    public int getItemCount() { return provider.getDataSource().size(); }

    /**
     * The row has only the title, the last message and the unread count; TUIKit's conversation
     * rows also show the avatar and the last message's time, which this stub does not.
     */
    static final class Row extends RecyclerView.ViewHolder {
        final TextView title, last, unread;

        Row(Context c) {
            super(new LinearLayout(c));
            LinearLayout line = (LinearLayout) itemView;
            line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            line.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
            line.setPadding(pad, pad, pad, pad);
            LinearLayout texts = new LinearLayout(c);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(title = new TextView(c));
            texts.addView(last = new TextView(c));
            line.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            line.addView(unread = new TextView(c));
        }
    }
}
