/*
 * AdMob mediation adapter that reports fixed version info and an initialization that succeeds at
 * once. The SDK version is parsed once at class load from a dotted string, falling back to 0.0.0
 * if parsing throws, and the adapter version is 1.0.0. extractAdspaceId reads the server parameter
 * named "parameter" as a query string and returns its adSpaceId entry. The static onDestroy runs
 * DestroyActionsList.destroy().
 */
package com.smaato.sdk.adapters.admob;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.smaato.sdk.core.util.TextUtils;

import java.util.List;
import java.util.Map;

public class SMAAdMobAdapter extends Adapter {
    private static final String TAG;
    private static final VersionInfo SDK_VERSION;
    private static final VersionInfo ADAPTER_VERSION;

    static {
        // TAG must be assigned before SDK_VERSION, because createVersionInfo logs with TAG when
        // parsing fails.
        TAG = SMAAdMobAdapter.class.getSimpleName();
        SDK_VERSION = createVersionInfo();
        ADAPTER_VERSION = new VersionInfo(1, 0, 0);
    }

    private static VersionInfo createVersionInfo() {
        try {
            // split takes a regex, so the dot is escaped; "22.2.0" yields [22, 2, 0]. Fewer than
            // three parts, or a non-number, throws, and that exception is caught below.
            String[] splits = "22.2.0".split("\\.");
            return new VersionInfo(Integer.parseInt(splits[0]), Integer.parseInt(splits[1]), Integer.parseInt(splits[2]));
        } catch (Exception e) {
            // it should never happen
            Log.d(TAG, "Invalid version name:" + "22.2.0");
        }

        return new VersionInfo(0,0, 0);
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        return SMAAdMobAdapter.SDK_VERSION;
    }

    @Override public VersionInfo getVersionInfo() {
        return SMAAdMobAdapter.ADAPTER_VERSION;
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> mediationConfigurations) {
        // Signals success right away, without using the context or the mediation configurations.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    protected String getSmaatoAdapterVersion() {
        return "22.2.0";
    }

    protected String extractAdspaceId(MediationAdConfiguration mediationAdConfiguration) {
        Map<String, String> cfgMap = TextUtils.parseQueryToCaseInsensitiveMap(mediationAdConfiguration.getServerParameters().getString("parameter"));
        // Map.get yields null when the parsed parameter string has no adSpaceId key.
        return cfgMap.get("adSpaceId");
    }

    public static void onDestroy() {
        DestroyActionsList.destroy();
    }
}
