/*
 * Robolectric tests of the settings screen, each reaching it as a user does, through the diary's
 * settings button, then checking what its switches, limit dialog, delete dialog and back controls
 * show and store. The private preferences file "ustawienia" links the steps: tests seed it with
 * commit before opening a screen, then read it back after clicks to see what the screen wrote. The
 * chart tests also use the settings() helper. Diary rows come from DiaryTest helpers, and the
 * database is closed after each test.
 */
package com.pritevik.bloodsugarunits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UstawieniaTest {
    /**
     * JUnit runs this after every test, whether it passed or failed, so the database the test used
     * is always closed before the next one.
     */
    @After
    public void closeDatabase() {
        DiaryTest.closeDatabaseOfThisTest();
    }

    /**
     * Seeding this file before open() is what makes a screen start in a given state, because the
     * screen reads it as it opens.
     */
    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ustawienia", Context.MODE_PRIVATE);
    }

    /** Opens the settings from the diary's button, as a person does. */
    static Ustawienia open() {
        // Going through the diary means the settings activity gets the intent the diary builds,
        // not a bare one.
        diary diary = DiaryTest.open();
        diary.findViewById(R.id.settingsButton).performClick();
        Intent intent = shadowOf(diary).getNextStartedActivity();
        // visible() attaches the window; without it, isShown would report false for the views the
        // tests check.
        return Robolectric.buildActivity(Ustawienia.class, intent).setup().visible().get();
    }

    /**
     * Opens the limit dialog, types the upper and lower values as text, so commas and empty fields
     * can be tried, and presses Yes. The dialog is returned so the caller can check whether it
     * closed.
     */
    static Dialog borderline(Ustawienia screen, String upper, String lower) {
        screen.findViewById(R.id.borderline).performClick();
        // Robolectric keeps the most recently shown dialog, which here is the one the click just
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.borderlineValue)).setText(upper);
        ((EditText) dialog.findViewById(R.id.borderlineValue2)).setText(lower);
        dialog.findViewById(R.id.borderlineButtonYes).performClick();
        return dialog;
    }

    @Test
    public void switchesShowAndStoreTheSettingsAndTheDiaryObeys() {
        // commit writes synchronously, so the value is in the file before the screen reads it. The
        // converter key is left unset, yet its switch is expected to be on.
        settings().edit().putBoolean("switchdataformat", true).commit();
        Ustawienia screen = open();
        assertTrue(((SwitchMaterial) screen.findViewById(R.id.switchDataFormat)).isChecked());
        assertFalse(((SwitchMaterial) screen.findViewById(R.id.switchCzasFormat)).isChecked());
        assertTrue(((SwitchMaterial) screen.findViewById(R.id.switchUnitConverter)).isChecked());
        // Each click flips a switch, and its new state is expected in the file at once, with no
        // separate save step.
        screen.findViewById(R.id.switchCzasFormat).performClick();
        screen.findViewById(R.id.switchUnitConverter).performClick();
        screen.findViewById(R.id.switchDataFormat).performClick();
        assertTrue(settings().getBoolean("switchczasformat", false));
        assertFalse(settings().getBoolean("switchkonverterformat", true));
        assertFalse(settings().getBoolean("switchdataformat", true));
        // A diary opened now reads the new settings, and after these three flips it is expected to
        // hide editText1.
        diary diary = DiaryTest.open();
        assertFalse(diary.findViewById(R.id.editText1).isShown());
    }

    @Test
    public void theUnitSwitchShowsTheLimitsInTheChosenUnit() {
        Ustawienia screen = open();
        // With nothing stored, the limit shows as 5.50. After the unit switch it shows 99.10 (5.5
        // × 18.018 = 99.099, rounded to two places) with the mg/dL label.
        assertEquals("5.50", ((TextView) screen.findViewById(R.id.textViewWartosci)).getText().toString());
        screen.findViewById(R.id.switchJednostkaFormat).performClick();
        assertTrue(settings().getBoolean("switchjednostkaformat", false));
        assertEquals("99.10", ((TextView) screen.findViewById(R.id.textViewWartosci)).getText().toString());
        assertEquals(screen.getString(R.string.mgdl), ((TextView) screen.findViewById(R.id.textViewJednostki)).getText().toString());
    }

    @Test
    public void theBorderlineDialogStoresBothUnits() {
        Ustawienia screen = open();
        // The lower value is typed with a comma and is still expected to be stored as 3.5.
        borderline(screen, "5.5", "3,5");
        // Each limit is stored in both units: 5.5 goes to borderlineus and 5.5 × 18.018 ≈ 99.10 to
        // borderlineeurope, and 3.5 gives 63.06 the same way.
        assertEquals(5.5f, settings().getFloat("borderlineus", 0), 0.001);
        assertEquals(99.10f, settings().getFloat("borderlineeurope", 0), 0.001);
        assertEquals(3.5f, settings().getFloat("borderlineus2", 0), 0.001);
        assertEquals(63.06f, settings().getFloat("borderlineeurope2", 0), 0.001);
        screen.findViewById(R.id.switchJednostkaFormat).performClick();
        // In mg/dL the typed value becomes borderlineeurope, and borderlineus is derived from it:
        // 100 / 18.018 ≈ 5.55. The empty lower field is accepted and stored as 0, which the
        // check's default of 1 makes visible.
        Dialog dialog = borderline(screen, "100", "");
        assertFalse(dialog.isShowing());
        assertEquals(5.55f, settings().getFloat("borderlineus", 0), 0.001);
        assertEquals(100f, settings().getFloat("borderlineeurope", 0), 0.001);
        assertEquals(0f, settings().getFloat("borderlineus2", 1), 0.001);
        assertEquals("100.00", ((TextView) screen.findViewById(R.id.textViewWartosci)).getText().toString());
    }

    @Test
    public void anEmptyLimitStoresNothingAndNoCloses() {
        Ustawienia screen = open();
        // An empty upper field with a filled lower one writes no borderlineus key at all.
        borderline(screen, "", "2");
        assertFalse(settings().contains("borderlineus"));
        screen.findViewById(R.id.borderline).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The field shows 5.50 even though nothing was stored, so the dialog fills in the default
        // upper limit.
        assertEquals("5.50", ((EditText) dialog.findViewById(R.id.borderlineValue)).getText().toString());
        // No closes the dialog and still writes nothing.
        dialog.findViewById(R.id.borderlineButtonNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(settings().contains("borderlineus"));
    }

    @Test
    public void deleteAllDeletesOnYesOnly() {
        // One row is stored first so that deleting has something to remove.
        DiaryTest.store("5.0", "90.09", "20250002083000", false, "");
        Ustawienia screen = open();
        screen.findViewById(R.id.attomicblaster).performClick();
        // No must leave the row in place, and only Yes empties the table.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonNo).performClick();
        assertEquals(1, DiaryTest.dao().getAll().size());
        screen.findViewById(R.id.attomicblaster).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonYes).performClick();
        assertTrue(DiaryTest.dao().getAll().isEmpty());
    }

    @Test
    public void theStayTunedDialogOpensAndCloses() {
        Ustawienia screen = open();
        screen.findViewById(R.id.staytuned).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // This dialog's close button reuses the borderlineButtonYes id.
        dialog.findViewById(R.id.borderlineButtonYes).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAndARightSwipeCloseTheSettings() {
        Ustawienia screen = open();
        screen.findViewById(R.id.powrotBtn).performClick();
        assertTrue(screen.isFinishing());
        screen = open();
        // PaywallTest's swipe helper; a right swipe is expected to finish the screen, just as the
        // back button does.
        PaywallTest.swipeRight(screen);
        assertTrue(screen.isFinishing());
    }
}
