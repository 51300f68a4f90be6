package com.smaato.sdk.adapters.admob;

import android.util.Log;

/**
 * Destroys the Smaato ads that the AdMob adapters created. Only the rewarded adapter creates such
 * ads, and it is not part of this build, so there is nothing to destroy here.
 */
public class DestroyActionsList {
    private static final String TAG = "DestroyActionsList";

    public static void destroy() {
        Log.i(TAG, "destroy: no Smaato ads to destroy");
    }
}
