/* Stand-in for MPAndroidChart: the slices of a pie chart. */
package com.github.mikephil.charting.data;

public class PieData extends ChartData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
