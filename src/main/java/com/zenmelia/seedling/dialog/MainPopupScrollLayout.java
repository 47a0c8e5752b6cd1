/*
 * Paging works by moving this view's own scroll offset, not by moving the children.
 * onInterceptTouchEvent takes over a gesture once the finger has moved sideways past the touch
 * slop, and onTouchEvent then scrolls by each move's delta. On release, snapToScreen rounds to a
 * page and starts the Scroller, which computeScroll replays frame by frame. mCurScreen is shared
 * by these paths and by onLayout, which uses it to realign the offset.
 */
package com.zenmelia.seedling.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children out side by side, one screen wide each, and pages between them: a sideways drag
 * moves the screens and on release it settles on the nearest one. Move.change() is called whenever
 * the current screen changes.
 */
public class MainPopupScrollLayout extends ViewGroup {

    public interface Move {
        void change();
    }

    private Scroller mScroller;
    private int mTouchSlop;
    /**
     * Set at the start of a snap, so it already names the target page while the animation is still
     * running.
     */
    private int mCurScreen = 0;
    private float mDownX;
    private float mLastX;
    private Move move;

    public MainPopupScrollLayout(Context context) {
        this(context, null);
    }

    public MainPopupScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPopupScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMove(Move move) {
        this.move = move;
    }

    public int getCurScreen() {
        return mCurScreen;
    }

    public void snapToScreen(int whichScreen) {
        // Clamps to the valid pages; with no children the min gives -1 and the max lifts it to 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int delta = whichScreen * getWidth() - getScrollX();
        // The duration equals the distance in pixels, taken as milliseconds: width 1080, scrollX
        // 1300 and target page 1 give delta -220 and a 220 ms scroll.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        boolean changed = whichScreen != mCurScreen;
        mCurScreen = whichScreen;
        invalidate();
        if (changed && move != null) {
            move.change();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets exactly this view's width and the unmodified height spec, and the
            // tallest child sets the height.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
        // Realigning while a snap runs would cut the snap short. Otherwise this keeps the page in
        // place after a size change: page 2 at width 1080 gives scrollX 2160.
        if (mScroller.isFinished()) {
            scrollTo(mCurScreen * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                // After interception, onTouchEvent gets the next MOVE without ever seeing this
                // DOWN, so mLastX must already hold the down point; the first scrollBy therefore
                // includes the slop distance.
                mLastX = mDownX;
                break;
            case MotionEvent.ACTION_MOVE:
                return Math.abs(ev.getX() - mDownX) > mTouchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag is not bounded here; scrolling past the first or last page is pulled
                // back by the clamp in snapToScreen on release.
                scrollBy((int) (mLastX - x), 0);
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest page: width 1080 and scrollX 1700 give (1700 + 540) / 1080
                // = 2.
                snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
                break;
        }
        // Consuming every event, DOWN included, keeps the rest of the gesture coming here even
        // where no child takes it.
        return true;
    }
}
