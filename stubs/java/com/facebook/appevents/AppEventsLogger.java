package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;

/**
 * Stand-in for the Facebook SDK's AppEventsLogger: logs each event with Log.i under tag
 * "AppEventsLogger" once FacebookSdk.sdkInitialize has run, and drops it before.
 */
public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private final Context context;

    private AppEventsLogger(Context context) {
        this.context = context;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName) {
        if (!FacebookSdk.isInitialized(context)) {
            Log.i(TAG, "dropped event " + eventName + ": FacebookSdk.sdkInitialize has not run");
            return;
        }
        Log.i(TAG, "logEvent: " + eventName);
    }
}
