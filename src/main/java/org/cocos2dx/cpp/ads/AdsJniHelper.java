/*
 * Static bridge to the single ad delegate held in mAdsDelegate. Every non-native method forwards
 * to that delegate when it is set. Otherwise it does nothing or returns false or 0, so calls made
 * before a delegate is assigned have no effect. The native methods run the other way and carry ad
 * events, such as a closed interstitial, back into the native library.
 */
package org.cocos2dx.cpp.ads;

public class AdsJniHelper {
	/**
	 * Nothing is forwarded until this is assigned. It is a public static field, so whichever code
	 * sets it last decides the delegate for every call.
	 */
	public static BaseAdsDelegate mAdsDelegate;
	
	public static void setSupportAdmob(boolean bValue)  
	{  
		if(mAdsDelegate != null){
			mAdsDelegate.setSupportAdmob(bValue);
		}
	}
	
	public static boolean isRewardedAdLoaded(){
		if(mAdsDelegate != null){
			return mAdsDelegate.isRewardedAdLoaded();
		}
		return false;
	}
	
	public static void showRewardedAd(){
		if(mAdsDelegate != null){
			mAdsDelegate.showRewardedAd();
		}
	}
	
	public static int getRewardedAdErrCode(){
		if(mAdsDelegate != null){
			return mAdsDelegate.getRewardedAdErrCode();
		}
		return 0;
	}
	
    public static boolean isInterstitialAdLoaded(){
		if(mAdsDelegate != null){
			return mAdsDelegate.isInterstitialAdLoaded();
		}
		return false;
	}
	
	public static void showInterstitialAd(){
		if(mAdsDelegate != null){
			mAdsDelegate.showInterstitialAd();
		}
	}

	public static void forbidRewardAds() {
		if(mAdsDelegate != null){
			mAdsDelegate.forbidRewardAds();
		}
	}
	
	/**
	 * The name says full-screen ads, but the call goes to forbidInterstitialAd.
	 */
	public static void forbidFullAds(){
		if(mAdsDelegate != null){
			mAdsDelegate.forbidInterstitialAd();
		}
	}

	public static void forbidAppopenAds(){
		if(mAdsDelegate != null){
			mAdsDelegate.forbidAppopenAds();
		}
	}

	public static void forbidBannerAds(){
		if(mAdsDelegate != null){
			mAdsDelegate.forbidBannerAds();
		}
	}

    public static boolean isBannerAdsLoaded() {
		if(mAdsDelegate != null){
			return mAdsDelegate.isBannerAdsLoaded();
		}
		return false;
    }

	public static void setBannerVisible(boolean bValue){
		if(mAdsDelegate != null){
			mAdsDelegate.setBannerVisible(bValue);
		}
	}

    public static void loadBannerAd() {
		if(mAdsDelegate != null){
			mAdsDelegate.loadBannerAd();
		}
    }

    public static void loadInterstitialAd() {
		if(mAdsDelegate != null){
			mAdsDelegate.loadInterstitialAd();
		}
    }

	public static void loadRewardedAd(){
		if(mAdsDelegate != null){
			mAdsDelegate.loadRewardAds();
		}
	}

	public static void initAds(){
		if(mAdsDelegate != null){
			mAdsDelegate.initAds();
		}
		
	}

	public static float getBannerHeight(){
		if(mAdsDelegate != null){
			return mAdsDelegate.getBannerHeight();
		}
		return 0;
	}

	/**
	 * Their bodies come from a loaded native library. InterstitialHelper calls
	 * onInterstitialCloseed on the GL thread.
	 */
	public static native void onRewardedAdLoaded();
	public static native void onRewardedAdCanceled();
	public static native void onRewardedAdCompleteed();
	public static native void onInterstitialCloseed();
	public static native void onRewardAdsFailShow();
	public static native void onAdsClicked(String _type);
}
