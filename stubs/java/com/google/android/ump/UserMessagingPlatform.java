package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for UMP's UserMessagingPlatform: one ConsentInformation per application; consent is
 * never required, so the consent form is never shown and its callback (posted) has no error.
 */
public class UserMessagingPlatform {
    private static ConsentInformation sConsentInformation;

    public static ConsentInformation getConsentInformation(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (sConsentInformation == null || sConsentInformation.applicationContext != app) {
            sConsentInformation = new ConsentInformation(app);
        }
        return sConsentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
