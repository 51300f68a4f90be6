/*
 * Wraps one Admob rewarded video ad and tracks its loading and playback with four flags.
 * requestAds posts a load to the UI thread when nothing is loaded or loading. The SDK listener
 * marks the ad loaded, and showRewardedAd clears that mark and plays it. When the ad closes, the
 * listener reports viewed or canceled depending on whether the reward callback fired, resets the
 * playback flags and starts loading the next ad.
 */
package org.cocos2dx.cpp.reward;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.cpp.utils.Tools;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobRewardedLibrary implements IRewardedVideo
{
    public static String Tag = "reward_ads_admob";
    public static String Tag2 = "reward_ads_admob2";

    private Cocos2dxActivity mActivity;
    private String mAdmobUnitId;
    /**
     * Stays true until init. On excluded devices init sets it to false and creates no ad instance,
     * so every public call then does nothing.
     */
    private boolean mIsAdmobSupport = true;
    private RewardedListener mRewardListener = null;

    private RewardedVideoAd mAdmobVideoAd = null;
    /**
     * Loading and loaded are set and cleared by load requests, SDK callbacks and showRewardedAd.
     * Watched records that onRewarded fired during the current playback and decides which result
     * the close reports.
     */
    boolean mIsRewardedVideoLoading = false;
    boolean mIsRewardedVideoLoaded = false;
    boolean mIsRewardedVideoWatched = false;
    boolean mIsRewardedVideoWatching = false;

    /**
     * Only chooses the log tag that loadAdmobRewardedAd writes with.
     */
    boolean mIsSecondAdmob = false;

    public void setIsSecondAdmob(boolean secondAdmob)
    {
        this.mIsSecondAdmob = secondAdmob;
    }

    private RewardedVideoAdListener mAdmobListener = new RewardedVideoAdListener()
    {
        @Override
        public void onRewarded(RewardItem item)
        {
            mIsRewardedVideoWatched = true;
        }

        @Override
        public void onRewardedVideoStarted()
        {

        }

        @Override
        public void onRewardedVideoAdClosed()
        {
            // Takes the watched flag and the listener before dispatching, then resets both
            // playback flags so the next show starts as not watched; for example, closing before
            // onRewarded gives onAdCanceled.
            boolean rewarded = mIsRewardedVideoWatched;
            RewardedListener listener = mRewardListener;

            if (rewarded)
            {
                if(listener != null)
                {
                    listener.onAdViewed();
                }

            }
            else
            {
                if(listener != null)
                {
                    listener.onAdCanceled();
                }
            }

            mIsRewardedVideoWatched = mIsRewardedVideoWatching = false;
            // Reloads at once so another ad can become available after each close.
            loadAdmobRewardedAd();
        }

        @Override
        public void onRewardedVideoAdLeftApplication()
        {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode)
        {
            // Clearing loading lets the next requestAds try again; nothing here retries on its
            // own.
            mIsRewardedVideoLoaded = mIsRewardedVideoLoading = false;
        }

        @Override
        public void onRewardedVideoAdLoaded()
        {
            mIsRewardedVideoLoaded = true;
            mIsRewardedVideoLoading = false;
            if (mRewardListener != null)
            {
                mRewardListener.onAdLoaded();
            }

        }

        @Override
        public void onRewardedVideoAdOpened()
        {

        }

        @Override
        public void onRewardedVideoCompleted()
        {

        }
    };

    public void init(Cocos2dxActivity activity, String adsKey)
    {
        mActivity = activity;
        mAdmobUnitId = adsKey;
        // Device exclusion is decided once, here; nothing else changes it later.
        mIsAdmobSupport = !Tools.isExcludeDevice();
        
        if (mIsAdmobSupport)
        {
            mAdmobVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
            mAdmobVideoAd.setRewardedVideoAdListener(mAdmobListener);
        }
    }

    @Override
    public void onActivityPause()
    {
        if (mAdmobVideoAd != null)
        {
            mAdmobVideoAd.pause(mActivity);
        }
    }

    @Override
    public void onActivityResume()
    {
        if (mAdmobVideoAd != null)
        {
            mAdmobVideoAd.resume(mActivity);
        }
    }

    @Override
    public void onActivityDestroy()
    {
        if (mAdmobVideoAd != null)
        {
            mAdmobVideoAd.destroy(mActivity);
        }
    }

    public void requestAds()
    {
        if(!mIsAdmobSupport)
        {
            return;
        }

        // Skips the request when an ad is ready or a load is pending; the load itself runs on the
        // UI thread.
        if (!mIsRewardedVideoLoaded && !mIsRewardedVideoLoading)
        {
            mActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    loadAdmobRewardedAd();
                }
            });
        }
    }

    public void loadAdmobRewardedAd()
    {
        // Stops a second loadAd while one is in flight; the SDK's own isLoaded check below also
        // skips loading when an ad is already held.
        if (mIsRewardedVideoLoading)
        {
            return;
        }
        
        if (mAdmobVideoAd != null && !mAdmobVideoAd.isLoaded())
        {
            Log.i(mIsSecondAdmob ? Tag2 : Tag, "Rewarded Ads[Admob] loadAdmobRewardedAd...");
            try
            {
                // Marked as loading before loadAd, so a repeat call made before the load callback
                // sees the pending state.
                mIsRewardedVideoLoading = true;
                mAdmobVideoAd.loadAd(mAdmobUnitId, new AdRequest.Builder().build());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
    }
    
    public void setRewardedListener(RewardedListener listener)
    {
        mRewardListener = listener;
    }
    
    public boolean isRewardedAdLoaded()
    {
        return mIsRewardedVideoLoaded;
    }
    
    public void showRewardedAd()
    {
        if(!mIsAdmobSupport)
        {
            return;
        }

        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mAdmobVideoAd != null)
                {
                    // Checks the SDK's loaded state rather than the local flag, because this runs
                    // later on the UI thread.
                    if(!mAdmobVideoAd.isLoaded())
                    {
                        return;
                    }
                    
                    mIsRewardedVideoWatching = true;
                    // Clears the loaded flag before show, so isRewardedAdLoaded reports false
                    // during playback and requestAds no longer treats an ad as ready.
                    mIsRewardedVideoLoaded = false;
                    
                    try
                    {
                        mAdmobVideoAd.show();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
