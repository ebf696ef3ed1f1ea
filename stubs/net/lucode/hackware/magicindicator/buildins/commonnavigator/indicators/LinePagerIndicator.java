// Stand-in for MagicIndicator's LinePagerIndicator (the library is not served): a rounded line at the bottom, under the
// picked title; in MODE_WRAP_CONTENT as wide as the title's text, otherwise lineWidth wide, centred.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private Integer[] colors = {0xFF000000};
    private int mode;
    private float roundRadius, lineHeight, lineWidth;
    private int position;
    private View title;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) this.colors = colors;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    /**
     * The line jumps to the new title when it is drawn again. The library's LinePagerIndicator
     * instead slides it as the page scrolls, using scroll offsets that this stub never receives.
     */
    @Override
    public void onPageSelected(int position, View title) {
        this.position = position;
        this.title = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (title == null) return;
        // The default mode is 0. In the library, 0 is MODE_MATCH_EDGE, which makes the line as
        // wide as the title. Here any mode other than MODE_WRAP_CONTENT gives a line lineWidth
        // wide (10 dp unless set), centred under the title, as only the library's MODE_EXACTLY
        // does.
        float width = lineWidth;
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            width = text.getPaint().measureText(String.valueOf(text.getText()));
        }
        float centre = title.getLeft() + title.getWidth() / 2f;
        line.set(centre - width / 2, getHeight() - lineHeight, centre + width / 2, getHeight());
        paint.setColor(colors[position % colors.length]);
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
