// Stand-in for MPAndroidChart (com.github.mikephil.charting): the bar series of a bar chart, with the bar
// width (in x units) and grouping of several series side by side.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        super(new ArrayList<IBarDataSet>(Arrays.asList(dataSets)));
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /** Width of one group: every set's bar plus the space after it, plus the space between groups. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSetCount() * (mBarWidth + barSpace) + groupSpace;
    }

    /**
     * Puts the i-th entry of every set side by side in group i, starting at fromX: half the group
     * space, then each set's bar with half the bar space on both sides, then the other half of the
     * group space.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int j = 0; j < getDataSetCount(); j++) {
            IBarDataSet set = getDataSetByIndex(j);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float start = fromX + i * groupWidth + groupSpace / 2f + j * (mBarWidth + barSpace);
                set.getEntryForIndex(i).setX(start + barSpace / 2f + mBarWidth / 2f);
            }
        }
        notifyDataChanged();
    }
}
