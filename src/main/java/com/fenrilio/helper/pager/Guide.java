/*
 * Guide pages live in one list that the pager's own adapter reads directly. addPage appends a
 * page, gives it a tap listener and tells the adapter the count changed. Each page View is added
 * to and removed from the pager itself, so the view is also the adapter's key for its page. The
 * end listener is read only at tap time, so it may be set before or after pages are added.
 */
package com.fenrilio.helper.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of guide pages that are swiped through in order. A tap on the last page ends the guide
 * and calls the OnEndListener.
 */
public class Guide extends ViewPager {

    private final List<View> pages = new ArrayList<>();
    private OnEndListener onEndListener;

    /**
     * instantiateItem adds the stored view itself, and destroyItem takes it out again, so it can
     * be added back when the pager returns to that page.
     */
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The key returned by instantiateItem is the view itself, so identity is the match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    };

    public Guide(Context context) {
        this(context, null);
    }

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter is set in the constructor, so pages added later appear once it is notified.
        setAdapter(adapter);
    }

    /**
     * Appends a page; only the page that is last when tapped ends the guide.
     */
    protected void addPage(final View page) {
        pages.add(page);
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three pages, a tap on index 2 ends the guide; if a fourth is added later,
                // that same tap does nothing. With no listener set, taps do nothing.
                if (pages.indexOf(page) == pages.size() - 1 && onEndListener != null)
                    onEndListener.onEnd();
            }
        });
        // Without this, getCount's new size would not reach the pager.
        adapter.notifyDataSetChanged();
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    public interface OnEndListener {
        void onEnd();
    }
}
