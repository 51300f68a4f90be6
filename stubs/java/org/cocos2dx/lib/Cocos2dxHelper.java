package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper: the game's key/value store, kept in the
 * app's SharedPreferences. A double is stored as its long bits.
 */
public class Cocos2dxHelper {
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    private static SharedPreferences sPrefs;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sPrefs = (app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (sPrefs == null) {
            throw new IllegalStateException("Cocos2dxHelper.init has not run");
        }
        return sPrefs;
    }

    public static boolean getBoolForKey(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void setBoolForKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getIntegerForKey(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void setIntegerForKey(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static float getFloatForKey(String key, float defaultValue) {
        return prefs().getFloat(key, defaultValue);
    }

    public static void setFloatForKey(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public static double getDoubleForKey(String key, double defaultValue) {
        SharedPreferences prefs = prefs();
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        return Double.longBitsToDouble(prefs.getLong(key, 0L));
    }

    /**
     * Unlike this stub, the cocos2d-x helper saves a double with putFloat and reads it back with
     * getFloat, so precision beyond a float's is lost there but kept here.
     */
    public static void setDoubleForKey(String key, double value) {
        prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public static String getStringForKey(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void setStringForKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
