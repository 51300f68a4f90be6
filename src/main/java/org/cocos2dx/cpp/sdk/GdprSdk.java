/*
 * Requests a consent information update from the User Messaging Platform; once it succeeds, it
 * loads and shows the consent form if one is required. Each error is only logged.
 */
package org.cocos2dx.cpp.sdk;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Asks the User Messaging Platform for the consent information and shows the consent form when
 * it is required.
 */
public class GdprSdk {
    private static final String TAG = "GdprSdk";

    /**
     * underAgeOfConsent is sent with the request, marking the user as under the age of consent.
     */
    public static void init(final Activity activity, boolean underAgeOfConsent) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(underAgeOfConsent)
                .build();
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // Asynchronous: the first lambda runs after a successful update, the second on failure.
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> {
                    MyUtils.i(TAG, "consent status = " + consentInformation.getConsentStatus());
                    // Shows a form only when the consent status needs one; otherwise the callback
                    // runs at once.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
                        // formError is null when the form succeeded or was not needed.
                        if (formError != null) {
                            MyUtils.e(TAG, "consent form error: " + formError.getMessage());
                        }
                    });
                },
                formError -> MyUtils.e(TAG, "consent info update error: " + formError.getMessage()));
    }
}
