// Stand-in for MPAndroidChart (com.github.mikephil.charting): the one slice set of a pie chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(one(dataSet));
    }

    private static List<PieDataSet> one(PieDataSet dataSet) {
        List<PieDataSet> list = new ArrayList<>();
        list.add(dataSet);
        return list;
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }
}
