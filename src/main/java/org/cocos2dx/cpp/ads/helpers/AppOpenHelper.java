/*
 * Keeps at most one portrait app-open ad and shows it on request. AdsHelper.load posts createAd to
 * the UI thread, which starts a request unless an ad is already held or memory is low. The load
 * callback stores the ad, reports paid events with type 3 and marks the slot loaded, while a
 * failure goes to doLoadFailed, which may queue a reload. AdsHelper.show posts showAd, and the
 * content callback drops the ad once it is on screen and queues a reload when it is dismissed.
 */
package org.cocos2dx.cpp.ads.helpers;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.cocos2dx.cpp.ads.AdEventHelper;
import org.cocos2dx.cpp.sdk.MyUtils;

public class AppOpenHelper extends AdsHelper {
    /**
     * True from the moment the ad appears until it is dismissed, and showAd refuses to start a
     * second show in that window.
     */
    private boolean _isShowingAd = false;
    private AppOpenAd _appOpenAd = null;

    private AppOpenAd.AppOpenAdLoadCallback _loadCallback;
    private FullScreenContentCallback _contentCallback = null;

    private void initContentCallback() {
        if (_contentCallback != null)
            return;

        _contentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        _isShowingAd = false;
                        // Queues this helper on the AdsHelper reload list, which only happens when
                        // it is not already queued and fewer than five loads in a row have failed.
                        reload();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // createAd returns early while an ad is held, so dropping it here is what
                        // lets the next load request a fresh one. Clearing _bIsLoad makes show
                        // ignore calls until then.
                        _isShowingAd = true;
                        _bIsLoad = false;
                        _appOpenAd = null;
                    }
                };
    }

    private void initLoadCallback() {
        if (_loadCallback != null)
            return;

        // Created once and reused, so every request from createAd reports to the same callback
        // object.
        _loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(final AppOpenAd ad) {
                        Log.i(TAG, "AppOpen onAdLoaded");
                        _appOpenAd = ad;
                        _appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                AdEventHelper.do_send_ad_paid(adValue, 3);
                            }
                        });
                        doLoadSucceeded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, "AppOpen onAdFailedToLoad " + loadAdError.toString());
                        doLoadFailed();
                    }
                };
    }

    @Override
    protected void createAd() {
        if(_appOpenAd != null){
            return;
        }
        if(MyUtils.isOutOfMemory(_activity)){
            return;
        }
        Log.d(TAG, "AppOpen createAd");
        initLoadCallback();
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(_activity, _curAdId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, _loadCallback);
    }

    public boolean isShowing(){
        return _isShowingAd;
    }

    @Override
    public void remove() {
        super.remove();
    }

    @Override
    protected void showAd() {
        if (_isShowingAd) {
            return;
        }

        initContentCallback();
        _appOpenAd.setFullScreenContentCallback(_contentCallback);
        _appOpenAd.show(_activity);
    }
}
