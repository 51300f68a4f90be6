/*
 * Bridges a Smaato rewarded interstitial to AdMob's rewarded mediation callbacks. loadAd keeps the
 * AdMob load callback, sets mediation metadata and starts the Smaato load, with this object as the
 * listener. On load, it hands AdMob an ad whose show call runs ad.showAd(), and keeps the event
 * callback that AdMob returns. Expiry and errors are mapped to an AdError and reported as load
 * failures. Start, click, reward and close events go to the stored event callback. Every callback
 * use is skipped while the field is null, so once onDestroy clears them, later events are dropped.
 */
package com.smaato.sdk.adapters.admob.rewarded;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.interstitial.InterstitialBase;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedError;
import com.smaato.sdk.rewarded.RewardedInterstitial;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.RewardedRequestError;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SMAAdMobRewardedVideoAd implements EventListener {
    private static final String TAG = SMAAdMobRewardedVideoAd.class.getSimpleName();

    /**
     * Set by loadAd and cleared by onDestroy. It is read on the success path and on every failure
     * path.
     */
    private MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback;
    /**
     * Stays null until onSuccess returns on the main thread, so show events that arrive before
     * then are ignored.
     */
    private MediationRewardedAdCallback mediationRewardedAdCallback;


    public void loadAd(@NonNull String adSpaceId, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        Log.d(TAG, "Loading Smaato rewarded video ad...");
        this.mediationAdLoadCallback = mediationAdLoadCallback;

        // These setters are static on InterstitialBase, so they affect every ad, and the last
        // values set win.
        InterstitialBase.setMediationNetworkSDKVersion("20.3.0");
        InterstitialBase.setMediationNetworkName(SMAAdMobSmaatoRewardedVideoAdapter.class.getSimpleName());
        InterstitialBase.setMediationAdapterVersion("20.3.0");

        RewardedInterstitial.loadAd(adSpaceId, this);
    }

    @Override
    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
        Log.d(TAG, "Smaato rewarded video ad loaded.");
        // A one-off single thread waits until the ad reports it can be presented, so onSuccess is
        // only called for an ad that showAd can display.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(() -> {
            while (!ad.isAvailableForPresentation()) {
                //busy wait
            }
            //Update the UI from the UI thread
            new Handler(Looper.getMainLooper()).post(() -> {
                // The field is read when the post runs, not when the ad loaded; if onDestroy ran
                // in between, onSuccess is skipped.
                Objects.onNotNull(mediationAdLoadCallback, callback -> {
                    // The lambda is the MediationRewardedAd. AdMob passes it a Context, which it
                    // ignores, and it shows the Smaato ad.
                    mediationRewardedAdCallback = callback.onSuccess(context -> ad.showAd());
                });
            });
        });
        // shutdown does not cancel the submitted wait; it lets that task finish and then ends the
        // thread.
        executorService.shutdown();
    }

    @Override
    public void onAdTTLExpired(@NonNull RewardedInterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato rewarded video ad expired.");
        // Expiry is passed as INTERNAL_ERROR, which createAdError maps to
        // ERROR_CODE_INTERNAL_ERROR through its default branch.
        Objects.onNotNull(mediationAdLoadCallback, callback ->
                callback.onFailure(createAdError(RewardedError.INTERNAL_ERROR, "Smaato rewarded video ad expired."))
        );
    }

    @Override
    public void onAdError(@NonNull RewardedInterstitialAd interstitialAd  , @NonNull RewardedError rewardedError) {
        String errorMessage = "Smaato rewarded video ad error. Error: " + rewardedError.toString();
        Log.d(TAG, errorMessage);
        // The same message is used for the log line and for the AdError text.
        Objects.onNotNull(mediationAdLoadCallback, callback -> callback.onFailure(createAdError(rewardedError, errorMessage)));
    }

    @Override
    public void onAdFailedToLoad(@NonNull RewardedRequestError rewardedRequestError) {
        String errorMessage = "Smaato rewarded video ad failed to load. Error: " + rewardedRequestError.getRewardedError().toString();
        Log.d(TAG, errorMessage);
        // The RewardedError is unwrapped from the request error for both the message and the error
        // code.
        Objects.onNotNull(mediationAdLoadCallback, callback -> callback.onFailure(createAdError(rewardedRequestError.getRewardedError(), errorMessage)));
    }


    @Override
    public void onAdStarted(@NonNull RewardedInterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato rewarded video ad opened.");
        Log.d(TAG, "Smaato rewarded video ad started.");
        // Each start reports, in order, an impression, the ad opening and the video start.
        Objects.onNotNull(mediationRewardedAdCallback, MediationAdCallback::reportAdImpression);
        Objects.onNotNull(mediationRewardedAdCallback, MediationAdCallback::onAdOpened);
        Objects.onNotNull(mediationRewardedAdCallback, MediationRewardedAdCallback::onVideoStart);
    }

    @Override
    public void onAdClicked(@NonNull RewardedInterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato rewarded video ad clicked.");
        Objects.onNotNull(mediationRewardedAdCallback, MediationAdCallback::reportAdClicked);
    }

    @Override
    public void onAdReward(@NonNull RewardedInterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato rewarded video ad reward.");
        // The reward is always preceded by video completion and is paid as one unit.
        Objects.onNotNull(mediationRewardedAdCallback, MediationRewardedAdCallback::onVideoComplete);
        Objects.onNotNull(mediationRewardedAdCallback, cb -> cb.onUserEarnedReward(getDefaultRewardItem()));
    }


    @Override
    public void onAdClosed(@NonNull RewardedInterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato rewarded video ad closed.");
        Objects.onNotNull(mediationRewardedAdCallback, MediationAdCallback::onAdClosed);
    }

    private RewardItem getDefaultRewardItem() {
        // A new item is built on each call, with a fixed amount of 1.
        return new RewardItem() {
            @Override public String getType() {
                return "";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        };
    }

    private AdError createAdError(RewardedError error, String errorMessage) {
        // INVALID_REQUEST maps to the invalid-request code, NETWORK_ERROR to the network code and
        // NO_AD_AVAILABLE to no fill. Every other value maps to internal error, and all cases use
        // the same domain string.
        switch (error) {
            case INVALID_REQUEST:
                return new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, errorMessage, "com.smaato.android.sdk");
            case NETWORK_ERROR:
                return new AdError(AdRequest.ERROR_CODE_NETWORK_ERROR, errorMessage, "com.smaato.android.sdk");
            case NO_AD_AVAILABLE:
                return new AdError(AdRequest.ERROR_CODE_NO_FILL, errorMessage, "com.smaato.android.sdk");
            default:
                return new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, errorMessage, "com.smaato.android.sdk");
        }
    }

    /**
     * Clearing both fields makes later Smaato events and any pending main-thread post skip their
     * AdMob calls. It does not stop a load that is in progress or the waiting thread.
     */
    public void onDestroy() {
        mediationAdLoadCallback  = null;
        mediationRewardedAdCallback = null;
    }
}
