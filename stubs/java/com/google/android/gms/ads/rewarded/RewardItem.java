package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' RewardItem: the reward a rewarded ad gives (amount 1, type ""). */
public interface RewardItem {
    int getAmount();

    String getType();
}
