/*
 * RecyclerView decoration that reserves a strip below every item, including the last, and strokes
 * a dashed horizontal line through the middle of it across the list's width inside its padding.
 * The protected constructor lets subclasses choose the line colour.
 */
package com.zenmelia.seedling.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的虚线分割线
 */
public class DashlineItemDivider extends RecyclerView.ItemDecoration {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int lineHeight;

    public DashlineItemDivider(Context context) {
        this(context, 0xFFCCCCCC);
    }

    protected DashlineItemDivider(Context context, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        // Whole pixels from density, at least 1: density 1.5 gives 1 and density 3 gives 3. The
        // same value sets both the reserved gap and the stroke width.
        lineHeight = Math.max(1, (int) density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(lineHeight);
        // Dashes are 4dp long with 3dp gaps.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, lineHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A stroke is centred on its path, so placing it half the line height below the item's
            // bottom margin puts the line inside the reserved gap.
            float y = child.getBottom() + params.bottomMargin + lineHeight / 2f;
            Path path = new Path();
            path.moveTo(left, y);
            path.lineTo(right, y);
            c.drawPath(path, paint);
        }
    }
}
