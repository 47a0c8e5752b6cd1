// Stand-in for MPAndroidChart (com.github.mikephil.charting): turns values into pixels: the value range is
// stretched over the content area, then the touch matrix (zoom, scroll) is applied.
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler mViewPortHandler;
    private float mXMin, mYMin, mScaleX = 1f, mScaleY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepare(float xMin, float xRange, float yMin, float yRange) {
        mXMin = xMin;
        mYMin = yMin;
        mScaleX = mViewPortHandler.contentWidth() / xRange;
        mScaleY = mViewPortHandler.contentHeight() / yRange;
    }

    /** pts holds x, y pairs of values; they are replaced by their pixel positions. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = (pts[i] - mXMin) * mScaleX;
            pts[i + 1] = -(pts[i + 1] - mYMin) * mScaleY;
        }
        mViewPortHandler.getMatrixTouch().mapPoints(pts);
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] += mViewPortHandler.contentLeft();
            pts[i + 1] += mViewPortHandler.contentBottom();
        }
    }
}
