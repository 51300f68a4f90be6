package com.google.android.gms.ads.mediation;

/** Stand-in for Google Mobile Ads' MediationConfiguration: one configuration handed to an adapter. */
public class MediationConfiguration {
}
