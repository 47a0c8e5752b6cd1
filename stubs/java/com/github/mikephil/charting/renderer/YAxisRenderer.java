// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws a y axis: labels beside the content,
// horizontal grid lines, the axis line and the axis's limit lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {
    protected YAxis mYAxis;
    private final Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mYAxis = yAxis;
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Pixel positions (x, y pairs) of the label values; only the y of each pair is used. */
    private float[] labelPositions() {
        float[] pts = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            pts[i * 2 + 1] = mYAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(pts);
        return pts;
    }

    private boolean isLeft() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        prepareLabelPaint(mYAxis);
        // A fixed 5 dp gap; MPAndroidChart takes this from the axis's x offset and can also put
        // labels inside the chart.
        float gap = Utils.convertDpToPixel(5f);
        float fixedPosition;
        if (isLeft()) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            fixedPosition = mViewPortHandler.contentLeft() - gap;
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            fixedPosition = mViewPortHandler.contentRight() + gap;
        }
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float offset = -(fm.ascent + fm.descent) / 2f;
        drawYLabels(c, fixedPosition, labelPositions(), offset);
    }

    /** Draws label i with its baseline at positions[i * 2 + 1] + offset. */
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        // The bottom label is always drawn here, unlike MPAndroidChart, where drawing it can be
        // turned off.
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                return;
            }
            c.drawText(mYAxis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        prepareGridPaint(mYAxis);
        float[] pts = labelPositions();
        Path path = new Path();
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            path.moveTo(mViewPortHandler.contentLeft(), pts[i * 2 + 1]);
            path.lineTo(mViewPortHandler.contentRight(), pts[i * 2 + 1]);
        }
        c.drawPath(path, mGridPaint);
    }

    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        float x = isLeft() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    public void renderLimitLines(Canvas c) {
        // Every limit line is drawn as a bare line; MPAndroidChart also skips disabled ones and
        // draws each line's label.
        for (LimitLine line : mYAxis.getLimitLines()) {
            float[] pt = {0f, line.getLimit()};
            mTrans.pointValuesToPixel(pt);
            mLimitLinePaint.setColor(line.getLineColor());
            mLimitLinePaint.setStrokeWidth(Utils.convertDpToPixel(line.getLineWidth()));
            mLimitLinePaint.setPathEffect(line.getDashPathEffect());
            Path path = new Path();
            path.moveTo(mViewPortHandler.contentLeft(), pt[1]);
            path.lineTo(mViewPortHandler.contentRight(), pt[1]);
            c.drawPath(path, mLimitLinePaint);
        }
    }
}
