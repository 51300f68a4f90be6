/*
 * Parses the in-app and subscription product ids, builds a BillingClient with pending purchases
 * enabled, and starts connecting to Play. mState is set to UnReady before the connection starts,
 * becomes Ready when setup returns OK, and goes back to UnReady on disconnect.
 */
package org.cocos2dx.cpp.sdk;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Connects Play Billing for the game's products. The connection state is kept in mState.
 */
public class BillingSdk {
    private static final String TAG = "BillingSdk";

    private static Activity mActivity;
    private static List<String> mInAppIds = new ArrayList<>();
    private static List<String> mSubsIds = new ArrayList<>();
    private static BillingClient mBillingClient;
    private static BillingState mState = BillingState.UnReady;

    /**
     * productIds holds the in-app ids before the first '|' and the subscription ids after it, each
     * list '&'-separated, e.g. "1&2|3|".
     */
    public static void init(Activity activity, String productIds) {
        mActivity = activity;
        // split drops trailing empty strings, so "1&2|3|" gives {"1&2", "3"} and "|3" gives {"",
        // "3"}.
        String[] lists = productIds.split("\\|");
        mInAppIds = splitIds(lists, 0);
        mSubsIds = splitIds(lists, 1);
        MyUtils.i(TAG, "init inapp " + mInAppIds + " subs " + mSubsIds);

        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        // Receives purchase updates; here only the response code is logged.
                        MyUtils.i(TAG, "onPurchasesUpdated code = " + billingResult.getResponseCode());
                    }
                })
                .enablePendingPurchases()
                .build();
        // Resets the state before connecting, so a second init starts from UnReady.
        setState(BillingState.UnReady);
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                MyUtils.i(TAG, "onBillingSetupFinished code = " + billingResult.getResponseCode()
                        + ", " + billingResult.getDebugMessage());
                // Any code other than OK leaves the state at UnReady.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    setState(BillingState.Ready);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Called when the connection to the Play service drops after setup.
                setState(BillingState.UnReady);
            }
        });
    }

    /**
     * Returns an empty list when the list at index is absent or empty. With "1&2|3|", index 0
     * gives [1, 2] and index 1 gives [3]. Arrays.asList gives a fixed-size list, so callers cannot
     * add to it.
     */
    private static List<String> splitIds(String[] lists, int index) {
        if (index >= lists.length || lists[index].isEmpty()) {
            return new ArrayList<>();
        }
        return Arrays.asList(lists[index].split("&"));
    }

    private static void setState(BillingState state) {
        mState = state;
        MyUtils.i(TAG, "BillingState -> " + state);
    }
}
