package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

/**
 * Stand-in plumbing shared by the Google Mobile Ads stand-ins (not part of the real SDK): the rule
 * that decides whether a load fills, the paid event of an impression and the player's early close.
 * Public only because the ad formats live in sub-packages.
 */
public final class StandInAds {
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d{16}/\\d{10}");
    private static boolean closeNextEarly = false;

    private StandInAds() {
    }

    /**
     * Test hook, the player's part: the player closes the next full-screen ad before its end, so
     * no reward is given.
     */
    public static void closeNextAdEarly() {
        closeNextEarly = true;
    }

    /** Whether the player closes this full-screen ad early; the hook is used up by it. */
    static boolean takeCloseEarly() {
        boolean early = closeNextEarly;
        closeNextEarly = false;
        return early;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Null when a request for this ad unit fills, else the error it fails with. */
    public static LoadAdError loadError(String adUnitId) {
        if (adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches()) {
            return null;
        }
        return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                "Invalid request: ad unit id '" + adUnitId + "' is not of the form ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");
    }

    /** One impression's paid event: 1000 micros in USD, precision 3 (precise). */
    public static void paidEvent(OnPaidEventListener listener) {
        if (listener != null) {
            listener.onPaidEvent(new AdValue(3, "USD", 1000));
        }
    }
}
