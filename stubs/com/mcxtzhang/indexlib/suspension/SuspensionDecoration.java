// Stand-in for SuspensionIndexBar's SuspensionDecoration (the library is not served): draws a letter header above the
// first item under each index letter, and keeps the current letter's header pinned at the top of the list.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private List<? extends ISuspensionInterface> datas;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        height = (int) (30 * density);
        paint.setTextSize(14 * density);
    }

    /** The list's items, in list order (the decoration keeps the list it is given). */
    public void setDatas(List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
    }

    private String tag(int position) {
        // List positions are used directly as indices into datas, while the library first
        // subtracts a header count. So here a header row above the items shifts every letter
        // header by one.
        return position >= 0 && position < datas.size() ? IndexBar.tagOf(datas.get(position).getTarget()) : null;
    }

    private boolean startsGroup(int position) {
        String tag = tag(position);
        return tag != null && (position == 0 || !tag.equals(tag(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, startsGroup(parent.getChildAdapterPosition(view)) ? height : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsGroup(position)) drawHeader(c, parent, child.getTop() - height, tag(position));
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        String tag = parent.getChildCount() == 0 ? null : tag(parent.getChildAdapterPosition(parent.getChildAt(0)));
        // This pinned header stays at the top, while the library pushes it up as the next letter's
        // header comes near.
        if (tag != null) drawHeader(c, parent, parent.getPaddingTop(), tag);
    }

    private void drawHeader(Canvas c, RecyclerView parent, int top, String tag) {
        paint.setColor(0xFFF2F2F2);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
        paint.setColor(Color.DKGRAY);
        c.drawText(tag, parent.getPaddingLeft() + height / 2f, top + height / 2f - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
