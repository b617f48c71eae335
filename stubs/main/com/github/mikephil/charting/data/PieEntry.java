/* Stand-in for MPAndroidChart: one slice and its value. */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value, String label) {
        super(0, value);
    }
}
