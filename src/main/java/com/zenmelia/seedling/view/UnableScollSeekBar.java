/*
 * SeekBar that ignores touches, so the user can't move it and its progress changes only from code.
 */
package com.zenmelia.seedling.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 只用来显示进度、不能拖动的SeekBar
 */
public class UnableScollSeekBar extends SeekBar {

    public UnableScollSeekBar(Context context) {
        super(context);
    }

    public UnableScollSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also leaves the touch unconsumed for the parent views.
        return false;
    }
}
