// Stand-in for the app's customised copy of TUIKit's NoticeLayout (TUIKit is not served): the group bar under a chat's
// title, built in code: a member row (avatar strip rv and the member count) and a history-products row with an arrow.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class NoticeLayout extends LinearLayout {
    public final LinearLayout memberLl, historyLl;
    public final RecyclerView rv;
    private final LinearLayout customLl;
    private final TextView numTv, arrowTv;

    public NoticeLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        customLl = new LinearLayout(context);
        customLl.setOrientation(VERTICAL);
        customLl.setVisibility(GONE);
        addView(customLl);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        memberLl = row(pad);
        memberLl.setClickable(true);
        rv = new RecyclerView(context);
        memberLl.addView(rv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        numTv = new TextView(context);
        memberLl.addView(numTv);
        historyLl = row(pad);
        TextView label = new TextView(context);
        label.setText("历史商品");
        historyLl.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        arrowTv = new TextView(context);
        historyLl.addView(arrowTv);
        setArrowState(false);
    }

    private LinearLayout row(int pad) {
        LinearLayout l = new LinearLayout(getContext());
        l.setGravity(Gravity.CENTER_VERTICAL);
        l.setPadding(pad, pad, pad, pad);
        customLl.addView(l, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return l;
    }

    public void setCustomLlVisible() { customLl.setVisibility(VISIBLE); }

    /** true: the products panel is open (arrow up). */
    public void setArrowState(boolean open) { arrowTv.setText(open ? "▲" : "▼"); }

    public void setNum(String num) { numTv.setText(num + "人"); }
}
