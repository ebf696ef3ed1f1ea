// Stand-in for TUIKit's ContactAdapter (TUIKit is not served): a picker row built in code: a check box and the
// nickname. A tap flips the selection, unless the row is locked (notModify) or disabled, and tells the listener.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.Row> {
    private List<ContactItemBean> data;
    private ContactListView.OnSelectChangedListener listener;

    public ContactAdapter(List<ContactItemBean> data) { this.data = data; }

    public void setDataSource(List<ContactItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnSelectChangedListener(ContactListView.OnSelectChangedListener listener) { this.listener = listener; }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) { return new Row(parent.getContext()); }

    @Override
    public void onBindViewHolder(Row row, int position) {
        ContactItemBean b = data.get(position);
        row.check.setChecked(b.selected);
        row.check.setEnabled(b.enable && !b.notModify);
        row.name.setText(b.nickname);
        row.itemView.setOnClickListener(v -> {
            if (b.notModify || !b.enable) return;
            b.selected = !b.selected;
            row.check.setChecked(b.selected);
            if (listener != null) listener.onSelectChanged(b, b.selected);
        });
    }

    @Override
    public int getItemCount() { return data.size(); }

    /**
     * The row shows only a check box and the nickname, with no avatar, unlike TUIKit's contact
     * rows, which show the contact's picture beside the name.
     */
    static final class Row extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView name;

        Row(Context c) {
            super(new LinearLayout(c));
            LinearLayout line = (LinearLayout) itemView;
            line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            line.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
            line.setPadding(pad, pad, pad, pad);
            line.addView(check = new CheckBox(c));
            check.setClickable(false);
            line.addView(name = new TextView(c));
        }
    }
}
