/*
 * Adds only constructors, so it measures, swipes and snaps exactly like SwipeMenuView and
 * SwipeMenuRecyclerView closes it the same way.
 */
package com.zenmelia.seedling.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 左滑删除的列表项，与 SwipeMenuView 相同
 */
public class SwipeItemLayout extends SwipeMenuView {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
