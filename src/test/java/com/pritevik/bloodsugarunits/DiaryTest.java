/*
 * Robolectric tests for the diary screen that drive it through its own views and check the Room
 * table and the RecyclerView cards. Static helpers set up each case: store inserts rows straight
 * through the DAO, settings writes the preferences that switch units and formats, open starts the
 * activity and runs its queued work, and cards reads the list in screen order. Rows and
 * preferences are written before open in every test that uses them. The typing, log-counting and
 * swipe helpers come from the main screen and paywall tests, and pressBack is reused the same way.
 */
package com.pritevik.bloodsugarunits;

import static com.pritevik.bloodsugarunits.MainActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {
    /** Each test gets its own database: the app keeps one instance for its whole life. */
    @After
    public void closeDatabase() {
        closeDatabaseOfThisTest();
    }

    /**
     * Closing alone is not enough, because getInstance keeps handing back whatever the static
     * field holds. Clearing the field by reflection makes the next getInstance call build a new
     * database.
     */
    static void closeDatabaseOfThisTest() {
        RoomDB.getInstance(RuntimeEnvironment.getApplication()).close();
        ReflectionHelpers.setStaticField(RoomDB.class, "database", null);
    }

    /**
     * Calls getInstance every time instead of caching the DAO, so it reaches the new instance
     * after closeDatabaseOfThisTest.
     */
    static MainDao dao() {
        return RoomDB.getInstance(RuntimeEnvironment.getApplication()).mainDao();
    }

    /**
     * Only the eighth character of the key, the last digit of the day, feeds the date texts. For
     * "20250002083000" that is '2', giving date "02/01/2025" and dateus "01/02/2025", so keys need
     * a single-digit day. The time texts stay 14:30 and 02:30 PM whatever the key says. value1 and
     * value2 must use a dot, since Float.parseFloat rejects "5,5".
     */
    static MainData store(String value1, String value2, String priority, boolean star, String notes) {
        MainData data = new MainData();
        data.setValue1(value1);
        data.setValue2(value2);
        data.setTimeofday("Fasting");
        data.setNotes(notes);
        data.setDate("0" + priority.charAt(7) + "/01/2025");
        data.setDateus("01/0" + priority.charAt(7) + "/2025");
        data.setTime("14:30");
        data.setTimeus("02:30 PM");
        data.setPriority(priority);
        data.setV1(Float.parseFloat(value1));
        data.setV2(Float.parseFloat(value2));
        data.setDatems(0L);
        data.setTimems(0L);
        data.setStar(star);
        dao().insert(data);
        return data;
    }

    /**
     * commit writes synchronously, so the flag is in place when the next line opens the screen.
     */
    static void settings(String key, boolean on) {
        RuntimeEnvironment.getApplication().getSharedPreferences("ustawienia", Context.MODE_PRIVATE).edit().putBoolean(key, on).commit();
    }

    /**
     * setup() runs create, start and resume, visible() attaches the window, and idle then runs
     * what those steps posted to the main looper.
     */
    static diary open() {
        diary diary = Robolectric.buildActivity(diary.class).setup().visible().get();
        idle();
        return diary;
    }

    /**
     * Runs only the tasks already due on the paused main looper; delayed tasks wait for settle.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper clock two seconds ahead and runs everything due by then, which idle does
     * not. The tests call it after opening or closing the add panel and before checking what is
     * shown.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** The visible cards, top first. */
    static List<View> cards(diary diary) {
        RecyclerView list = diary.findViewById(R.id.recycler_view);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(list.getChildAt(i));
        }
        // A RecyclerView's child order need not match screen order, so sorting by top edge gives
        // top to bottom. Only attached children are counted.
        cards.sort(Comparator.comparingInt(View::getTop));
        return cards;
    }

    static String text(diary diary, int id) {
        return text(diary.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Rows are inserted as days 2, 4, 3 and must come back as 4, 3, 2, so the list orders by key
     * descending, not by insertion.
     */
    @Test
    public void theListShowsEveryReadingNewestOnTop() {
        store("5.0", "90.09", "20250002083000", false, "");
        store("7.0", "126.13", "20250004083000", false, "");
        store("6.0", "108.11", "20250003083000", false, "");
        diary diary = open();
        List<View> cards = cards(diary);
        assertEquals(3, cards.size());
        assertEquals("7.0", text(cards.get(0), R.id.viewHolderWartosc1));
        assertEquals("6.0", text(cards.get(1), R.id.viewHolderWartosc1));
        assertEquals("5.0", text(cards.get(2), R.id.viewHolderWartosc1));
    }

    /**
     * The quick converter takes a comma ("5,5" gives "99.10") and copies both numbers into the add
     * panel. Going back, 180 mg/dL gives "9.99". Text that is not a number clears the other field
     * and the panel's mg/dL field.
     */
    @Test
    public void theQuickConverterConvertsAndFillsThePanel() {
        diary diary = open();
        type(diary.findViewById(R.id.editText1), "5,5");
        assertEquals("99.10", text(diary, R.id.editText2));
        assertEquals("5,5", text(diary, R.id.dodajEditText1));
        assertEquals("99.10", text(diary, R.id.dodajEditText2));
        type(diary.findViewById(R.id.editText2), "180");
        assertEquals("9.99", text(diary, R.id.editText1));
        type(diary.findViewById(R.id.editText2), "1.2.3");
        assertEquals("", text(diary, R.id.editText1));
        assertEquals("", text(diary, R.id.dodajEditText2));
    }

    /**
     * Each setText counts as one conversion, so 39 calls stay below the threshold and the 40th
     * shows the interstitial once.
     */
    @Test
    public void every40thConversionShowsTheSecondInterstitial() {
        diary diary = open();
        View field = diary.findViewById(R.id.editText1);
        for (int edit = 1; edit < 40; edit++) {
            type(field, String.valueOf(edit));
        }
        assertEquals(0, MainActivityTest.logs("Ads", "interstitial shown for ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY"));
        type(field, "40");
        assertEquals(1, MainActivityTest.logs("Ads", "interstitial shown for ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY"));
    }

    @Test
    public void addStoresAReadingStampedNowAndListsIt() {
        diary diary = open();
        diary.findViewById(R.id.dodajButton).performClick();
        // settle lets the panel finish opening before its fields are read.
        settle();
        assertTrue(diary.findViewById(R.id.addLayout).isShown());
        Calendar now = Calendar.getInstance();
        // With no format settings, the panel shows today's date month-first, spinner position 0
        // and the grey star.
        assertEquals(android.text.format.DateFormat.format("MM/dd/yyyy", now).toString(), text(diary, R.id.dodajData));
        assertEquals(0, ((Spinner) diary.findViewById(R.id.dodajSpinner)).getSelectedItemPosition());
        assertEquals(R.drawable.stargrey, shadowOf(diary.findViewById(R.id.dodajStarButton).getBackground()).getCreatedFromResId());
        type(diary.findViewById(R.id.dodajEditText1), "6.1");
        assertEquals("109.91", text(diary, R.id.dodajEditText2));
        ((EditText) diary.findViewById(R.id.dodajNotes)).setText("after a walk");
        diary.findViewById(R.id.dodajStarButton).performClick();
        diary.findViewById(R.id.dodajDoneButton).performClick();
        settle();
        List<MainData> rows = dao().getAll();
        assertEquals(1, rows.size());
        MainData row = rows.get(0);
        assertEquals("6.1", row.getValue1());
        assertEquals("109.91", row.getValue2());
        assertEquals("Fasting", row.getTimeofday());
        assertEquals("after a walk", row.getNotes());
        assertTrue(row.getStar());
        // Calendar.MONTH is zero-based, so a save in March writes 02. The seconds pair is the
        // spinner position, 00 here.
        assertEquals(String.format("%04d%02d%02d%02d%02d00", now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)), row.getPriority());
        // One saved reading raises the stored ad counter from 0 to 1.
        assertEquals(1, diary.getSharedPreferences("licznikreklam", Context.MODE_PRIVATE).getInt("licznikreklam", 0));
        assertFalse(diary.findViewById(R.id.addLayout).isShown());
        assertEquals("6.1", text(cards(diary).get(0), R.id.viewHolderWartosc1));
    }

    /**
     * Done with an empty value field inserts nothing; this is checked right after the click.
     */
    @Test
    public void anEmptyValueStoresNothing() {
        diary diary = open();
        diary.findViewById(R.id.dodajButton).performClick();
        settle();
        diary.findViewById(R.id.dodajDoneButton).performClick();
        assertTrue(dao().getAll().isEmpty());
    }

    @Test
    public void thePickersAndTheSpinnerMakeThePriorityKeyAndTheShownTexts() {
        // The 24-hour switch makes the time field show "07:05" instead of "07:05 AM".
        settings("switchczasformat", true);
        diary diary = open();
        diary.findViewById(R.id.dodajButton).performClick();
        settle();
        diary.findViewById(R.id.dodajData).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 2 is March: it shows as 03 and goes into the key
        // as 02.
        date.updateDate(2024, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("03/05/2024", text(diary, R.id.dodajData));
        diary.findViewById(R.id.dodajCzas).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("07:05", text(diary, R.id.dodajCzas));
        ((Spinner) diary.findViewById(R.id.dodajSpinner)).setSelection(3);
        idle();
        // Typing into the mg/dL field fills the mmol/L one: 100 gives "5.55".
        type(diary.findViewById(R.id.dodajEditText2), "100");
        assertEquals("5.55", text(diary, R.id.dodajEditText1));
        // The row is read without running the looper, so the insert happens within the click.
        diary.findViewById(R.id.dodajDoneButton).performClick();
        MainData row = dao().getAll().get(0);
        // 2024, 02 (March), 05, 07:05, then 03 from the spinner.
        assertEquals("20240205070503", row.getPriority());
        assertEquals("05/03/2024", row.getDate());
        assertEquals("03/05/2024", row.getDateus());
        assertEquals("07:05", row.getTime());
        assertEquals("07:05 AM", row.getTimeus());
        assertEquals(diary.getResources().getStringArray(R.array.spinner)[3], row.getTimeofday());
    }

    /**
     * Newest is on top, so card 1 is the starred day-2 reading. The panel shows its month-first
     * date, its 12-hour time and the yellow star.
     */
    @Test
    public void tappingACardEditsThatReadingInThePanel() {
        store("5.0", "90.09", "20250002083000", true, "");
        store("6.0", "108.11", "20250003083000", false, "");
        diary diary = open();
        cards(diary).get(1).performClick();
        settle();
        assertTrue(diary.findViewById(R.id.addLayout).isShown());
        assertEquals("5.0", text(diary, R.id.dodajEditText1));
        assertEquals("01/02/2025", text(diary, R.id.dodajData));
        assertEquals("02:30 PM", text(diary, R.id.dodajCzas));
        assertEquals(R.drawable.staryellow, shadowOf(diary.findViewById(R.id.dodajStarButton).getBackground()).getCreatedFromResId());
        type(diary.findViewById(R.id.dodajEditText1), "5.2");
        diary.findViewById(R.id.dodajDoneButton).performClick();
        settle();
        MainData row = dao().pobierzwartosc1().get(0);
        assertEquals("5.2", row.getValue1());
        // Editing mmol/L recomputes the mg/dL text: 5.2 gives "93.69". The key stays the same and
        // the count stays 2, so the save updates the row in place.
        assertEquals("93.69", row.getValue2());
        assertEquals("20250002083000", row.getPriority());
        assertEquals(2, dao().getAll().size());
    }

    @Test
    public void editingOnlyTheNoteKeepsTheStoredNumbers() {
        store("5.0", "90.09", "20250002083000", false, "");
        diary diary = open();
        cards(diary).get(0).performClick();
        settle();
        type(diary.findViewById(R.id.dodajNotes), "after");
        diary.findViewById(R.id.dodajDoneButton).performClick();
        settle();
        MainData row = dao().getAll().get(0);
        assertEquals("after", row.getNotes());
        // A zero delta shows that saving a changed note leaves v1 and v2 exactly as stored.
        assertEquals(5.0f, row.getV1(), 0f);
        assertEquals(90.09f, row.getV2(), 0f);
    }

    @Test
    public void thePanelBinAndTheCardIconDeleteTheirReading() {
        store("5.0", "90.09", "20250002083000", false, "");
        store("6.0", "108.11", "20250003083000", false, "");
        store("7.0", "126.13", "20250004083000", false, "");
        diary diary = open();
        cards(diary).get(0).performClick();
        settle();
        // The panel's bin removes the reading it was opened on, 7.0, the newest.
        diary.findViewById(R.id.dodajBinButton).performClick();
        settle();
        assertEquals(2, dao().getAll().size());
        assertEquals("6.0", dao().pobierzwartosc2().get(0).getValue1());
        // After that delete, 6.0 is the top card, and its icon deletes it at once, with no looper
        // run.
        cards(diary).get(0).findViewById(R.id.viewHolderBtDelete).performClick();
        assertEquals(1, dao().getAll().size());
        assertEquals("5.0", dao().getAll().get(0).getValue1());
    }

    @Test
    public void theEditDialogSavesWhatWasEdited() {
        store("5.0", "90.09", "20250002083000", true, "before");
        diary diary = open();
        cards(diary).get(0).findViewById(R.id.viewHolderBtEdit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the 24-hour time text even though the settings are left at their
        // defaults.
        assertEquals("5.0", text(dialog.findViewById(android.R.id.content), R.id.dialogWartosc1));
        assertEquals("14:30", text(dialog.findViewById(android.R.id.content), R.id.dialogCzas));
        ((EditText) dialog.findViewById(R.id.dialogNotatki)).setText("after");
        ((EditText) dialog.findViewById(R.id.dialogWartosc1)).setText("5.5");
        dialog.findViewById(R.id.dialogBTUpdate).performClick();
        MainData row = dao().getAll().get(0);
        assertEquals("after", row.getNotes());
        assertEquals("5.5", row.getValue1());
        // Fields the dialog does not edit (key, 12-hour time and star) keep their stored values.
        assertEquals("20250002083000", row.getPriority());
        assertEquals("02:30 PM", row.getTimeus());
        assertTrue(row.getStar());
        // The card shows the new note only after the looper runs.
        idle();
        assertEquals("after", text(cards(diary).get(0), R.id.viewHolderNotes));
    }

    @Test
    public void resetDeletesEveryReading() {
        store("5.0", "90.09", "20250002083000", false, "");
        store("6.0", "108.11", "20250003083000", false, "");
        diary diary = open();
        diary.findViewById(R.id.resetButton).performClick();
        idle();
        assertTrue(dao().getAll().isEmpty());
        assertTrue(cards(diary).isEmpty());
    }

    /**
     * The keys put 5.6 on top. It is outside the default band and gets the red border and red
     * text, while 5.5 inside gets the green border. A starred card shows the small star, and an
     * unstarred one has a transparent colour background. The notes line shows only when the note
     * is not empty.
     */
    @Test
    public void cardsAreGreenInsideTheBandAndRedOutside() {
        store("5.5", "99.10", "20250002083000", false, "");
        store("5.6", "100.90", "20250003083000", true, "a note");
        diary diary = open();
        List<View> cards = cards(diary);
        View outside = cards.get(0);
        View inside = cards.get(1);
        assertEquals(R.drawable.borders5, shadowOf(outside.findViewById(R.id.cardViewLayout).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.borders2, shadowOf(inside.findViewById(R.id.cardViewLayout).getBackground()).getCreatedFromResId());
        assertEquals(diary.getColor(R.color.textczerwony), ((TextView) outside.findViewById(R.id.viewHolderWartosc1)).getCurrentTextColor());
        assertEquals(diary.getString(R.string.mmolL), text(inside, R.id.viewHolderUnits));
        assertEquals("01/02/2025", text(inside, R.id.viewHolderData));
        assertEquals("02:30 PM", text(inside, R.id.viewHolderCzas));
        assertEquals(R.drawable.littlestar, shadowOf(outside.findViewById(R.id.starButton).getBackground()).getCreatedFromResId());
        assertEquals(0, ((ColorDrawable) inside.findViewById(R.id.starButton).getBackground()).getColor());
        assertTrue(outside.findViewById(R.id.viewHolderNotes).isShown());
        assertFalse(inside.findViewById(R.id.viewHolderNotes).isShown());
    }

    /**
     * With mg/dL turned on, the band set here runs from 70 to 100. 100.00 on the upper limit
     * counts as inside, and 69.99 just under the lower limit is outside. The date switch picks the
     * day-first text "03/01/2025", and the time switch picks "14:30".
     */
    @Test
    public void cardsFollowTheUnitAndFormatSettings() {
        settings("switchjednostkaformat", true);
        settings("switchdataformat", true);
        settings("switchczasformat", true);
        RuntimeEnvironment.getApplication().getSharedPreferences("ustawienia", Context.MODE_PRIVATE).edit()
                .putFloat("borderlineeurope", 100f).putFloat("borderlineeurope2", 70f).commit();
        store("5.5", "69.99", "20250002083000", false, "");
        store("5.6", "100.00", "20250003083000", false, "");
        diary diary = open();
        List<View> cards = cards(diary);
        View inside = cards.get(0);
        View below = cards.get(1);
        assertTrue(inside.findViewById(R.id.viewHolderWartosc2).isShown());
        assertFalse(inside.findViewById(R.id.viewHolderWartosc1).isShown());
        assertEquals(diary.getString(R.string.mgdl), text(inside, R.id.viewHolderUnits));
        assertEquals(R.drawable.borders2, shadowOf(inside.findViewById(R.id.cardViewLayout).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.borders5, shadowOf(below.findViewById(R.id.cardViewLayout).getBackground()).getCreatedFromResId());
        assertEquals("03/01/2025", text(inside, R.id.viewHolderData));
        assertEquals("14:30", text(inside, R.id.viewHolderCzas));
    }

    /**
     * The panel's back button discards the typed value. A hardware back with the panel open closes
     * only the panel, and a second back finishes the activity.
     */
    @Test
    public void backClosesThePanelUnsavedAndThenLeavesTheDiary() {
        diary diary = open();
        diary.findViewById(R.id.dodajButton).performClick();
        settle();
        type(diary.findViewById(R.id.dodajEditText1), "6.1");
        diary.findViewById(R.id.dodajBackButton).performClick();
        settle();
        assertFalse(diary.findViewById(R.id.addLayout).isShown());
        assertTrue(diary.findViewById(R.id.dodajButton).isShown());
        diary.findViewById(R.id.dodajButton).performClick();
        settle();
        pressBack(diary);
        settle();
        assertFalse(diary.findViewById(R.id.addLayout).isShown());
        assertFalse(diary.isFinishing());
        assertTrue(dao().getAll().isEmpty());
        pressBack(diary);
        assertTrue(diary.isFinishing());
    }

    /**
     * Both halves of the key press are sent, since an Activity acts on back only when the up event
     * follows a tracked down.
     */
    static void pressBack(diary diary) {
        diary.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        diary.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theCloseButtonAndARightSwipeLeaveTheDiary() {
        diary diary = open();
        diary.findViewById(R.id.zamknijBtn).performClick();
        assertTrue(diary.isFinishing());
        diary = open();
        // The swipe helper comes from the paywall tests.
        PaywallTest.swipeRight(diary);
        assertTrue(diary.isFinishing());
    }
}
