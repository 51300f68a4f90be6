package com.google.android.gms.ads.mediation;

import android.content.Context;

import java.util.List;

/** Stand-in for Google Mobile Ads' mediation Adapter: what a third-party network adapter implements. */
public abstract class Adapter {
    public abstract VersionInfo getSDKVersionInfo();

    public abstract VersionInfo getVersionInfo();

    public abstract void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback,
                                    List<MediationConfiguration> mediationConfigurations);
}
