package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk: initialisation and the flags the app sets. The SDK
 * counts as initialised for the application whose context sdkInitialize was given.
 */
public class FacebookSdk {
    private static Context sApplicationContext;
    private static boolean sAutoLogAppEventsEnabled;
    private static boolean sFullyInitialized;
    private static boolean sAdvertiserIDCollectionEnabled;
    private static boolean sLimitEventAndDataUsage;

    public static void sdkInitialize(Context context) {
        Context app = context.getApplicationContext();
        sApplicationContext = app != null ? app : context;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        sAutoLogAppEventsEnabled = enabled;
    }

    public static void fullyInitialize() {
        sFullyInitialized = true;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        sAdvertiserIDCollectionEnabled = enabled;
    }

    public static void setLimitEventAndDataUsage(Context context, boolean limitEventUsage) {
        sLimitEventAndDataUsage = limitEventUsage;
    }

    /** Plumbing for the app events stand-in: whether sdkInitialize has run for this context's app. */
    public static boolean isInitialized(Context context) {
        if (context == null || sApplicationContext == null) {
            return false;
        }
        Context app = context.getApplicationContext();
        return (app != null ? app : context) == sApplicationContext;
    }
}
