// Stand-in for MPAndroidChart (com.github.mikephil.charting): a vertical axis of a bar chart, on the left or right.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** The top label is always drawn. */
    public boolean isDrawTopYLabelEntryEnabled() {
        return true;
    }
}
