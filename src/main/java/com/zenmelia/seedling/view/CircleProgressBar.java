/*
 * Draws a grey full ring and a green arc covering currentStep/maxStepNum of a circle, starting at
 * 12 o'clock. The same ratio appears as a whole percentage in the centre. update animates
 * currentStep with a ValueAnimator, and each frame invalidates the view so onDraw picks up the new
 * value.
 */
package com.zenmelia.seedling.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上画出 当前值/最大值 的弧，中间写百分比
 */
public class CircleProgressBar extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxStepNum = 100;
    private float currentStep = 0;
    /**
     * The running animation, kept so the next update call can cancel it.
     */
    private ValueAnimator animator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(8 * density);
        bgPaint.setColor(0xFFE5E5E5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF4CAF50);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxStepNum(int maxStepNum) {
        this.maxStepNum = maxStepNum;
        invalidate();
    }

    /**
     * 在 duration 毫秒内从当前值走到 step
     */
    public void update(int step, int duration) {
        if (this.animator != null) {
            this.animator.cancel();
        }
        // Starts from the currently displayed value, so a call during a running animation
        // continues from where the arc is instead of jumping.
        ValueAnimator animator = ValueAnimator.ofFloat(currentStep, step);
        this.animator = animator;
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentStep = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = bgPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The ring fits the largest centred square, inset by half the stroke because a stroke is
        // drawn centred on the oval. For example, a 200x100 px view with a 16 px stroke gives size
        // 100 and an oval from (58, 8) to (142, 92).
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // A non-positive maximum draws no arc and shows 0%, which avoids dividing by zero.
        float sweep = maxStepNum > 0 ? 360f * currentStep / maxStepNum : 0;
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
        // Moves the baseline by half the ascent-plus-descent span so the text is vertically
        // centred.
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        // The cast truncates; 2 of 3 steps gives 66%.
        int percent = maxStepNum > 0 ? (int) (100f * currentStep / maxStepNum) : 0;
        canvas.drawText(percent + "%", getWidth() / 2f, textY, textPaint);
    }
}
