/* Stand-in for Google's User Messaging Platform: hands out the consent state and the form. */
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        // Succeeds at once, never calling onFailure; the real SDK loads it asynchronously.
        onSuccess.onConsentFormLoadSuccess(new ConsentForm(getConsentInformation(context)));
    }
}
