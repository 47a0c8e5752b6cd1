/*
 * Draws a vertical column of letters in equal-height cells and turns a finger position on it into
 * a letter index. Touch down and move pick the cell under the finger, highlight it through the
 * shared choose field and report the letter to the listener; lifting or cancelling clears the
 * highlight and asks the listener to hide. The letter list can be swapped at any time with
 * setLetter, which also resets the highlight.
 */
package com.zenmelia.seedling.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字母索引条：竖排画出字母(默认 A-Z 和 #)，手指按下/滑动时报告当前字母，抬起时通知隐藏
 */
public class SideBar extends View {
    private List<String> letters = new ArrayList<String>(Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted letter, or -1 when no finger is on the bar.
     */
    private int choose = -1;
    private OnCurrentLetterListener onCurrentLetterListener;

    public interface OnCurrentLetterListener {
        void showCurrentLetter(String currentLetter);

        void hideCurrentLetter();
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 times scaledDensity is the pixel size for 12sp, so the text follows the user's font
        // scale.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnCurrentLetterListener(OnCurrentLetterListener listener) {
        this.onCurrentLetterListener = listener;
    }

    /**
     * 换成给定的字母列表
     */
    public void setLetter(List<String> letters) {
        this.letters = letters;
        // The old index may be past the end of the new list, so the highlight is cleared.
        choose = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters == null || letters.isEmpty()) {
            return;
        }
        float cellHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? 0xFF3399FF : 0xFF666666);
            paint.setFakeBoldText(i == choose);
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down and centers the glyph in its cell; with a 540 px height and 27 letters each
            // cell is 20 px and letter 0 is centered at y 10.
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters == null || letters.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The finger's fraction of the height picks the cell: y 270 on a 540 px bar with
                // 27 letters gives 13.5, truncated to 13, which is "N".
                int index = (int) (event.getY() / getHeight() * letters.size());
                // Dragging above or below the bar gives an index outside the list, so it is pinned
                // to the first or last letter.
                index = Math.max(0, Math.min(index, letters.size() - 1));
                // The listener is called only when the cell changes, not on every move event.
                if (index != choose) {
                    choose = index;
                    invalidate();
                    if (onCurrentLetterListener != null) {
                        onCurrentLetterListener.showCurrentLetter(letters.get(index));
                    }
                }
                // Consuming the down event is what lets this view receive the following move and
                // up events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                if (onCurrentLetterListener != null) {
                    onCurrentLetterListener.hideCurrentLetter();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
