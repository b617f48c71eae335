/* Stand-in for MPAndroidChart: an axis; only its value formatter changes what is drawn. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter = new ValueFormatter() {
    };

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setAxisLineColor(int color) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    /**
     * Ignored here; MPAndroidChart's axis would start at min instead of a computed minimum.
     */
    public void setAxisMinimum(float min) {
    }

    public void setGranularity(float granularity) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }
}
