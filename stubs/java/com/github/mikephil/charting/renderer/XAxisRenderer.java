// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws the x axis: labels under (or over) the
// content, vertical grid lines and the axis line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mXAxis = xAxis;
    }

    private float[] labelPositions(boolean centred) {
        float[] pts = new float[mXAxis.mEntryCount * 2];
        float shift = centred && mXAxis.isCenterAxisLabelsEnabled() ? mXAxis.getInterval() / 2f : 0f;
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            pts[i * 2] = mXAxis.mEntries[i] + shift;
        }
        mTrans.pointValuesToPixel(pts);
        return pts;
    }

    private boolean inContent(float x) {
        return x >= mViewPortHandler.contentLeft() - 1f && x <= mViewPortHandler.contentRight() + 1f;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        prepareLabelPaint(mXAxis);
        float[] pts = labelPositions(true);
        float gap = Utils.convertDpToPixel(4f);
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float y = bottom ? mViewPortHandler.contentBottom() + gap : mViewPortHandler.contentTop() - gap;
        MPPointF anchor = new MPPointF(0.5f, bottom ? 0f : 1f);
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            if (inContent(pts[i * 2])) {
                // The rotation is always 0 here, whereas the library passes the axis label
                // rotation angle.
                drawLabel(c, mXAxis.getFormattedLabel(i), pts[i * 2], y, anchor, 0f);
            }
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        prepareGridPaint(mXAxis);
        float[] pts = labelPositions(false);
        Path path = new Path();
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            if (inContent(pts[i * 2])) {
                path.moveTo(pts[i * 2], mViewPortHandler.contentBottom());
                path.lineTo(pts[i * 2], mViewPortHandler.contentTop());
            }
        }
        c.drawPath(path, mGridPaint);
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        // The colour and width stay as the base constructor set them, gray and 1 dp; the library
        // sets them from the axis line settings before drawing.
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }
}
