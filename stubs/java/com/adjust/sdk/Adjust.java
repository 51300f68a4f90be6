/*
 * Nothing is sent to any server in this stub, unlike the Adjust SDK, which sends tracked events
 * and ad revenue to its backend; here each call only writes a Log.i line.
 */
package com.adjust.sdk;

import android.util.Log;

/**
 * Stand-in for the Adjust SDK: logs what it would send with Log.i under tag "Adjust". Calls before
 * a valid onCreate are dropped, and that is logged.
 */
public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig sConfig;

    public static void onCreate(AdjustConfig config) {
        if (config == null || config.context == null || config.appToken == null || config.appToken.isEmpty()
                || !(AdjustConfig.ENVIRONMENT_SANDBOX.equals(config.environment)
                        || AdjustConfig.ENVIRONMENT_PRODUCTION.equals(config.environment))) {
            Log.i(TAG, "onCreate: invalid config, Adjust not started");
            return;
        }
        sConfig = config;
        Log.i(TAG, "onCreate: app token " + config.appToken + ", environment " + config.environment
                + (config.appSecret != null ? ", app secret set" : ", no app secret"));
    }

    private static boolean started(String what) {
        if (sConfig == null) {
            Log.i(TAG, what + " dropped: Adjust.onCreate has not run");
            return false;
        }
        return true;
    }

    public static void onResume() {
        if (started("onResume")) {
            Log.i(TAG, "onResume");
        }
    }

    public static void onPause() {
        if (started("onPause")) {
            Log.i(TAG, "onPause");
        }
    }

    public static void trackEvent(AdjustEvent event) {
        if (started("trackEvent " + event.eventToken)) {
            Log.i(TAG, "trackEvent: event token " + event.eventToken);
        }
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        String line = "source " + adRevenue.source + ", revenue " + adRevenue.revenue + ", currency "
                + adRevenue.currency;
        if (started("trackAdRevenue " + line)) {
            Log.i(TAG, "trackAdRevenue: " + line);
        }
    }
}
