/*
 * Abstract contract behind AdsJniHelper for rewarded, interstitial, banner and app-open ads. Each
 * format has load, loaded-query and show or visibility methods and a forbid switch, alongside
 * initAds and an AdMob support flag. AdsJniHelper forwards to it, for example forbidFullAds to
 * forbidInterstitialAd.
 */
package org.cocos2dx.cpp.ads;

public abstract class BaseAdsDelegate {
	public abstract void setSupportAdmob(boolean support);
	public abstract boolean isSupportAdmob();
	
	public abstract boolean isRewardedAdLoaded();
	public abstract void showRewardedAd();
	public abstract void loadRewardAds();

	public abstract boolean isInterstitialAdLoaded();
	public abstract void showInterstitialAd();
	public abstract void loadInterstitialAd();

	public abstract boolean isBannerAdsLoaded();
	public abstract void setBannerVisible(boolean bValue);
	public abstract float getBannerHeight();
	public abstract void loadBannerAd();

	public abstract boolean isAppOpenAdLoaded();
	public abstract void showAppOpenAd();
	public abstract void loadAppOpenAd();

	public abstract void initAds();

	public abstract int getRewardedAdErrCode();

	public abstract void forbidRewardAds();

	public abstract void forbidInterstitialAd();

	public abstract void forbidBannerAds();

	public abstract void forbidAppopenAds();
}
