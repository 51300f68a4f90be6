package com.google.android.gms.ads.mediation;

import android.os.Bundle;

/** Stand-in for Google Mobile Ads' MediationAdConfiguration: the server parameters of one ad request. */
public class MediationAdConfiguration {
    private final Bundle serverParameters;

    public MediationAdConfiguration(Bundle serverParameters) {
        this.serverParameters = serverParameters;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
