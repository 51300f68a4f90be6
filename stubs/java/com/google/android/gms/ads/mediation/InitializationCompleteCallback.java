package com.google.android.gms.ads.mediation;

/** Stand-in for Google Mobile Ads' InitializationCompleteCallback: an adapter reports its initialization. */
public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
