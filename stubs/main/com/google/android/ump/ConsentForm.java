/*
 * Stand-in for Google's User Messaging Platform: showing the form logs it, marks consent as
 * obtained and reports the form dismissed, as a person closing it would.
 */
package com.google.android.ump;

import android.app.Activity;
import android.util.Log;

public class ConsentForm {
    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        Log.i("UMP", "consent form shown");
        information.formShown();
        onDismissed.onConsentFormDismissed(null);
    }
}
