/*
 * Stand-in for Google's User Messaging Platform (consent SDK), a service that can't be had here.
 * Every update succeeds and a form is always available; the status is REQUIRED until a form has
 * been shown and OBTAINED after, kept in the app's preferences as the real SDK keeps it. No
 * consent string is written: nobody chose anything.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private final SharedPreferences state;

    ConsentInformation(Context context) {
        state = context.getSharedPreferences("ump", Context.MODE_PRIVATE);
    }

    public static class ConsentStatus {
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return true;
    }

    public int getConsentStatus() {
        return state.getBoolean("formShown", false) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    public void reset() {
        state.edit().putBoolean("formShown", false).apply();
    }

    void formShown() {
        state.edit().putBoolean("formShown", true).apply();
    }
}
