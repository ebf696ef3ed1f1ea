// Stand-in for SuspensionIndexBar's IndexBar (the library is not served): a vertical letter index beside a list;
// touching a letter shows it in the pressed-letter view and scrolls the list to the first item under that letter.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

import java.util.Collections;
import java.util.List;

public class IndexBar extends View {
    private static final String ALL = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String letters = ALL;
    private List<? extends ISuspensionInterface> datas = Collections.emptyList();
    private boolean needRealIndex;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The index letter of a text: its first letter A-Z (Chinese read as pinyin where Android can), else "#". */
    public static String tagOf(String target) {
        String t = target == null ? "" : target.trim();
        // Below Android 10 nothing is transliterated, so Chinese text falls under "#". The library
        // turns it into pinyin on every version.
        if (!t.isEmpty() && Build.VERSION.SDK_INT >= 29) {
            t = Pinyin.LATIN.transliterate(t.substring(0, 1));
        }
        char c = t.isEmpty() ? '#' : Character.toUpperCase(t.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public IndexBar setmPressedShowTextView(TextView view) {
        pressedShowTextView = view;
        return this;
    }

    /** true: only the letters that items are under; false: A-Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        updateLetters();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** The list's items, in list order (the bar keeps the list it is given). */
    public IndexBar setmSourceDatas(List<? extends ISuspensionInterface> datas) {
        // Unlike the library, the bar does not sort this list. A letter scrolls to its first
        // matching item, so items must already be grouped by letter.
        this.datas = datas;
        updateLetters();
        return this;
    }

    private void updateLetters() {
        StringBuilder real = new StringBuilder();
        if (needRealIndex) {
            for (char c : ALL.toCharArray()) {
                if (firstPosition(String.valueOf(c)) >= 0) real.append(c);
            }
        }
        letters = needRealIndex ? real.toString() : ALL;
        invalidate();
    }

    private int firstPosition(String letter) {
        for (int i = 0; i < datas.size(); i++) {
            if (tagOf(datas.get(i).getTarget()).equals(letter)) return i;
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / Math.max(1, letters.length());
        float baseline = cell / 2 - (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < letters.length(); i++) {
            canvas.drawText(letters.substring(i, i + 1), getWidth() / 2f, cell * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = letters.length();
        if (n == 0) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int i = Math.max(0, Math.min(n - 1, (int) (event.getY() * n / Math.max(1, getHeight()))));
            String letter = letters.substring(i, i + 1);
            if (pressedShowTextView != null) {
                pressedShowTextView.setText(letter);
                pressedShowTextView.setVisibility(VISIBLE);
            }
            int position = firstPosition(letter);
            if (layoutManager != null && position >= 0) layoutManager.scrollToPositionWithOffset(position, 0);
        } else if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(GONE);
        }
        return true;
    }

    /** Made on first use only (Android 10+), as making it is slow. */
    private static class Pinyin {
        static final Transliterator LATIN = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }
}
