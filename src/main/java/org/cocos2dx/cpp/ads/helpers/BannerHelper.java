/*
 * Keeps one adaptive banner AdView pinned to the bottom centre of the activity's root FrameLayout.
 * createAd, posted to the UI thread by AdsHelper.load, destroys any previous view, adds a new
 * hidden one sized to the screen width and requests an ad. On success the listener marks the slot
 * loaded. It then applies the stored visibility or, if the slot was forbidden during the request,
 * tears the view down. _bVisible keeps the last requested visibility, so a setVisible call made
 * before the banner exists is applied once it loads.
 */
package org.cocos2dx.cpp.ads.helpers;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import org.cocos2dx.cpp.FunctionLibrary;
import org.cocos2dx.cpp.ads.AdEventHelper;

public class BannerHelper extends AdsHelper {
    private boolean _bVisible = true;
    private AdView bannerView = null;

    private AdListener adListener = null;

    private FrameLayout _layout;

    /**
     * Reads the static activity, so AdsHelper.initialize must have run first. Each banner view is
     * added to this root layout.
     */
    public BannerHelper() {
        _layout = (FrameLayout)_activity.getWindow().getDecorView().getRootView();
    }

    private AdSize getAdSize(){
        Display display = _activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in dp for the adaptive size: 1080 px at density 2.75 gives 392.7, which is
        // truncated to 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(_activity, adWidth);
    }

    private int getBannerViewHeight(){
        // Adaptive banner height converted from dp to pixels.
        DisplayMetrics displayMetrics = _activity.getApplicationContext().getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // The dp height is converted to pixels with rounding. For example, 50 dp at 2.75 gives 137.5 + 0.5, which becomes 138 px.
        return (int)(getAdSize().getHeight() * density + 0.5f);
    }

    private void initAdListener(){
        if(adListener != null)
            return;

        // Built once and attached to each new AdView, so every banner reports through the same
        // listener.
        adListener =  new AdListener () {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError){
                Log.d(TAG, "Banner onAdFailedToLoad -> " + loadAdError);
                switchAdId();
                doLoadFailed();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                FunctionLibrary.doEventByName("ad_banner_impression");
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "Banner onAdLoaded");
                doLoadSucceeded();

                // remove returns early while _bIsLoading is set, so a forbid issued during the
                // request only takes effect here, after doLoadSucceeded has cleared that flag.
                if(_bForbidState){
                    remove();
                    return;
                }
                setVisible(_bVisible);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        };
    }

    @Override
    protected void createAd() {
        // Each load builds a fresh view, so the old one is detached and destroyed first.
        if (bannerView != null) {
            _layout.removeView(bannerView);
            bannerView.destroy();
            bannerView = null;
        }

        Log.i(TAG, "Banner createAd AdId -> " + _curAdId);
        initAdListener();

        bannerView = new AdView(_activity);
        bannerView.setAdSize(getAdSize());
        bannerView.setAdUnitId(_curAdId );
        bannerView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                AdEventHelper.do_send_ad_paid(adValue, 0);
            }
        });
        // Width wraps the content, while the height is fixed in pixels to match the adaptive size.
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, getBannerViewHeight());
        adParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
        bannerView.setLayoutParams(adParams);
        bannerView.setAdListener(adListener);

        // Stays hidden until onAdLoaded applies _bVisible, so nothing shows before an ad arrives.
        bannerView.setVisibility(View.GONE);

        _layout.addView(bannerView);
        AdRequest request = new AdRequest.Builder().build();
        bannerView.loadAd(request);
    }

    @Override
    public void remove(){
        super.remove();
        // The view is kept while a request is in flight, and onAdLoaded calls remove again once
        // loading has cleared. Otherwise the view is detached and destroyed on the UI thread,
        // where createAd also touches it.
        if(bannerView == null || _bIsLoading){
            return;
        }
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _layout.removeView(bannerView);
                bannerView.destroy();
                bannerView = null;
            }
        });
    }

    public void setVisible(boolean bValue) {
        Log.i(TAG, "Banner setVisible -> " + String.valueOf(bValue));
        // The flag is stored even when no view exists, so a later onAdLoaded can apply it. The
        // posted task reads it when it runs, so the latest value wins.
        _bVisible = bValue;
        if(bannerView == null){
            return;
        }
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // remove's destroy task may have run first and dropped the view.
                if (bannerView != null) {
                    bannerView.setVisibility(_bVisible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Banners are shown through setVisible, so show has no effect for this type.
     */
    @Override
    protected void showAd() {
    }
}
