/* Stand-in for MPAndroidChart: how a chart's values are written. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class ChartData {
    private ValueFormatter valueFormatter = new ValueFormatter() {
    };
    private int valueTextColor;
    private float valueTextSize = 12;

    /**
     * Ignored here; MPAndroidChart passes this on to every data set.
     */
    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
