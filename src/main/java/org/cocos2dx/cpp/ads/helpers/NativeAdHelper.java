/*
 * Shows a loaded native ad as a full-window overlay that acts like an interstitial, on top of the
 * base AdsHelper load cycle. createAd requests one ad through an AdLoader and keeps it in
 * mNativeAd. showAd inflates the overlay into the window's root layout, binds the ad to its
 * template and reveals a close button after a three-second countdown. Closing destroys the ad,
 * removes the overlay, reports the close to native code on the GL thread and starts the next load,
 * so mNativeAd holds at most one ad between load and close.
 */
package org.cocos2dx.cpp.ads.helpers;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Locale;

import org.cocos2dx.cpp.ads.AdEventHelper;
import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.cocos2dx.cpp.sdk.MyUtils;

import wood.blockpuzzle.game.jewel.classic.R;

public class NativeAdHelper extends AdsHelper {
    private AdLoader mAdLoader = null;
    private NativeAd mNativeAd = null;
    private View mView = null;
    /**
     * Root view of the activity window; the overlay is added here so it covers the whole game
     * screen. The field initializer reads _activity during construction, after the base
     * constructor has run.
     */
    private final FrameLayout mFrameLayout = (FrameLayout) _activity.getWindow().getDecorView().getRootView();


    /**
     * Reports the close through the interstitial-close callback, posted to the GL thread.
     */
    private void doDismissed() {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdsJniHelper.onInterstitialCloseed();
            }
        });
    }

    @Override
    protected void createAd() {
        // An ad still held from an earlier load is kept; the loading flag is cleared and no
        // request is sent.
        if (mNativeAd != null) {
            _bIsLoading = false;
            return;
        }
        // Low memory also skips the request and clears the loading flag.
        if (MyUtils.isOutOfMemory(_activity)) {
            _bIsLoading = false;
            return;
        }
        mAdLoader = new AdLoader.Builder(_activity, _curAdId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The ad is taken only once the loader reports nothing more pending; while
                        // it is still loading, this callback leaves mNativeAd unchanged.
                        if (!mAdLoader.isLoading()) {
                            Log.e("AdmobAdsDelegate", "Native onNativeAdLoaded");
                            mNativeAd = nativeAd;
                            doLoadSucceeded();
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("AdmobAdsDelegate", "Native onAdFailedToLoad");
                        mNativeAd = null;
                        // switchAdId runs before the failure is reported to the base class.
                        switchAdId();
                        doLoadFailed();
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        mAdLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void remove() {
        super.remove();
        if (mNativeAd == null) {
            return;
        }
        // Destroy is posted to the UI thread, the same thread that runs the close button's
        // destroy.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNativeAd.destroy();
                mNativeAd = null;
            }
        });
    }

    @Override
    protected void showAd() {
        // With no ad to show, a close is reported at once and a new load starts, so the game gets
        // its close callback even though no overlay appears.
        if (mNativeAd == null) {
            doDismissed();
            reload();
            return;
        }
        mView = _activity.getLayoutInflater().inflate(R.layout.gnt_native_medium_view, null);
        mFrameLayout.addView(mView);

        // Consume clicks so they don't reach the views underneath
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The close button stays hidden until the countdown finishes.
        View btnClose = mView.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleanup order: the ad is destroyed and the overlay removed, then
                        // _bIsLoad is cleared and the close reported, and reload requests the next
                        // ad.
                        Log.e("AdmobAdsDelegate", "Native onAdClosed");
                        mNativeAd.destroy();
                        mNativeAd = null;
                        mFrameLayout.removeView(mView);
                        _bIsLoad = false;
                        doDismissed();
                        reload();
                    }
                });
            }
        });
        btnClose.setVisibility(View.GONE);

        long time = 3;
        TextView textTime = mView.findViewById(R.id.text_time);
        String sText = String.format(Locale.ENGLISH, "%ds", time);
        textTime.setText(sText);

        // Counts down 3 seconds in 1-second ticks. Integer division floors the remaining time, so
        // 2,400 ms left shows "2s". On finish the label hides and the close button appears.
        new CountDownTimer(time*1000, 1000) {

            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1000;
                String sText = String.format(Locale.ENGLISH, "%ds", time);
                textTime.setText(sText);
            }

            public void onFinish() {
                textTime.setVisibility(View.GONE);
                btnClose.setVisibility(View.VISIBLE);
            }
        }.start();

        TemplateView template = mView.findViewById(R.id.template_view);
        // Paid events are forwarded with the tag 5. The listener is set before the ad is bound to
        // the template.
        mNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                AdEventHelper.do_send_ad_paid(adValue, 5);
            }
        });
        template.setNativeAd(mNativeAd);
    }
}
