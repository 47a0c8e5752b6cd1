// Stand-in for MPAndroidChart (com.github.mikephil.charting): an axis: its range, label positions and
// formatter, grid lines, axis line and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AxisBase extends ComponentBase {
    /** Label values computed by calculate(). */
    public float[] mEntries = new float[0];
    public int mEntryCount;

    private IAxisValueFormatter mValueFormatter;
    private final DecimalFormat mDefaultFormat = new DecimalFormat("#.##");
    private boolean mDrawGridLines = true;
    private int mGridColor = Color.GRAY;
    private float mGridLineWidth = 1f;
    private DashPathEffect mGridDashPathEffect;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled = false;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private boolean mCustomAxisMin = false;
    private boolean mCustomAxisMax = false;
    private float mAxisMinimum = 0f;
    private float mAxisMaximum = 0f;
    private float mInterval = 1f;
    private boolean mCenterAxisLabels = false;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /** Grid line width in dp. */
    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    /**
     * The count is stored unclamped here, whereas the library's setLabelCount limits it to between
     * 2 and 25.
     */
    public void setLabelCount(int count) {
        mLabelCount = count;
        mForceLabels = false;
    }

    /** With force, exactly count labels are spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Labels drawn in the middle between two label positions instead of on them. */
    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    /** Step between two label values, as computed by calculate(). */
    public float getInterval() {
        return mInterval;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    /**
     * This returns null until a formatter is set, and getFormattedLabel then falls back to the
     * "#.##" pattern; the library supplies a default axis formatter instead.
     */
    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntryCount) {
            return "";
        }
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(mEntries[index], this);
        }
        return mDefaultFormat.format(mEntries[index]);
    }

    /**
     * Sets the range from the data (where no minimum or maximum was set) and the label values:
     * forced labels are spread evenly; otherwise they sit on multiples of a step of about
     * range / (count - 1), never smaller than the granularity.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        // When the range is zero, only one end moves by 1 here; the library widens both ends by 1.
        if (max <= min) {
            if (mCustomAxisMax) {
                min = max - 1f;
            } else {
                max = min + 1f;
            }
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        float range = max - min;
        int count = Math.max(mLabelCount, 2);
        if (mForceLabels) {
            mInterval = range / (count - 1);
            mEntryCount = count;
            mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                mEntries[i] = min + i * mInterval;
            }
            return;
        }
        // The step is range / (count - 1), with no rounding. The library divides by the label
        // count, rounds the step to a significant figure, and computes the labels in its axis
        // renderer rather than here.
        mInterval = range / (count - 1);
        if (mGranularityEnabled && mInterval < mGranularity) {
            mInterval = mGranularity;
        }
        float first = (float) Math.ceil(min / mInterval) * mInterval;
        int n = first > max ? 0 : (int) Math.floor((max - first) / mInterval + 0.0001) + 1;
        mEntryCount = n;
        mEntries = new float[n];
        for (int i = 0; i < n; i++) {
            mEntries[i] = first + i * mInterval;
        }
    }
}
