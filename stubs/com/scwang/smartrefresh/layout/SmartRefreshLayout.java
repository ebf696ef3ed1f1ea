// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout (the library is not served): a layout around one content view.
// Pulling down while the content is at its top refreshes, pulling up at its bottom loads more; autoRefresh() starts a
// refresh on the next main-loop turn. A refresh or load runs until the caller finishes it; no header/footer is drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean refreshing, loading, noMoreData;
    private float downY;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Starts a refresh on the next main-loop turn, so a listener set just after this call still runs. */
    public boolean autoRefresh() {
        if (refreshing || loading) return false;
        refreshing = true;
        new Handler(Looper.getMainLooper()).post(this::notifyRefresh);
        return true;
    }

    private void notifyRefresh() {
        noMoreData = false;
        if (refreshListener != null) refreshListener.onRefresh(this);
        else refreshing = false;
    }

    private void startLoadMore() {
        if (refreshing || loading || noMoreData || !enableLoadMore || loadMoreListener == null) return;
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    /** Ends loading; further pulls up load nothing until the next refresh. */
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    /** Sets or clears the state finishLoadMoreWithNoMoreData leaves. */
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            float pull = 60 * getResources().getDisplayMetrics().density;
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            if (dy > pull && !canScroll(content, -1) && !refreshing && !loading) {
                refreshing = true;
                notifyRefresh();
            } else if (dy < -pull && !canScroll(content, 1)) {
                startLoadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Whether the content, or a list inside it, can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View v, int direction) {
        if (v == null || v.getVisibility() != View.VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (canScroll(g.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }
}
