// Stand-in for MPAndroidChart (com.github.mikephil.charting): a pair of floats; as a label anchor, the fraction
// of the text's width and height that sits at the given point (0.5, 0 = centred, top at the point).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
