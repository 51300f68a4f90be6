/*
 * Loads and shows one AdMob rewarded ad at a time and reports the outcome to native game code on
 * the GL thread. createAd builds a shared load callback and requests an ad; the first ad that
 * arrives is kept in mRewardedAd until it is shown. showAd attaches a shared full-screen callback
 * and reward listener. These record whether the reward was earned and log analytics events tagged
 * with the mediation adapter's short class name. On dismissal or a failed show they clear the ad,
 * report completion or cancel, and reload. The helper also persists a count of earned rewards for
 * milestone events and keeps the last load error code.
 */
package org.cocos2dx.cpp.ads.helpers;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.cpp.FunctionLibrary;
import org.cocos2dx.cpp.ads.AdEventHelper;
import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.cocos2dx.cpp.sdk.FirebaseDelegate;
import org.cocos2dx.cpp.sdk.MyUtils;
import org.cocos2dx.lib.Cocos2dxHelper;

public class RewardedHelper extends AdsHelper {
    /**
     * Last load error code; reset to 0 whenever a show ends.
     */
    private int _iErrorCode = 0;
    /**
     * Set when the user earns the reward during the current show; read and cleared in doDismissed.
     */
    private boolean _bRewardGetState = false;
    /**
     * True until the first ad shown by this helper instance; the again-success event fires only on
     * that show.
     */
    private boolean _rewardAdsSecondShow = true;

    private RewardedAd mRewardedAd = null;

    /**
     * This starts at the cap of 5, so doEventFacebook counts nothing unless MyUtils.isFristDay
     * loaded a stored count.
     */
    private int _rewardCount = 5;
    /**
     * Storage key under which the reward count persists between sessions.
     */
    private String Key_reward_count = "reward_video_count";

    /**
     * Callbacks are built lazily once and reused for every ad.
     */
    private RewardedAdLoadCallback _loadCallBack = null;
    private FullScreenContentCallback _contentCallback = null;
    private OnUserEarnedRewardListener _rewardListener = null;

    public RewardedHelper() {
        // The stored count is loaded only when MyUtils.isFristDay is true. Otherwise it stays at
        // 5, which turns milestone events off.
        if (MyUtils.isFristDay()) {
            _rewardCount = Cocos2dxHelper.getIntegerForKey(Key_reward_count, 0);
            Log.i("AdmobAdsDelegate", "Rewarded RewardCount -> " + _rewardCount);
        }
    }

    /**
     * The reward flag is read on the GL thread and then reset, so the next show starts as not
     * rewarded.
     */
    private void doDismissed(){
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_bRewardGetState) {
                    AdsJniHelper.onRewardedAdCompleteed();
                } else {
                    AdsJniHelper.onRewardedAdCanceled();
                }


                _bRewardGetState = false;
            }
        });
    }

    /**
     * Counts earned rewards up to 5 and fires milestone events on the 1st, 3rd and 5th, saving the
     * count after every step. Example: a stored count of 2 becomes 3 and sends third_reward_video,
     * and a count of 5 returns at once.
     */
    private void doEventFacebook() {
        if (5 <= _rewardCount) { return; }

        _rewardCount++;
        if (_rewardCount == 1) {
            FunctionLibrary.doEventFacebook("first_reward_video");
        } else if (_rewardCount == 3) {
            FunctionLibrary.doEventFacebook("third_reward_video");
        } else if (_rewardCount == 5){
            FunctionLibrary.doEventFacebook("five_reward_video");
        }

        Cocos2dxHelper.setIntegerForKey(Key_reward_count, _rewardCount);
    }

    private void doFailShow() {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdsJniHelper.onRewardAdsFailShow();
            }
        });
    }

    /**
     * Builds the reward listener and full-screen callback together once; later calls return at
     * once.
     */
    private void initContentCallback() {
        if (_contentCallback != null) {
            return;
        }

        _rewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                _bRewardGetState = true;
                doEventFacebook();
            }
        };

        _contentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                String mediationAdapterClassName = mRewardedAd.getResponseInfo().getMediationAdapterClassName();
                // The adapter class name is cut to its last dot-separated part, so a.b.XAdapter
                // gives XAdapter. A name without dots stays whole, and if the split yields no
                // parts, the full name is used.
                String[] parts = mediationAdapterClassName.split("\\.");
                String adapterClassName = parts.length > 0 ? parts[parts.length - 1] : mediationAdapterClassName;
                // The flag set by the reward listener decides between the finish and interrupt
                // events.
                if(_bRewardGetState) {
                    FirebaseDelegate.getInstance().doEventByValue("ad_video_finish", "adapter", adapterClassName);
                }
                else {
                    FunctionLibrary.doEventByName("ad_video_interupt");
                    FirebaseDelegate.getInstance().doEventByValue("ad_video_interupt", "adapter", adapterClassName);
                }

                mRewardedAd = null;
                // _bIsLoad is derived from the just-cleared ad, so it is false here.
                _bIsLoad = mRewardedAd != null;
                _iErrorCode = 0;

                doDismissed();

                // 重新加载下一个广告
                reload();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                String mediationAdapterClassName = mRewardedAd.getResponseInfo().getMediationAdapterClassName();
                String[] parts = mediationAdapterClassName.split("\\.");
                String adapterClassName = parts.length > 0 ? parts[parts.length - 1] : mediationAdapterClassName;
                Bundle bun = new Bundle();
                bun.putString("state", String.valueOf(adError.getCode()));
                bun.putString("adapter", adapterClassName);
                FirebaseDelegate.getInstance().doEventByBundle("ad_video_failure", bun);

                // A failed show reports a cancel. The spent ad is cleared and a reload queued, as
                // after a dismissal.
                _bRewardGetState = false;
                _iErrorCode = 0;
                mRewardedAd = null;
                _bIsLoad = false;
                doDismissed();
                reload();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                String mediationAdapterClassName = mRewardedAd.getResponseInfo().getMediationAdapterClassName();
                String[] parts = mediationAdapterClassName.split("\\.");
                String adapterClassName = parts.length > 0 ? parts[parts.length - 1] : mediationAdapterClassName;
                FirebaseDelegate.getInstance().doEventByValue("ad_video_show", "adapter", adapterClassName);
                if(_rewardAdsSecondShow) {
                    FunctionLibrary.doEventByName("ad_video_again_success");
                    _rewardAdsSecondShow = false;
                }
            }
        };
    }

    private void initLoadCallback() {
        if (_loadCallBack != null) {
            return;
        }

        _loadCallBack = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Success is reported for every load, but an ad is stored only when none is held;
                // any later ad is dropped.
                doLoadSucceeded();
                if (mRewardedAd == null) {
                    Log.i("AdmobAdsDelegate", "Rewarded onAdLoaded 1");
                    mRewardedAd = rewardedAd;
                    mRewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            AdEventHelper.do_send_ad_paid(adValue, 2);
                        }
                    });
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failure that reports code 0 is stored as 2, so a recorded failure never reads
                // as 0.
                _iErrorCode = loadAdError.getCode() == 0 ? 2 : loadAdError.getCode();
                Log.e("AdmobAdsDelegate", "Rewarded onAdFailedToLoad -> " + loadAdError.getMessage());

                // The failure reaches the base class only when no ad is held, so an ad that is
                // already held still counts as loaded.
                if (mRewardedAd == null) {
                    doLoadFailed();
                }
            }
        };
    }

    @Override
    protected void createAd() {
        Log.i("AdmobAdsDelegate", "Rewarded createAd");
        // An unshown ad is kept; the loading flag is cleared and no request is sent.
        if (mRewardedAd != null) {
            _bIsLoading = false;
            return;
        }

        // Low memory also skips the request.
        if (MyUtils.isOutOfMemory(_activity)) {
            Log.e("AdmobAdsDelegate", "是内存不足");
            _bIsLoading = false;
            return;
        }

        Log.i("AdmobAdsDelegate", "Rewarded goto request");
        initLoadCallback();
        // switchAdId runs before every request, so the load uses the _curAdId it leaves.
        switchAdId();
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(_activity, _curAdId, adRequest, _loadCallBack);
    }

    public int getErrorCode() {
        return _iErrorCode;
    }

    @Override
    protected void showAd() {
        // With no ad loaded, nothing happens and no cancel is reported.
        if (mRewardedAd == null) {
            return;
        }

        initContentCallback();
        // The shared callback is attached right before show, so this ad's show, dismissal and
        // failure events reach the handlers above.
        mRewardedAd.setFullScreenContentCallback(_contentCallback);
        mRewardedAd.show(_activity, _rewardListener);
    }
}
