/*
 * Declares what a rewarded-video provider offers: request, check and show an ad, report results
 * through RewardedListener, and follow the activity's pause, resume and destroy.
 */
package org.cocos2dx.cpp.reward;

public interface IRewardedVideo
{
    public interface RewardedListener
    {
        void onAdCanceled();
        void onAdClicked();
        void onAdLoaded();
        void onAdViewed();
    }

    void requestAds();
    boolean isRewardedAdLoaded();
    void showRewardedAd();

    void setRewardedListener(RewardedListener listener);

    void onActivityPause();
    void onActivityResume();
    void onActivityDestroy();
}
