package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener: what a banner or native ad loader reports. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
