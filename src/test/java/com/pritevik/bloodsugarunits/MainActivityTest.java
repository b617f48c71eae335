/*
 * Robolectric tests for the converter screen. They cover live conversion between the glucose and
 * HbA1c fields, the caps on those fields, how often ads reload, the consent panel, and navigation
 * to the diary and the paywall. Ad, consent and analytics effects are checked by counting log
 * lines under their tags, and banner loads by the AdView's requests counter. The start, type, text
 * and logs helpers are shared with the diary and paywall tests.
 */
package com.pritevik.bloodsugarunits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * IAB TCF purpose-consent strings with one character per purpose: FULL consents to all ten
     * purposes and PARTIAL to the first two. The consent panel shows for PARTIAL and stays hidden
     * for FULL.
     */
    static final String FULL = "1111111111";
    static final String PARTIAL = "1100000000";

    /** Starts the converter with the given stored consent string, or none when null. */
    static MainActivity start(String consent) {
        // null writes nothing, which leaves the app in its first-start state, with no stored
        // consent.
        if (consent != null) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("IABTCF_PurposeConsents", consent).commit();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /**
     * Focuses the field before setting the text, as a user would. Each call is one edit for the ad
     * counters.
     */
    static void type(View field, String text) {
        field.requestFocus();
        ((EditText) field).setText(text);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * ShadowLog gathers entries during a test, so repeated calls in one test return growing
     * counts.
     */
    static long logs(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(start)).count();
    }

    @Test
    public void startShowsTheConverterInTheAppTheme() {
        MainActivity activity = start(FULL);
        assertEquals(R.style.Theme_BloodSugarUnits, (int) shadowOf(activity).callGetThemeResId());
        for (int id : new int[]{R.id.editTextNumber1, R.id.editTextNumber2, R.id.hba1c, R.id.kropkiBtn, R.id.kropkiBtn2}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // The two HbA1c fields start GONE, not just invisible, until the HbA1c button is pressed.
        assertEquals(View.GONE, activity.findViewById(R.id.editTextNumber3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.editTextNumber4).getVisibility());
        ViewGroup banner = activity.findViewById(R.id.adContainerView);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void typingConvertsIntoTheOtherFields() {
        MainActivity activity = start(FULL);
        type(activity.findViewById(R.id.editTextNumber1), "5.55");
        assertEquals("100.00", text(activity, R.id.editTextNumber2));
        // Field 4 and field 3 are filled even while hidden: 5.55 gives "5.1" and "32.4".
        assertEquals("5.1", text(activity, R.id.editTextNumber4));
        assertEquals("32.4", text(activity, R.id.editTextNumber3));
        assertTrue(activity.findViewById(R.id.textView4).isShown());
        type(activity.findViewById(R.id.editTextNumber2), "100");
        assertEquals("5.55", text(activity, R.id.editTextNumber1));
        // A comma is read as a decimal point.
        type(activity.findViewById(R.id.editTextNumber1), "5,55");
        assertEquals("100.00", text(activity, R.id.editTextNumber2));
    }

    @Test
    public void badInputClearsTheOtherFieldsAndIsLogged() {
        MainActivity activity = start(FULL);
        type(activity.findViewById(R.id.editTextNumber1), "5.55");
        // "1.2.3" cannot be parsed. The other fields are cleared, the label is hidden, and one
        // analytics event is logged.
        type(activity.findViewById(R.id.editTextNumber1), "1.2.3");
        assertEquals("", text(activity, R.id.editTextNumber2));
        assertEquals("", text(activity, R.id.editTextNumber3));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textView4).getVisibility());
        assertEquals(1, logs("FirebaseAnalytics", "BloodUnits_wywalilo"));
    }

    @Test
    public void hba1cButtonShowsAndHidesTheHba1cFields() {
        MainActivity activity = start(FULL);
        activity.findViewById(R.id.hba1c).performClick();
        assertEquals(activity.getString(R.string.hba1c2), text(activity, R.id.hba1c));
        assertTrue(activity.findViewById(R.id.editTextNumber3).isShown());
        assertTrue(activity.findViewById(R.id.editTextNumber4).isShown());
        activity.findViewById(R.id.hba1c).performClick();
        assertEquals(activity.getString(R.string.hba1c1), text(activity, R.id.hba1c));
        assertEquals(View.GONE, activity.findViewById(R.id.editTextNumber4).getVisibility());
    }

    @Test
    public void hba1cValuesAreCapped() {
        MainActivity activity = start(FULL);
        activity.findViewById(R.id.hba1c).performClick();
        type(activity.findViewById(R.id.editTextNumber4), "150");
        assertEquals("100.0", text(activity, R.id.editTextNumber4));
        type(activity.findViewById(R.id.editTextNumber3), "2000");
        assertEquals("1069.4", text(activity, R.id.editTextNumber3));
    }

    @Test
    public void glucoseAboveTheUpperLimitSnapsEveryFieldWhileHba1cShows() {
        MainActivity activity = start(FULL);
        activity.findViewById(R.id.hba1c).performClick();
        type(activity.findViewById(R.id.editTextNumber1), "200");
        assertEquals("156.69", text(activity, R.id.editTextNumber1));
        assertEquals("2823.3", text(activity, R.id.editTextNumber2));
        assertEquals("1069.4", text(activity, R.id.editTextNumber3));
        assertEquals("100.0", text(activity, R.id.editTextNumber4));
        type(activity.findViewById(R.id.editTextNumber2), "3000");
        assertEquals("156.69", text(activity, R.id.editTextNumber1));
        assertEquals("2823.3", text(activity, R.id.editTextNumber2));
    }

    @Test
    public void aNegativeMmolPerMolIsCleared() {
        MainActivity activity = start(FULL);
        activity.findViewById(R.id.hba1c).performClick();
        type(activity.findViewById(R.id.editTextNumber1), "0.5");
        // 0.5 still converts to 9.01 mg/dL, but both HbA1c fields come out empty.
        assertEquals("9.01", text(activity, R.id.editTextNumber2));
        assertEquals("", text(activity, R.id.editTextNumber3));
        assertEquals("", text(activity, R.id.editTextNumber4));
    }

    /**
     * Trace: the first load at start counts as 1. Edit 19 makes 2 and edit 38 makes 3. Edit 42
     * shows the interstitial but does not reload the banner, because 42 is not a multiple of 19.
     */
    @Test
    public void every19thEditReloadsTheBannerAndEvery42ndShowsTheInterstitial() {
        MainActivity activity = start(FULL);
        AdView banner = (AdView) ((ViewGroup) activity.findViewById(R.id.adContainerView)).getChildAt(0);
        assertEquals(1, banner.requests);
        View field = activity.findViewById(R.id.editTextNumber1);
        for (int edit = 1; edit <= 18; edit++) {
            type(field, String.valueOf(edit));
        }
        assertEquals(1, banner.requests);
        type(field, "19");
        assertEquals(2, banner.requests);
        for (int edit = 20; edit <= 41; edit++) {
            type(field, String.valueOf(edit));
        }
        assertEquals(3, banner.requests);
        assertEquals(0, logs("Ads", "interstitial shown"));
        type(field, "42");
        assertEquals(1, logs("Ads", "interstitial shown"));
        assertEquals(3, banner.requests);
    }

    @Test
    public void firstStartAsksForConsentThenShowsThePanelWhileConsentIsPartial() {
        // With no stored consent the form is shown once, and the panel then stays visible.
        MainActivity activity = start(null);
        assertEquals(1, logs("UMP", "consent form shown"));
        assertTrue(activity.findViewById(R.id.consentView).isShown());
    }

    @Test
    public void storedConsentDecidesThePanelAtStart() {
        assertTrue(start(PARTIAL).findViewById(R.id.consentView).isShown());
        // Each start writes the same preference, so the second call overwrites the first before
        // its activity starts.
        assertFalse(start(FULL).findViewById(R.id.consentView).isShown());
    }

    @Test
    public void consentButtonAsksAgainAndHidesThePanel() {
        MainActivity activity = start(PARTIAL);
        activity.findViewById(R.id.consentBtn).performClick();
        assertEquals(1, logs("UMP", "consent form shown"));
        assertFalse(activity.findViewById(R.id.consentView).isShown());
    }

    @Test
    public void removeButtonOpensThePaywallAndHidesThePanel() {
        MainActivity activity = start(PARTIAL);
        activity.findViewById(R.id.removeBtn).performClick();
        // getNextStartedActivity consumes the recorded intent, so each test checks it only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Paywall.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.findViewById(R.id.consentView).isShown());
    }

    @Test
    public void iconsAreBlackByDayAndTheChartIconOpensTheDiary() {
        MainActivity activity = start(FULL);
        assertEquals(R.drawable.wykresczarny, shadowOf(activity.findViewById(R.id.kropkiBtn).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.koronaczarna, shadowOf(activity.findViewById(R.id.kropkiBtn2).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.kropkiBtn).performClick();
        assertEquals(diary.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The night qualifier switches resources to dark mode, and the icons turn white.
     */
    @Test
    @Config(qualifiers = "night")
    public void iconsAreWhiteByNight() {
        MainActivity activity = start(FULL);
        assertEquals(R.drawable.wykresbialy, shadowOf(activity.findViewById(R.id.kropkiBtn).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.koronabiala, shadowOf(activity.findViewById(R.id.kropkiBtn2).getBackground()).getCreatedFromResId());
    }
}
