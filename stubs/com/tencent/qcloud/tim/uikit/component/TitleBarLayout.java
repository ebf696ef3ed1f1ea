// Stand-in for TUIKit's TitleBarLayout (TUIKit is not served): a chat's title bar, built in code: left icon, title,
// right icon.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

public class TitleBarLayout extends LinearLayout {
    private final ImageView left, right;
    private final TextView middle;

    public TitleBarLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        left = icon(size);
        middle = new TextView(context);
        middle.setGravity(Gravity.CENTER);
        middle.setTextSize(17);
        addView(middle, new LayoutParams(0, size, 1));
        right = icon(size);
    }

    private ImageView icon(int size) {
        ImageView v = new ImageView(getContext());
        v.setScaleType(ImageView.ScaleType.CENTER);
        v.setVisibility(GONE);
        addView(v, new LayoutParams(size, size));
        return v;
    }

    public void setLeftIcon(int resId) {
        left.setImageResource(resId);
        left.setVisibility(VISIBLE);
    }

    public void setRightIcon(int resId) {
        right.setImageResource(resId);
        right.setVisibility(VISIBLE);
    }

    public void setOnLeftClickListener(View.OnClickListener l) { left.setOnClickListener(l); }

    public void setOnRightClickListener(View.OnClickListener l) { right.setOnClickListener(l); }

    /**
     * The position argument is ignored in this stub, which always sets the middle title; TUIKit's
     * TitleBarLayout puts the text in its left, middle or right title by position.
     */
    public void setTitle(String title, ITitleBarLayout.POSITION position) { middle.setText(title); }

    public TextView getMiddleTitle() { return middle; }
}
