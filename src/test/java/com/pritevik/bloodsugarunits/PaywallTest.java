/*
 * Robolectric tests for the paywall opened from the main screen's crown button, covering the price
 * label, purchase and offering errors, ways to close it, and a paid purchase reaching back to the
 * main screen. The offering's price is set through the purchases.price system property, and with
 * none set, no offering is found. A paid purchase is simulated by putting a custom Purchases
 * object into the library's static shared instance by reflection. The After method clears the
 * property and puts the original object back, since both outlive a single test.
 */
package com.pritevik.bloodsugarunits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.models.StoreTransaction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    /**
     * JUnit builds a new test object for each test, so this field captures the shared instance
     * before any test swaps it.
     */
    private final Purchases unpaid = Purchases.getSharedInstance();

    @After
    public void restore() {
        // Clearing the property keeps a price set in one test from giving a later test an
        // offering.
        System.clearProperty("purchases.price");
        ReflectionHelpers.setStaticField(Purchases.class, "sharedInstance", unpaid);
    }

    /** Opens the paywall the way the crown button does and returns it with its opener. */
    private static Paywall openFrom(MainActivity main) {
        main.findViewById(R.id.kropkiBtn2).performClick();
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(Paywall.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Paywall.class, intent).setup().visible().get();
    }

    /**
     * Passes the paywall's result code and intent to main as its activity result for the intent it
     * started.
     */
    private static void returnResult(MainActivity main, Paywall paywall) {
        Intent sent = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(sent, shadowOf(paywall).getResultCode(), shadowOf(paywall).getResultIntent());
    }

    @Test
    public void unpaidPurchaseShowsTheErrorAndStays() {
        System.setProperty("purchases.price", "1990000 USD");
        Paywall paywall = openFrom(MainActivityTest.start(MainActivityTest.FULL));
        Button removeAds = paywall.findViewById(R.id.removeadsBtn);
        // The button gets five spaces and the formatted price: "1990000 USD" shows as "$1.99".
        assertEquals(paywall.getString(R.string.removeads) + "     $1.99", removeAds.getText().toString());
        removeAds.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Purchase error: "));
        // A failed purchase leaves the paywall open so the user can try again.
        assertFalse(paywall.isFinishing());
    }

    @Test
    public void withNoOfferingTheButtonKeepsItsTextAndBuyingReportsTheError() {
        Paywall paywall = openFrom(MainActivityTest.start(MainActivityTest.FULL));
        Button removeAds = paywall.findViewById(R.id.removeadsBtn);
        // With no offering the label has no price, and a tap reports the offering error instead of
        // attempting a purchase.
        assertEquals(paywall.getString(R.string.removeads), removeAds.getText().toString());
        removeAds.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error fetching offerings: "));
    }

    @Test
    public void cancelClosesAndThePartialConsentPanelComesBack() {
        MainActivity main = MainActivityTest.start(MainActivityTest.PARTIAL);
        main.findViewById(R.id.removeBtn).performClick();
        // Opening the paywall hides the consent panel, and it only comes back once main receives
        // the paywall's result.
        assertFalse(main.findViewById(R.id.consentView).isShown());
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        Paywall paywall = Robolectric.buildActivity(Paywall.class, intent).setup().visible().get();
        paywall.findViewById(R.id.cancelBtn).performClick();
        assertTrue(paywall.isFinishing());
        returnResult(main, paywall);
        assertTrue(main.findViewById(R.id.consentView).isShown());
    }

    @Test
    public void aRightSwipeClosesThePaywall() {
        Paywall paywall = openFrom(MainActivityTest.start(MainActivityTest.FULL));
        swipeRight(paywall);
        assertTrue(paywall.isFinishing());
    }

    /**
     * The swipe moves 280 px to the right over 100 ms with only 10 px of vertical drift. All three
     * events share one down time, so they form a single gesture. The diary tests reuse it.
     */
    static void swipeRight(Activity activity) {
        long start = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 20, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_MOVE, 150, 305, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_UP, 300, 310, 0));
    }

    @Test
    public void aPaidPurchaseHidesTheAdsAndTheCrown() {
        System.setProperty("purchases.price", "1990000 USD");
        // getSharedInstance reads the static field, so replacing that field is the way to inject a
        // purchase that completes at once with the "pro" entitlement active.
        ReflectionHelpers.setStaticField(Purchases.class, "sharedInstance", new Purchases() {
            @Override
            public void purchase(PurchaseParams params, PurchaseCallback callback) {
                callback.onCompleted(new StoreTransaction(),
                        new CustomerInfo(Collections.singletonMap("pro", new EntitlementInfo(true))));
            }
        });
        MainActivity main = MainActivityTest.start(MainActivityTest.FULL);
        Paywall paywall = openFrom(main);
        paywall.findViewById(R.id.removeadsBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).getResultCode());
        assertTrue(paywall.isFinishing());
        // The stored flag marks the purchase, and the main screen hides the banner and crown once
        // it receives RESULT_OK.
        assertTrue(paywall.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getBoolean("kupionosharedpref", false));
        returnResult(main, paywall);
        assertFalse(((ViewGroup) main.findViewById(R.id.adContainerView)).getChildAt(0).isShown());
        assertFalse(main.findViewById(R.id.kropkiBtn2).isShown());
    }
}
