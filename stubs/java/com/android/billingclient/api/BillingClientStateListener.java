package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingClientStateListener: told how the connection goes. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
