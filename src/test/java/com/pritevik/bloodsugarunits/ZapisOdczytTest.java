/*
 * Robolectric tests of the PDF export. export() presses the diary's export button, checks the
 * storage permission request and the activity that is started, runs that activity, and reads
 * bloodsugar.pdf back from external storage. The file is the one ShadowPdfDocument writes, so the
 * tests search its text operators with regexes for row numbers, values, labels and the rg colour
 * set before each row number.
 */
package com.pritevik.bloodsugarunits;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ZapisOdczytTest {
    @After
    public void closeDatabase() {
        DiaryTest.closeDatabaseOfThisTest();
    }

    /** Exports from the diary's button, as a person does, and returns the PDF's text. */
    static String export() throws Exception {
        diary diary = DiaryTest.open();
        diary.findViewById(R.id.exportButton).performClick();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(diary).getLastRequestedPermission().requestedPermissions);
        Intent intent = shadowOf(diary).getNextStartedActivity();
        assertEquals(ZapisOdczyt.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and the file is expected to
        // exist after that with no further call.
        Robolectric.buildActivity(ZapisOdczyt.class, intent).setup();
        File pdf = new File(Environment.getExternalStorageDirectory(), "bloodsugar.pdf");
        // ISO-8859-1 turns each byte into one char, matching the encoding the shadow writes with,
        // so the text compares exactly.
        return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
    }

    /** The colour of the row whose number is drawn as the given text. */
    static String colourOfRow(String pdf, int number) {
        // Matches the operator the shadow writes for text, "r g b rg x y Td (n) Tj", and captures
        // the three colour fractions. find() stops at the first match, which is the first text
        // drawn exactly as that number.
        Matcher row = Pattern.compile("([\\d.]+ [\\d.]+ [\\d.]+) rg [\\d.]+ [\\d.]+ Td \\(" + number + "\\) Tj").matcher(pdf);
        assertTrue(row.find());
        return row.group(1);
    }

    @Test
    public void theExportWritesNumberedRowsNewestFirstThirtyAPage() throws Exception {
        // Stores 65 rows on consecutive stamps. Only the newest row, number 65, has 9.0 (162.16),
        // which is above the default 5.5.
        for (int day = 1; day <= 65; day++) {
            String value = day == 65 ? "9.0" : "5.0";
            DiaryTest.store(value, day == 65 ? "162.16" : "90.09", String.format("2025%04d083000", day), false, "");
        }
        String pdf = export();
        assertTrue(pdf.startsWith("%PDF-1.4"));
        // At 30 rows a page, 65 rows give 30 + 30 + 5, which is three pages.
        assertTrue(pdf.contains("/Count 3 "));
        assertTrue(pdf.contains("(Borderline:  5.5 mmol/L) Tj"));
        // Rows run newest first, so row 1's number is followed on the next drawn line by 9.0.
        assertTrue(Pattern.compile("Td \\(1\\) Tj ET\n[^\n]*Td \\(9.0\\) Tj").matcher(pdf).find());
        assertTrue(pdf.contains("(65) Tj"));
        // Row 1 (9.0) is red and row 2 (5.0) is green, each channel written as its 0–255 value
        // divided by 255, to three places.
        assertEquals("0.835 0.000 0.000", colourOfRow(pdf, 1));
        assertEquals("0.106 0.369 0.125", colourOfRow(pdf, 2));
        // Takes the text from the last content stream on, which is page 3 and must hold rows 61 to
        // 65 only.
        String page3 = pdf.substring(pdf.lastIndexOf("\nstream\n"));
        assertTrue(page3.contains("(61) Tj") && !page3.contains("(60) Tj"));
    }

    @Test
    public void theExportFollowsTheUnitAndFormatSettings() throws Exception {
        DiaryTest.settings("switchjednostkaformat", true);
        DiaryTest.settings("switchdataformat", true);
        DiaryTest.settings("switchczasformat", true);
        DiaryTest.store("5.6", "100.90", "20250003083000", false, "");
        String pdf = export();
        // The limit prints as 99.1 and the value as 100.90, which is above it, so row 1 is red.
        assertTrue(pdf.contains("(Borderline:  99.1 mg/dL) Tj"));
        assertTrue(pdf.contains("(100.90) Tj"));
        assertTrue(pdf.contains("(mg/dL) Tj"));
        assertTrue(pdf.contains("(03/01/2025) Tj"));
        assertTrue(pdf.contains("(14:30) Tj"));
        assertEquals("0.835 0.000 0.000", colourOfRow(pdf, 1));
    }

    @Test
    public void theSecondExportScreenShowsItsLayout() {
        ZapisOdczyt2 screen = Robolectric.buildActivity(ZapisOdczyt2.class).setup().visible().get();
        assertTrue(screen.findViewById(android.R.id.content).isShown());
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
    }
}
