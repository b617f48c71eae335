/* Stand-in for MPAndroidChart: what a bar chart draws from a set. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getEntries();

    int getColor();
}
