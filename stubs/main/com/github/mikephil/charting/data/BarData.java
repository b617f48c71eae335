/* Stand-in for MPAndroidChart: the bar sets of a bar chart. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
