// Stand-in for SmartRefreshLayout 1.x: a vertical layout that turns a pull-down into onRefresh and a pull-up at the end into onLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    private float startX;
    private float startY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * In this stub enableLoadMore stays false until setEnableLoadMore(true) is called, unlike the
     * library, which switches load-more on when a listener is set unless it was set by hand.
     */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    /**
     * The success flag is ignored in this stub, whereas the library passes it to the header so
     * that it can show the refresh as succeeded or failed.
     */
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, delayed);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
            dragging = false;
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = canStart(ev.getY() - startY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - startY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = canStart(dy);
                }
                if (dragging) {
                    // The content moves by half the finger's travel and no header or footer is
                    // shown in this stub, whereas the library slides its header or footer view
                    // into the gap.
                    offsetContent(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The content snaps back on release even when a refresh starts, whereas the
                // library holds its header open at refresh height until finishRefresh.
                offsetContent(0);
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dy >= triggerDistance && canStart(dy)) {
                        refreshing = true;
                        refreshListener.onRefresh(this);
                    } else if (dy <= -triggerDistance && canStart(dy)) {
                        loading = true;
                        loadMoreListener.onLoadMore(this);
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** A pull down starts when the content under the finger is at its top; a pull up when it is at its end. */
    private boolean canStart(float dy) {
        if (Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0) {
            return enableRefresh && !refreshing && refreshListener != null && !canScroll(this, -1);
        }
        return enableLoadMore && !loading && loadMoreListener != null && !canScroll(this, 1);
    }

    /** Whether the view under the touch-down point, or one of its parents below this layout, can scroll that way. */
    private boolean canScroll(View view, int direction) {
        if (view != this && view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            Rect rect = new Rect();
            int[] origin = new int[2];
            getLocationInWindow(origin);
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && child.getGlobalVisibleRect(rect)) {
                    if (rect.contains((int) startX + origin[0], (int) startY + origin[1]) && canScroll(child, direction)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void offsetContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}
