/*
 * RecyclerView that, on each finger down, closes every SwipeMenuView outside the touched item and
 * then leaves event interception to RecyclerView.
 */
package com.zenmelia.seedling.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 放左滑菜单项的列表：按下别的位置时收起已展开的菜单
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Null when the touch hits empty space; in that case the menus of every item are
            // closed.
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched) {
                    closeMenus(child);
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Searches the view tree depth-first and stops descending at the first SwipeMenuView on each
     * branch, closing it.
     */
    private void closeMenus(View view) {
        if (view instanceof SwipeMenuView) {
            ((SwipeMenuView) view).close();
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                closeMenus(group.getChildAt(i));
            }
        }
    }
}
