package fbsdk;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's settings: initialisation and the flags the app sets. The SDK
 * counts as initialised for the application whose context initialize was given.
 */
public class SdkSettings {
    private static Context sApplicationContext;
    private static boolean sAutoLogEnabled;
    private static boolean sActivated;
    private static boolean sAdvertiserIdEnabled;
    private static boolean sDataUsageLimited;

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        sApplicationContext = app != null ? app : context;
    }

    public static void setAutoLogEnabled(boolean enabled) {
        sAutoLogEnabled = enabled;
    }

    public static void activate() {
        sActivated = true;
    }

    public static void setAdvertiserIdEnabled(boolean enabled) {
        sAdvertiserIdEnabled = enabled;
    }

    public static void setDataUsageLimited(boolean limited) {
        sDataUsageLimited = limited;
    }

    /** Plumbing for the app events stand-in: whether initialize has run for this context's app. */
    public static boolean isInitialized(Context context) {
        if (context == null || sApplicationContext == null) {
            return false;
        }
        Context app = context.getApplicationContext();
        return (app != null ? app : context) == sApplicationContext;
    }
}
