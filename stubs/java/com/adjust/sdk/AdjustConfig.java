/*
 * Stores token and environment unchecked, while Adjust's AdjustConfig validates both.
 */
package com.adjust.sdk;

import android.content.Context;

/** Stand-in for Adjust's AdjustConfig: the app token, environment and secret Adjust starts with. */
public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public static final String AD_REVENUE_ADMOB = "admob_sdk";

    final Context context;
    final String appToken;
    final String environment;
    String appSecret;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
