// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart's content area (the view less its
// offsets) and the touch matrix that zooms and scrolls the content.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF mContentRect = new RectF();
    private final Matrix mMatrixTouch = new Matrix();
    private final float[] mValues = new float[9];

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom, float width, float height) {
        mContentRect.set(offsetLeft, offsetTop, width - offsetRight, height - offsetBottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /** Scrolls the zoomed content sideways by dx pixels, never past either end. */
    public void translateX(float dx) {
        mMatrixTouch.getValues(mValues);
        float scaledWidth = contentWidth() * mValues[Matrix.MSCALE_X];
        float minTrans = Math.min(0f, contentWidth() - scaledWidth);
        float trans = mValues[Matrix.MTRANS_X] + dx;
        mValues[Matrix.MTRANS_X] = Math.max(minTrans, Math.min(0f, trans));
        mMatrixTouch.setValues(mValues);
    }
}
