package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

/**
 * Stand-in plumbing shared by the Google Mobile Ads stand-ins (not part of the real SDK): the rule
 * that decides whether a load fills, the paid event of an impression and the full-screen show
 * sequence. Public only because the ad formats live in sub-packages.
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

    public static ResponseInfo responseInfo() {
        return new ResponseInfo();
    }

    /** One impression's paid event: 1000 micros in USD, precision 3 (precise). */
    public static void paidEvent(OnPaidEventListener listener) {
        if (listener != null) {
            listener.onPaidEvent(new AdValue(3, "USD", 1000));
        }
    }

    /**
     * Posts what showing a full-screen ad reports. On its first show: shown, impression, paid
     * event, the reward (when given and the player did not close the ad early), dismissed. On a
     * later show: failed to show.
     */
    public static void showFullScreen(boolean firstShow, final FullScreenContentCallback callback,
                                      final OnPaidEventListener paidListener, final Runnable reward) {
        if (!firstShow) {
            post(() -> {
                if (callback != null) {
                    // Code 1 is the "ad reused" show error.
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
                }
            });
            return;
        }
        final boolean closedEarly = closeNextEarly;
        closeNextEarly = false;
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            paidEvent(paidListener);
            if (reward != null && !closedEarly) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
