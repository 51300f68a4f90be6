package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ResponseInfo: every ad is served by the AdMob network itself. */
public class ResponseInfo {
    ResponseInfo() {
    }

    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
