/*
 * Robolectric tests of the chart screen, opened through the diary's graph button after rows are
 * stored with DiaryTest.store and settings are seeded. They read the BarChart's data sets to see
 * which entries fall outside the limit band (red) and which fall inside it (green), and they read
 * the x-axis formatter to check the date labels. The pie test checks the percent shares and the
 * buttons that switch between the two charts. Every check is on the data and formatters the screen
 * hands to the chart views, not on drawn pixels.
 */
package com.pritevik.bloodsugarunits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WykresTest {
    @After
    public void closeDatabase() {
        DiaryTest.closeDatabaseOfThisTest();
    }

    /** Opens the chart from the diary's button, as a person does. */
    static Wykres open() {
        diary diary = DiaryTest.open();
        diary.findViewById(R.id.graphButton).performClick();
        Intent intent = shadowOf(diary).getNextStartedActivity();
        return Robolectric.buildActivity(Wykres.class, intent).setup().visible().get();
    }

    /** The x indexes of the bars in data set i. */
    static String bars(BarChart chart, int set) {
        StringBuilder xs = new StringBuilder();
        // Indexes are appended with no separator, so "12" means bars at x 1 and x 2. The result
        // reads correctly only while every index is a single digit.
        chart.getData().getDataSets().get(set).getEntries().forEach(entry -> xs.append((int) entry.getX()));
        return xs.toString();
    }

    @Test
    public void barsAreInTimeOrderRedOutsideTheBandAndGreenInside() {
        // Sets the lower limit to 4 and leaves the upper at its default of 5.5, so 6.0 and 3.5
        // fall outside the band and 5.0 falls inside.
        UstawieniaTest.settings().edit().putFloat("borderlineus2", 4f).commit();
        // Rows are stored out of time order: the stamps, not the insert order, decide the x index
        // (…0002 → 0, …0003 → 1, …0004 → 2).
        DiaryTest.store("6.0", "108.11", "20250003083000", false, "");
        DiaryTest.store("5.0", "90.09", "20250002083000", false, "");
        DiaryTest.store("3.5", "63.06", "20250004083000", false, "");
        Wykres chart = open();
        BarChart barChart = chart.findViewById(R.id.barChart);
        List<IBarDataSet> sets = barChart.getData().getDataSets();
        // In mmol/L the red and green bars are data sets 2 and 3. Set 2 holds x 1 (6.0) and x 2
        // (3.5), and set 3 holds x 0 (5.0).
        assertEquals("12", bars(barChart, 2));
        assertEquals("0", bars(barChart, 3));
        assertEquals(chart.getColor(R.color.kartaczerwona), sets.get(2).getColor());
        assertEquals(chart.getColor(R.color.kartazielona), sets.get(3).getColor());
        assertEquals(6.0f, sets.get(2).getEntries().get(0).getY(), 0);
        // The stamp …0002… is labelled 01/02/2025 by default; with day-first dates, the next test
        // expects 02/01/2025.
        assertEquals("01/02/2025", barChart.getXAxis().getValueFormatter().getFormattedValue(0));
        assertEquals("01/03/2025", barChart.getXAxis().getValueFormatter().getFormattedValue(1));
    }

    @Test
    public void theMgPerDlSettingUsesItsBandAndTheDayFirstDates() {
        // In mg/dL the red and green bars are sets 0 and 1 instead: 100.90 is above the default
        // 99.10 and goes to set 0, while 90.09 is inside the band.
        DiaryTest.settings("switchjednostkaformat", true);
        DiaryTest.settings("switchdataformat", true);
        DiaryTest.store("5.0", "90.09", "20250002083000", false, "");
        DiaryTest.store("5.6", "100.90", "20250003083000", false, "");
        BarChart barChart = open().findViewById(R.id.barChart);
        assertEquals("1", bars(barChart, 0));
        assertEquals("0", bars(barChart, 1));
        assertEquals(100.90f, barChart.getData().getDataSets().get(0).getEntries().get(0).getY(), 0.001);
        assertEquals("02/01/2025", barChart.getXAxis().getValueFormatter().getFormattedValue(0));
    }

    @Test
    public void thePieShowsTheRedAndGreenSharesAndTheBarButtonGoesBack() {
        // One of the four values, 7.0, is above 5.5, so the pie should read 25.0 % for red and
        // 75.0 % for green.
        DiaryTest.store("7.0", "126.13", "20250001083000", false, "");
        DiaryTest.store("5.0", "90.09", "20250002083000", false, "");
        DiaryTest.store("5.1", "91.89", "20250003083000", false, "");
        DiaryTest.store("5.2", "93.69", "20250004083000", false, "");
        Wykres chart = open();
        // The pie button shows the pie and hides the bars, and the bar button swaps them back.
        chart.findViewById(R.id.kolowyButton).performClick();
        PieChart pieChart = chart.findViewById(R.id.pieChart);
        assertTrue(pieChart.isShown());
        assertFalse(chart.findViewById(R.id.barChart).isShown());
        // valueText is the stub chart's helper: it returns each slice's share in percent,
        // formatted by the data's formatter.
        assertEquals("25.0 %", pieChart.valueText(0));
        assertEquals("75.0 %", pieChart.valueText(1));
        assertEquals(chart.getColor(R.color.kartaczerwona), pieChart.getData().getDataSet().getColor(0));
        chart.findViewById(R.id.slupokowyButton).performClick();
        assertTrue(chart.findViewById(R.id.barChart).isShown());
        assertFalse(pieChart.isShown());
        chart.findViewById(R.id.powrotBtn).performClick();
        assertTrue(chart.isFinishing());
    }
}
