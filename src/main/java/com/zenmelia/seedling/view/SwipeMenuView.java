/*
 * Lays its children out in one row, the first at this view's full width and the rest beyond its
 * right edge, and reveals them by scrolling the content horizontally. onInterceptTouchEvent takes
 * over a gesture once it turns mainly horizontal. onTouchEvent scrolls with the finger and snaps
 * on release. downX, lastX and dragging are shared by both touch methods.
 */
package com.zenmelia.seedling.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左滑出菜单的列表项：第一个子View是内容(占满宽度)，其余子View是排在右侧的菜单，
 * 向左拖动露出菜单，松手时超过一半就展开，否则收起。
 */
public class SwipeMenuView extends ViewGroup {
    private boolean swipeEnable = true;
    private final int touchSlop;
    /**
     * downX and downY mark where the gesture began; lastX is the previous finger position used for
     * incremental scrolling.
     */
    private float downX, downY, lastX;
    /**
     * Set once the gesture counts as a swipe; it decides whether release snaps or just closes.
     */
    private boolean dragging;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            close();
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    /**
     * 收起菜单
     */
    public void close() {
        scrollTo(0, 0);
    }

    public boolean isOpen() {
        return getScrollX() != 0;
    }

    private int menuWidth() {
        int width = 0;
        // Index 0 is the content and the visible children after it form the menu; widths 80 and
        // 120 give 200.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            LayoutParams lp = content.getLayoutParams();
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            // The content is forced to exactly the offered width, and its own layout height sets
            // the row height.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // Menu children take their width from their own params and are forced to the content's
            // height.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children sit side by side from x 0, so at scroll offset 0 only the content is
            // visible.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A move is taken only when it passes the touch slop and is more horizontal than
                // vertical; a vertical move leaves the events to the children and the list.
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    lastX = ev.getX();
                    // Stops the parent list from taking the gesture for vertical scrolling once
                    // swiping has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Claims the gesture so the following moves and the release arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the offset, which is clamped to 0..menu width.
                // With width 200 and offset 150, an 80 px move left gives 230, clamped to 200.
                int scroll = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(scroll, menuWidth())), 0);
                lastX = ev.getX();
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps by the halfway rule: with width 200, offset 120 opens fully and offset
                    // 90 closes.
                    scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                    dragging = false;
                } else if (isOpen()) {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
