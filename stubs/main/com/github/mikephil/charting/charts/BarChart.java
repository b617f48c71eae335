/* Stand-in for MPAndroidChart: one plain bar per entry in its data set's colour, x labels below. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Only redraws here, while MPAndroidChart animates the bars growing over the given duration.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * This setter and the next three do nothing, so every bar is squeezed into the view's width
     * with no scrolling or visible range, unlike MPAndroidChart.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
    }

    public void moveViewToX(float xValue) {
    }

    public void setBorderColor(int color) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setClipValuesToContent(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getData() == null) {
            return;
        }
        float count = 1;
        float highest = 0;
        for (IBarDataSet set : getData().getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                count = Math.max(count, entry.getX() + 1);
                highest = Math.max(highest, entry.getY());
            }
        }
        float slot = getWidth() / count;
        float labels = paint.getTextSize() * 2;
        float bottom = getHeight() - labels;
        for (IBarDataSet set : getData().getDataSets()) {
            paint.setColor(set.getColor());
            for (BarEntry entry : set.getEntries()) {
                float left = entry.getX() * slot + slot * (1 - getData().getBarWidth()) / 2;
                float top = highest > 0 ? bottom - bottom * entry.getY() / highest : bottom;
                canvas.drawRect(left, top, left + slot * getData().getBarWidth(), bottom, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getX()), left, getHeight() - labels / 4, paint);
                paint.setColor(set.getColor());
            }
        }
    }
}
