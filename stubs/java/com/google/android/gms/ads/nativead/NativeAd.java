package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.StandInAds;

/**
 * Stand-in for Google Mobile Ads' NativeAd: a loaded native ad. Binding it to a view counts one
 * impression (to its loader's AdListener) and one paid event.
 */
public class NativeAd {
    private AdListener adListener;
    private OnPaidEventListener paidListener;
    private boolean impressionRecorded = false;

    /** Plumbing for AdLoader, which hands the ad its AdListener. */
    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void destroy() {
        adListener = null;
        paidListener = null;
    }

    /** Plumbing for TemplateView: the bound ad's impression and paid event, posted, once per ad. */
    public void recordImpression() {
        if (impressionRecorded) {
            return;
        }
        impressionRecorded = true;
        StandInAds.post(() -> {
            if (adListener != null) {
                adListener.onAdImpression();
            }
            StandInAds.paidEvent(paidListener);
        });
    }

    /** Told when an AdLoader has loaded a native ad. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
