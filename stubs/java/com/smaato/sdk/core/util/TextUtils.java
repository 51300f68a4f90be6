package com.smaato.sdk.core.util;

import java.util.Map;
import java.util.TreeMap;

/** Stand-in for Smaato's TextUtils: reads a "k=v&k2=v2" query into a case-insensitive map. */
public final class TextUtils {
    private TextUtils() {
    }

    public static Map<String, String> parseQueryToCaseInsensitiveMap(String query) {
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                map.put(pair, "");
            } else {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }
}
