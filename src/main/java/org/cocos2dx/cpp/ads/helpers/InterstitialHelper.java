/*
 * Loads and shows one AdMob interstitial and tells native code when it closes. createAd, posted by
 * AdsHelper.load, requests an ad unless one is held or memory is low. The load callback stores the
 * ad with a paid-event reporter of type 1, and a failure clears it and goes to doLoadFailed. The
 * shared content callback logs the adapter and drops the ad once shown. On dismissal or a failed
 * show it sends the close event through doDismissed and queues a reload. Showing with no ad held
 * takes the same close-and-reload path after logging a fake_ready event.
 */
package org.cocos2dx.cpp.ads.helpers;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.cocos2dx.cpp.ads.AdEventHelper;
import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.cocos2dx.cpp.sdk.FirebaseDelegate;
import org.cocos2dx.cpp.sdk.MyUtils;

public class InterstitialHelper extends AdsHelper {
    private InterstitialAd mInterstitialAd = null;

    private InterstitialAdLoadCallback _adLoadCallback = null;
    private FullScreenContentCallback _contentCallback = null;

    /**
     * The close notification is posted to the Cocos2d-x GL thread instead of being called directly
     * from the ad callback.
     */
    private void doDismissed() {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdsJniHelper.onInterstitialCloseed();
            }
        });
    }

    private void initContentCallback() {
        if (_contentCallback != null)
            return;

        _contentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d(TAG, "FullAd onAdDismissedFullScreenContent");
                doDismissed();
                reload();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.d(TAG, "FullAd onAdFailedToShowFullScreenContent");
                // The mediation adapter's class name is cut to its last dot-separated part, so
                // a.b.SomeAdapter is logged as SomeAdapter, and a name with no dot is kept whole.
                String className = mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                String[] tmps = className.split("\\.");
                if(tmps.length > 0) {
                    className = tmps[tmps.length - 1];
                }

                Bundle bundle = new Bundle();
                bundle.putString("state","show_failed");
                bundle.putString("adapter",className);
                FirebaseDelegate.getInstance().doEventByBundle("ad_fullscreen_blank", bundle);

                // The ad is dropped after a failed show, so it is never retried. Native code gets
                // its close callback and a reload is queued, as after a dismissal.
                _bIsLoad = false;
                mInterstitialAd = null;
                doDismissed();
                reload();
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "FullAd onAdImpression");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "FullAd onAdShowedFullScreenContent");
                // The adapter name has to be read before the ad reference is cleared below.
                String className = mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                String[] tmps = className.split("\\.");
                if(tmps.length > 0) {
                    className = tmps[tmps.length - 1];
                }
                Bundle bundle = new Bundle();
                bundle.putString("adapter",className);
                FirebaseDelegate.getInstance().doEventByBundle("ad_fullscreen_show", bundle);

                // Dropping the ad after it appears lets createAd request a new one. Clearing
                // _bIsLoad makes show ignore calls until that load succeeds.
                _bIsLoad = false;
                mInterstitialAd = null;
            }
        };
    }

    private void initLoadCallback() {
        if (_adLoadCallback != null)
            return;

        _adLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Log.i(TAG, "Interstitial onAdLoaded");
                // doLoadSucceeded also resets the failure count that limits how many times reload
                // queues this helper.
                doLoadSucceeded();
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        AdEventHelper.do_send_ad_paid(adValue, 1);
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, "Interstitial onAdFailedToLoad -> " + loadAdError.getMessage());
                // switchAdId runs before doLoadFailed, so a queued reload later loads with
                // whatever id it leaves in _curAdId.
                mInterstitialAd = null;
                switchAdId();
                doLoadFailed();
            }
        };
    }

    @Override
    protected void createAd() {
        Log.i(TAG, "FullAd createAd");
        // Skips the request when an ad is still held or memory is low, leaving the slot not loading.
        if(mInterstitialAd != null){
           // load returns early while _bIsLoading is set, so clearing it here is what lets a later
           // load call through.
           _bIsLoading = false;
           return;
        }
        if(MyUtils.isOutOfMemory(_activity)){
            _bIsLoading = false;
            return;
        }
        initLoadCallback();
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(_activity, _curAdId, adRequest, _adLoadCallback);
    }

    @Override
    public void remove() {
        // Sets the forbid flag, after which load and show return early, and drops any held ad.
        super.remove();
        if(mInterstitialAd == null){
            return;
        }
        mInterstitialAd = null;
    }

    @Override
    protected void showAd() {
        if (mInterstitialAd == null) {
            // Reached when show found the slot loaded but no ad is held by the time the posted
            // task runs. Native code still gets its close callback and a reload is queued.
            FirebaseDelegate.getInstance().doEventByValue("ad_fullscreen_blank", "state","fake_ready");

            doDismissed();
            reload();
            return;
        }

        initContentCallback();
        // The callback is attached to each new InterstitialAd object, because every load produces
        // a fresh one.
        mInterstitialAd.setFullScreenContentCallback(_contentCallback);
        mInterstitialAd.show(_activity);
    }
}
