/* Stand-in for MPAndroidChart: one slice per entry in its colour, with its value as text. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    /**
     * This setter and the next two are ignored, so no hole or entry labels are drawn, unlike
     * MPAndroidChart.
     */
    public void setHoleColor(int color) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    /**
     * Only redraws, with no animation or easing, unlike MPAndroidChart.
     */
    public void animateXY(int durationMillisX, int durationMillisY, Easing easing) {
        invalidate();
    }

    /** The text drawn on slice i: its value, or its share of the whole in percent. */
    public String valueText(int i) {
        // MPAndroidChart's PieChart has no such method.
        PieDataSet set = getData().getDataSet();
        float value = set.getEntries().get(i).getY();
        if (usePercentValues) {
            float total = 0;
            for (int j = 0; j < set.getEntries().size(); j++) {
                total += set.getEntries().get(j).getY();
            }
            value = total > 0 ? value / total * 100 : 0;
        }
        return getData().getValueFormatter().getFormattedValue(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getData() == null) {
            return;
        }
        PieDataSet set = getData().getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntries().size(); i++) {
            total += set.getEntries().get(i).getY();
        }
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF(0, 0, size, size);
        float start = -90;
        for (int i = 0; i < set.getEntries().size() && total > 0; i++) {
            float sweep = 360 * set.getEntries().get(i).getY() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(getData().getValueTextColor());
            paint.setTextSize(getData().getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
            canvas.drawText(valueText(i), (float) (size / 2 + size / 4 * Math.cos(middle)), (float) (size / 2 + size / 4 * Math.sin(middle)), paint);
            start += sweep;
        }
    }
}
