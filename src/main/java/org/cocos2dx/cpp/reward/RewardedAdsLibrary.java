/*
 * Exposes rewarded ads to native code as static calls over up to two AdmobRewardedLibrary
 * instances, a primary and an optional second one. Both share one listener, which moves each ad
 * event onto the GL thread and calls the matching native method. initRewardedAds must run first,
 * because it stores the activity that addSecondAdmobAds and the listener use. Load, pause, resume
 * and destroy are passed on to each initialized instance, and showing picks the first instance
 * with an ad ready.
 */
package org.cocos2dx.cpp.reward;

import org.cocos2dx.lib.Cocos2dxActivity;

public class RewardedAdsLibrary
{
    private static Cocos2dxActivity mActivity;

    public static native void onRewardedAdViewed();
    public static native void onRewardedAdCanceled();
    public static native void onRewardedAdClicked();
    public static native void onNativeRewardedAdLoaded();

    private static boolean mIsUnityAdsInitialized = false;
    private static boolean mIsVungleInitialized = false;

    private static boolean mIsSecondAdmobInitialized = false;
    private static AdmobRewardedLibrary mAdmobRewardLibrary;
    private static AdmobRewardedLibrary mSecondAdmobLibrary;
    private static boolean mIsAdmobInitialized = false;

    /**
     * Posting with runOnGLThread makes the native callbacks run on the engine's GL thread, not on
     * the thread the ad SDK called from.
     */
    private static IRewardedVideo.RewardedListener myListener = new IRewardedVideo.RewardedListener() {
        @Override
        public void onAdCanceled() {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onRewardedAdCanceled();
                }
            });
        }

        @Override
        public void onAdClicked() {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onRewardedAdClicked();
                }
            });
        }

        @Override
        public void onAdLoaded() {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onNativeRewardedAdLoaded();
                }
            });
        }

        @Override
        public void onAdViewed() {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onRewardedAdViewed();
                }
            });
        }
    };

    public static void initRewardedAds(Cocos2dxActivity activity, String admobKey)
    {
        mActivity = activity;
        // Later calls check this flag before touching mAdmobRewardLibrary, so it keeps them from
        // reaching a null instance.
        mIsAdmobInitialized = true;
        mAdmobRewardLibrary = new AdmobRewardedLibrary();
        mAdmobRewardLibrary.init(activity, admobKey);
        mAdmobRewardLibrary.setRewardedListener(myListener);
    }

    /**
     * Uses the mActivity stored by initRewardedAds; calling this first would hand init a null
     * activity.
     */
    public static void addSecondAdmobAds(String key)
    {
        mIsSecondAdmobInitialized = true;
        mSecondAdmobLibrary = new AdmobRewardedLibrary();
        mSecondAdmobLibrary.init(mActivity, key);
        mSecondAdmobLibrary.setRewardedListener(myListener);
    }

    public static void addUnityAds(String key, String key2)
    {
        mIsUnityAdsInitialized = true;
    }
    
    public static void addVungleAds(String key, String key2)
    {
        mIsVungleInitialized = true;
    }
    
    public static void startLoadAds()
    {
        if(mIsAdmobInitialized)
        {
            mAdmobRewardLibrary.requestAds();
        }
        
        if(mIsSecondAdmobInitialized)
        {
            mSecondAdmobLibrary.requestAds();
        }
    }
    
    public static boolean isRewardedAdLoaded()
    {
        // Each flag is checked first, so an instance that was never created is never dereferenced;
        // the result is true if either instance has an ad ready.
        return (mIsAdmobInitialized && mAdmobRewardLibrary.isRewardedAdLoaded()) || (mIsSecondAdmobInitialized && mSecondAdmobLibrary.isRewardedAdLoaded());
    }
    
    public static void showRewardedAd()
    {
        AdmobRewardedLibrary adsLibrary = null;
        // Prefers the primary instance: if both have ads loaded, only the primary is shown, and if
        // neither does, the call returns without showing anything.
        if(mIsAdmobInitialized && mAdmobRewardLibrary.isRewardedAdLoaded())
        {
            adsLibrary = mAdmobRewardLibrary;
        }
        else if(mIsSecondAdmobInitialized && mSecondAdmobLibrary.isRewardedAdLoaded())
        {
            adsLibrary = mSecondAdmobLibrary;
        }
        else
        {
            return;
        }
        
        adsLibrary.showRewardedAd();
    }
    
    public static void onActivityDestroy()
    {
        if (mIsAdmobInitialized)
        {
            mAdmobRewardLibrary.onActivityDestroy();
        }
        
        if (mIsSecondAdmobInitialized)
        {
            mSecondAdmobLibrary.onActivityDestroy();
        }
    }

    public static void onActivityPause()
    {
        if(mIsAdmobInitialized)
        {
            mAdmobRewardLibrary.onActivityPause();
        }
        
        if(mIsSecondAdmobInitialized)
        {
            mSecondAdmobLibrary.onActivityPause();
        }
    }

    public static void onActivityResume()
    {
        if(mIsAdmobInitialized)
        {
            mAdmobRewardLibrary.onActivityResume();
        }
        
        if(mIsSecondAdmobInitialized)
        {
            mSecondAdmobLibrary.onActivityResume();
        }
    }

    /**
     * Passes the request on in the same way as startLoadAds.
     */
    public static void requestAds() {
        if(mIsAdmobInitialized)
        {
            mAdmobRewardLibrary.requestAds();
        }

        if(mIsSecondAdmobInitialized)
        {
            mSecondAdmobLibrary.requestAds();
        }
    }
}
