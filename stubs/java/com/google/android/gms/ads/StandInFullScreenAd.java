package com.google.android.gms.ads;

import android.app.Activity;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Stand-in plumbing shared by the full-screen ad stand-ins (InterstitialAd, RewardedAd, AppOpenAd;
 * not part of the real SDK): the answer to a load, and an ad that shows once, the player watching
 * it to the end unless a test had the player close it early.
 */
public abstract class StandInFullScreenAd {
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback contentCallback;
    private OnPaidEventListener paidListener;
    private boolean shown = false;

    /** Posts the answer to a load: the new ad when the ad unit id fills, else the load error. */
    protected static <A> void answerLoad(final String adUnitId, final Supplier<A> newAd,
                                         final Consumer<A> loaded, final Consumer<LoadAdError> failed) {
        StandInAds.post(() -> {
            LoadAdError error = StandInAds.loadError(adUnitId);
            if (error == null) {
                loaded.accept(newAd.get());
            } else {
                failed.accept(error);
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    /**
     * Posts what showing reports. On the first show over a resumed activity: shown, impression,
     * paid event, the reward (when given and the player did not close the ad early), dismissed.
     * On a later show, or over an activity that is not in the foreground: failed to show.
     */
    protected void showOnce(Activity activity, final Runnable reward) {
        final FullScreenContentCallback callback = contentCallback;
        if (shown || !activity.isResumed()) {
            // Code 1 is the "ad reused" show error, code 3 "app not in foreground".
            final AdError error = shown ? new AdError(1, "The ad has already been shown.")
                    : new AdError(3, "The app is not in the foreground.");
            StandInAds.post(() -> {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(error);
                }
            });
            return;
        }
        shown = true;
        final boolean closedEarly = StandInAds.takeCloseEarly();
        StandInAds.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            StandInAds.paidEvent(paidListener);
            if (reward != null && !closedEarly) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
