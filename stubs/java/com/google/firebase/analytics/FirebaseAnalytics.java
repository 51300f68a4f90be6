package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Analytics: logs what it would send with Log.i under tag
 * "FirebaseAnalytics". Each event carries the user properties set so far; resetAnalyticsData resets them.
 */
public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics sInstance;

    private final Context applicationContext;
    private final Map<String, String> userProperties = new TreeMap<>();

    private FirebaseAnalytics(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** One instance per application. */
    public static FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (sInstance == null || sInstance.applicationContext != app) {
            sInstance = new FirebaseAnalytics(app);
        }
        return sInstance;
    }

    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        Map<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        Log.i(TAG, "logEvent: " + name + " params=" + values + " userProperties=" + userProperties);
    }

    public void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
        Log.i(TAG, "setUserProperty: " + name + "=" + value);
    }

    /** Resets the analytics data: the user properties are cleared. */
    public void resetAnalyticsData() {
        userProperties.clear();
        Log.i(TAG, "resetAnalyticsData: user properties reset");
    }
}
