// Stand-in for ExpandableLayout (com.zallanex.expandablelayout): a vertical layout whose first child
// always shows and whose other children show only while expanded. A click on the layout toggles it,
// growing or shrinking over Settings.expandDuration; setExpand sets the state at once and quietly.
package com.zallanex.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout {

    public interface OnExpandListener {
        void onExpand(boolean expand);

        void onStartExpand(boolean expand);
    }

    private final Settings settings = new Settings();
    private OnExpandListener listener;
    private boolean expanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    public void setExpand(boolean expand) {
        expanded = expand;
        showContent(expand);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showContent(expanded);
    }

    private void showContent(boolean show) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void toggle() {
        final boolean expand = !expanded;
        if (listener != null) {
            listener.onStartExpand(expand);
        }
        int from = getHeight();
        showContent(true);
        int to;
        if (expand) {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            to = getMeasuredHeight();
        } else {
            to = getPaddingTop() + getPaddingBottom() + (getChildCount() > 0 ? getChildAt(0).getHeight() : 0);
        }
        final ViewGroup.LayoutParams params = getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(settings.expandDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.height = (Integer) animation.getAnimatedValue();
                setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(params);
                setExpand(expand);
                if (listener != null) {
                    listener.onExpand(expand);
                }
            }
        });
        animator.start();
    }
}
