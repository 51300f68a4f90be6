package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import fbsdk.SdkSettings;

/**
 * Stand-in for the Facebook SDK's app events logger (shrunk name o_2): logs each event with Log.i
 * under tag "AppEventsLogger" once SdkSettings.initialize has run, and drops it before.
 */
public class o_2 {
    private static final String TAG = "AppEventsLogger";

    private final Context context;

    private o_2(Context context) {
        this.context = context;
    }

    /** A logger for this context. */
    public static o_2 d(Context context) {
        return new o_2(context);
    }

    /** Logs the event of this name. */
    public void b(String eventName) {
        if (!SdkSettings.isInitialized(context)) {
            Log.i(TAG, "dropped event " + eventName + ": SdkSettings.initialize has not run");
            return;
        }
        Log.i(TAG, "logEvent: " + eventName);
    }
}
