/*
 * Static helpers that send debug and warning messages, with or without a Throwable, to one shared
 * Logger; each method first passes the caller's tag through formatTag.
 */
package com.google.android.gms.games.internal;

import common.Logger;

public final class GamesLog {
    /**
     * Created once when the class loads and used by every method here.
     */
    private static final Logger logger = new Logger("Games");

    public static void logDebug(String tag, String message) {
        logger.debug(formatTag(tag), message);
    }

    public static void logDebugWithError(String tag, String message, Throwable error) {
        logger.debugWithError(formatTag(tag), message, error);
    }

    public static void logWarning(String tag, String message) {
        logger.warn(formatTag(tag), message);
    }

    public static void logWarningWithError(String tag, String message, Throwable error) {
        logger.warnWithError(formatTag(tag), message, error);
    }

    /**
     * Every public method calls this to produce the tag that goes to the logger.
     */
    private static String formatTag(String tag) {
        return String.format("", new Object[]{"PlayGamesServices", tag});
    }
}
