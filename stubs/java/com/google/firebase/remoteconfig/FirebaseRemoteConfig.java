package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for Firebase Remote Config: defaults come from a {@code <defaultsMap>} XML resource,
 * the server's values are those the console part (setServerValues) publishes, and
 * fetchAndActivate makes them active. Getters read active, then default, then 0, 0.0, "" or false.
 * One instance per FirebaseApp.
 */
public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final List<String> TRUE_WORDS = Arrays.asList("1", "true", "t", "yes", "y", "on");
    private static final List<String> FALSE_WORDS = Arrays.asList("0", "false", "f", "no", "n", "off", "");

    private static FirebaseRemoteConfig sInstance;
    private static Map<String, String> sServerValues = new HashMap<>();

    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (sInstance == null || sInstance.app != app) {
            sInstance = new FirebaseRemoteConfig(app);
        }
        return sInstance;
    }

    /**
     * The console's part for tests: publishes these values on the server; the next fetchAndActivate
     * fetches them. None are published at first.
     */
    public static void setServerValues(Map<String, String> values) {
        sServerValues = values == null ? new HashMap<>() : new HashMap<>(values);
    }

    /** Sets the defaults from an XML resource whose root is {@code <defaultsMap>}. */
    public void setDefaultsAsync(int xmlResId) {
        // Reads the resource at once on the calling thread and returns nothing, unlike Firebase,
        // whose setDefaultsAsync returns a Task.
        Context context = app.getApplicationContext();
        Map<String, String> loaded = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("entry".equals(parser.getName())) {
                        key = null;
                        value = null;
                    } else if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else if ("value".equals(parser.getName())) {
                        value = parser.nextText();
                    }
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null) {
                        loaded.put(key, value == null ? "" : value);
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not read the defaults XML resource " + xmlResId, e);
            return;
        } finally {
            parser.close();
        }
        defaults.clear();
        defaults.putAll(loaded);
    }

    /** Fetches the server's values and activates them; the result is true when they changed. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        // Every call fetches again, with no minimum fetch interval as Firebase has; the result is
        // true only when the fetched values differ from the active ones.
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, String> fetched = new HashMap<>(sServerValues);
            boolean changed = !fetched.equals(active);
            active = fetched;
            source.setResult(changed);
        });
        return source.getTask();
    }

    private <T> T read(String key, Function<String, T> parse, T fallback) {
        for (Map<String, String> values : Arrays.asList(active, defaults)) {
            String value = values.get(key);
            if (value == null) {
                continue;
            }
            try {
                T parsed = parse.apply(value);
                if (parsed != null) {
                    return parsed;
                }
            } catch (NumberFormatException e) {
                // Not of the asked type: try the next source.
            }
            Log.w(TAG, "Value \"" + value + "\" of " + key + " cannot be read as asked");
        }
        return fallback;
    }

    public double getDouble(String key) {
        return read(key, value -> Double.parseDouble(value.trim()), 0.0);
    }

    public long getLong(String key) {
        return read(key, value -> Long.parseLong(value.trim()), 0L);
    }

    public String getString(String key) {
        return read(key, value -> value, "");
    }

    public boolean getBoolean(String key) {
        return read(key, value -> {
            String word = value.trim().toLowerCase();
            if (TRUE_WORDS.contains(word)) {
                return Boolean.TRUE;
            }
            return FALSE_WORDS.contains(word) ? Boolean.FALSE : null;
        }, false);
    }
}
