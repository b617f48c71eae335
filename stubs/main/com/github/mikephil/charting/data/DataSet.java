/* Stand-in for MPAndroidChart: entries drawn in the set's colours. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet<E extends Entry> {
    private final List<E> entries;
    private List<Integer> colors = new ArrayList<>();

    public DataSet(List<E> entries, String label) {
        this.entries = entries;
        colors.add(0xFF8CEAFF);
    }

    public List<E> getEntries() {
        return entries;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor() {
        return colors.get(0);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    /**
     * Ignored here, as are the value text size and setDrawValues; MPAndroidChart keeps them per
     * set.
     */
    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
