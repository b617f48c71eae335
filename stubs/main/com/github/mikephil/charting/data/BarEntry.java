/* Stand-in for MPAndroidChart: one bar, at index x with height y. */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
