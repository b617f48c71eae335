/* Stand-in for MPAndroidChart: a value written as a percentage. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

public class PercentFormatter extends ValueFormatter {
    public PercentFormatter(PieChart pieChart) {
    }

    @Override
    public String getFormattedValue(float value) {
        return super.getFormattedValue(value) + " %";
    }
}
