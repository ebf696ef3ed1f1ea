// Stand-in for TUIKit's PopDialogAdapter (TUIKit is not served): a popup menu's rows, one text per action.
package com.tencent.qcloud.tim.uikit.component.action;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PopDialogAdapter extends BaseAdapter {
    private List<PopMenuAction> actions = new ArrayList<>();

    public void setDataSource(List<PopMenuAction> actions) {
        this.actions = actions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return actions.size(); }

    @Override
    public Object getItem(int position) { return actions.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(actions.get(position).name);
        return tv;
    }
}
