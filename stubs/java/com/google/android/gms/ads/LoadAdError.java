package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError: why an ad request did not fill. */
public class LoadAdError extends AdError {
    LoadAdError(int code, String message) {
        super(code, message);
    }
}
