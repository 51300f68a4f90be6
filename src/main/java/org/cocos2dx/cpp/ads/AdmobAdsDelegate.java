/*
 * A singleton that owns the per-format AdMob helpers and answers load, show, hide and query calls
 * on behalf of AdsJniHelper.mAdsDelegate. initWithActivity must run first. It stores the activity,
 * uses Build.DEVICE to pick native full-screen ads or banner/interstitial/rewarded helpers,
 * assigns ad unit ids (sample ids in debug builds), resets the daily revenue cache and starts a
 * periodic reload timer. initAds then starts the Mobile Ads SDK. Until that callback sets
 * _isInitAdmob, load calls use each helper's reload() and the timer task returns early. Most
 * actions first pass an isValid* check that combines the support flag with the presence of the
 * helper.
 */
package org.cocos2dx.cpp.ads;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.cpp.ads.helpers.AdsHelper;
import org.cocos2dx.cpp.ads.helpers.AppOpenHelper;
import org.cocos2dx.cpp.ads.helpers.BannerHelper;
import org.cocos2dx.cpp.ads.helpers.InterstitialHelper;
import org.cocos2dx.cpp.ads.helpers.NativeAdHelper;
import org.cocos2dx.cpp.ads.helpers.RewardedHelper;
import org.cocos2dx.cpp.sdk.MyGameDelegate;
import org.cocos2dx.lib.Cocos2dxActivity;

import wood.blockpuzzle.game.jewel.classic.R;

public class AdmobAdsDelegate extends BaseAdsDelegate {

    private final String TAG = "AdmobAdsDelegate";

    /**
     * Created lazily by getInstance, which also registers it as AdsJniHelper.mAdsDelegate on the
     * first call.
     */
    private static AdmobAdsDelegate instance;

    /**
     * When false, every isValid* check fails unless the caller passes skipSupportCheck, and
     * reloadTask stops loading.
     */
    private boolean _supportAdmob = true;
    /**
     * Set by detectNativePhone. When true, interstitial calls are routed to the native full-screen
     * helper.
     */
    private boolean _isNativeAdmob = false;

    private BannerHelper bannerAd = null;
    private InterstitialHelper interstitialAd = null;
    private RewardedHelper rewardedAd = null;
    private AppOpenHelper appOpenAd = null;
    private NativeAdHelper nativeFullAd = null;

    /**
     * Set just before a full-screen ad is shown, so the next onResume skips the app-open ad.
     */
    private boolean _bIsShowingAd = false;
    protected Timer _reloadTimer = null;

    protected TimerTask _timerTask = null;
    /**
     * The period of the reload timer, in milliseconds.
     */
    protected final int _delayReloadTime = 5 * 1000;
    protected Cocos2dxActivity mActivity = null;

    private boolean _isInitAdmob = false;

    public AdmobAdsDelegate() {
    }

    public static AdmobAdsDelegate getInstance() {
        if (instance == null) {
            AdsJniHelper.mAdsDelegate = instance = new AdmobAdsDelegate();
        }
        return instance;
    }

    /**
     * Resuming after one of this delegate's ads only clears the flag. A later resume with the flag
     * clear shows an app-open ad if one is loaded.
     */
    public void onResume() {
        if (!_bIsShowingAd) {
            showAppOpenAd();
        }
        _bIsShowingAd = false;
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public void setSupportAdmob(boolean isSupport) {
        this._supportAdmob = isSupport;
    }

    @Override
    public boolean isSupportAdmob() {
        return _supportAdmob;
    }

    @Override
    public boolean isBannerAdsLoaded() {
        if (!isValidBanner(false)) return false;

        return bannerAd.isLoaded();
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // In native mode, "interstitial loaded" means the native full-screen ad is loaded.
        if (_isNativeAdmob) return isNativeAdLoaded();

        if (!isValidInterstitial(false)) return false;

        return interstitialAd.isLoaded();
    }

    @Override
    public boolean isRewardedAdLoaded() {
        if (!isValidRewarded(false)) return false;

        return rewardedAd.isLoaded();
    }

    @Override
    public boolean isAppOpenAdLoaded() {
        if (!isValidAppOpen(false)) return false;

        return appOpenAd.isLoaded();
    }

    @Override
    public void initAds() {
        Log.e(TAG, "initAds start");

        // Native mode skips SDK initialization and marks itself initialized at once, so load calls
        // go straight to load().
        if (_isNativeAdmob) {
            _isInitAdmob = true;
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e(TAG, "initAds Succ");

                _isInitAdmob = true;

                // Starts a load right after initialization instead of waiting for the next timer
                // tick.
                reloadTask();
                openAdTest();
            }
        });
    }

    private void openAdTest() {
    }

    public final void initWithActivity(Cocos2dxActivity activity) {
        mActivity = activity;
        AdsHelper.initialize(mActivity);
        detectNativePhone();

        // Native mode creates only nativeFullAd. The other helpers stay null, so their isValid
        // checks fail and their calls return early.
        if (_isNativeAdmob) {
            nativeFullAd = new NativeAdHelper();
        } else {
            bannerAd = new BannerHelper();
            interstitialAd = new InterstitialHelper();
            rewardedAd = new RewardedHelper();
        }
        String bannerAdunit = mActivity.getString(R.string.admob_hight_banner_id);
        String interAdunit = mActivity.getString(R.string.admob_hight_full_id);
        String rewardAdunit = mActivity.getString(R.string.admob_hight_reward_id);
        String nativeAdunit = mActivity.getString(R.string.admob_hight_native_id);

        // Debug builds register test device ids with the SDK and replace every ad unit id with a
        // sample unit.
        if (MyGameDelegate.isAppDebug()) {
            ArrayList<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("F3521617F04DF8C8DA18FC1B08D77DF1");
            testDeviceIds.add("B2957D3A23A41F3DE980C7F33A5D15F3");
            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);

            bannerAdunit = "ca-app-pub-3940256099942544/6300978111";
            interAdunit = "ca-app-pub-3940256099942544/1033173712";
            rewardAdunit = "ca-app-pub-3940256099942544/5224354917";
            nativeAdunit = "ca-app-pub-3940256099942544/2247696110";
        }

        // Each helper may be null depending on the mode, so an id is only assigned to helpers that
        // exist.
        if (bannerAd != null) bannerAd.setAdId(bannerAdunit, "");
        if (interstitialAd != null) interstitialAd.setAdId(interAdunit, "");
        if (rewardedAd != null) rewardedAd.setAdId(rewardAdunit, "");
        if (appOpenAd != null) appOpenAd.setAdId("ca-app-pub-3940256099942544/3419835294", "");
        if (nativeFullAd != null) nativeFullAd.setAdId(nativeAdunit, "");

        // Clears the daily revenue sum if the day has changed since the last launch.
        AdEventHelper.checkNeedClearCAPCache();

        _timerTask = new TimerTask() {
            @Override
            public void run() {
                // 重新load广告
                reloadTask();
            }
        };
        _reloadTimer = new Timer();
        // The first reload runs after 15 seconds and then every 5 seconds on the Timer's
        // background thread.
        _reloadTimer.schedule(_timerTask, 15 * 1000, _delayReloadTime);
    }


    /**
     * Only the banner, interstitial and rewarded helpers count as loading; native and app-open
     * loads are not considered.
     */
    private boolean hasLoading() {
        boolean hasLoading = false;
        if (bannerAd != null && bannerAd.isLoading()) {
            hasLoading = true;
        } else if (interstitialAd != null && interstitialAd.isLoading()) {
            hasLoading = true;
        } else if (rewardedAd != null && rewardedAd.isLoading()) {
            hasLoading = true;
        }

        return hasLoading;
    }

    /**
     * Each tick is skipped until the SDK is ready, while support is off, or while another load is
     * running. AdsHelper.getReloadAds picks which helper to load, and null means there is nothing
     * to do.
     */
    private void reloadTask() {
        if(!_isInitAdmob)return;
        if(!isSupportAdmob())return;

        if(hasLoading()) return ;

        AdsHelper reloadAds = AdsHelper.getReloadAds();
        if(reloadAds != null) {
            reloadAds.load();
        }
    }

    // 禁止展示 APP OPEN
    @Override
    public void forbidAppopenAds() {
        // The forbid* methods pass skipSupportCheck=true, so an ad can be removed even after
        // support has been turned off.
        if (!isValidAppOpen(true)) return;

        appOpenAd.remove();
    }

    // 禁止展示 Interstitial
    @Override
    public void forbidInterstitialAd() {
        if (_isNativeAdmob) {
            forbidNativeAd();
            return;
        }

        if (!isValidInterstitial(true)) return;

        interstitialAd.remove();
    }

    @Override
    public void forbidRewardAds() {
    }

    // 禁止展示 Banner
    @Override
    public void forbidBannerAds() {
        if (!isValidBanner(true)) return;

        bannerAd.remove();
    }

    @Override
    public void loadAppOpenAd() {
        if (!isValidAppOpen(false)) return;

        // While another format is loading or the SDK is not ready, reload() is called instead of
        // load(). The other load* methods follow the same rule.
        if (hasLoading() || !_isInitAdmob) {
            appOpenAd.reload();
        } else {
            appOpenAd.load();
        }
    }

    //    加载插屏广告
    @Override
    public void loadInterstitialAd() {
        if (_isNativeAdmob) {
            loadNativeAd();
            return;
        }

        if (!isValidInterstitial(false)) return;

        if (hasLoading() || !_isInitAdmob) {
            interstitialAd.reload();
        } else {
            interstitialAd.load();
        }

    }

    //    加载激励视频广告
    @Override
    public void loadRewardAds() {
        if (!isValidRewarded(false)) return;

        if (hasLoading() || !_isInitAdmob) {
            rewardedAd.reload();
        } else {
            rewardedAd.load();
        }
    }

    //    加载Banner广告
    @Override
    public void loadBannerAd() {
        if (!isValidBanner(false)) return;

        if (hasLoading() || !_isInitAdmob) {
            bannerAd.reload();
        } else {
            bannerAd.load();
        }

    }

    // 显示  APP OPEN
    @Override
    public void showAppOpenAd() {
        if (!isValidAppOpen(false)) return;

        // An app-open ad is shown only when loaded, so the showing flag is never set for an ad
        // that does not appear.
        if (!isAppOpenAdLoaded()) return;

        _bIsShowingAd = true;
        appOpenAd.show();
    }

    //    展示插屏广告
    @Override
    public void showInterstitialAd() {
        if (_isNativeAdmob) {
            showNativeAd();
            return;
        }

        if (!isValidInterstitial(false)) return;

        // The flag is set before show() so the resume that follows this ad does not also trigger
        // an app-open ad.
        _bIsShowingAd = true;
        interstitialAd.show();
    }

    //    展示激励广告
    @Override
    public void showRewardedAd() {
        Log.i(TAG, "showRewardedAd");
        if (!isValidRewarded(false)) return;

        _bIsShowingAd = true;
        rewardedAd.show();
    }

    //    设置Banner显示隐藏
    @Override
    public void setBannerVisible(boolean flag) {
        if (!isValidBanner(false)) return;

        bannerAd.setVisible(flag);
    }

    //    获取Banner广告高度
    @Override
    public float getBannerHeight() {
        // The adaptive size's height is in dp; it is scaled by the screen density and 1 pixel is
        // added. For example, 50 dp at density 2.75 gives 138.5.
        return getBannerViewHeight(getBannerAdSize().getHeight());
    }

    private float getBannerViewHeight(int currHeight) {
        Resources r = mActivity.getApplicationContext().getResources();
        return currHeight * (r.getDisplayMetrics().density) + 1;
    }

    private AdSize getBannerAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to whole dp; for example, 1080 px at density 2.75 is 392.7,
        // which truncates to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
    }

    //    获取激励广告错误码
    @Override
    public int getRewardedAdErrCode() {
        // Returns 0 when the rewarded helper is unavailable or support is off.
        if (!isValidRewarded(false)) return 0;

        return rewardedAd.getErrorCode();
    }

    public boolean isValidBanner(boolean skipSupportCheck) {
        if (!skipSupportCheck && !isSupportAdmob()) return false;

        if (interstitialAd == null) return false;

        return true;
    }

    public boolean isValidAppOpen(boolean skipSupportCheck) {
        if (!skipSupportCheck && !isSupportAdmob()) return false;

        if (appOpenAd == null) return false;

        return true;
    }

    public boolean isValidNative(boolean skipSupportCheck) {
        if (!skipSupportCheck && !isSupportAdmob()) return false;

        // A native ad counts as valid only in native mode, so outside it loadNativeAd,
        // showNativeAd and forbidNativeAd return early.
        if (!_isNativeAdmob) return false;

        if (nativeFullAd == null) return false;

        return true;
    }

    public boolean isValidInterstitial(boolean skipSupportCheck) {
        if (!skipSupportCheck && !isSupportAdmob()) return false;

        if (interstitialAd == null) return false;

        return true;
    }

    public boolean isValidRewarded(boolean skipSupportCheck) {
        if (!skipSupportCheck && !isSupportAdmob()) return false;

        if (rewardedAd == null) return false;

        return true;
    }


    public void loadNativeAd() {
        if (!isValidNative(false)) return;

        if (hasLoading() || !_isInitAdmob) {
            nativeFullAd.reload();
        } else {
            nativeFullAd.load();
        }
    }

    public void showNativeAd() {
        if (!isValidNative(false)) return;

        _bIsShowingAd = true;
        nativeFullAd.show();
    }

    public boolean isNativeAdLoaded() {
        if (!isValidNative(false)) return false;

        return nativeFullAd.isLoaded();
    }

    public void forbidNativeAd() {
        if (!isValidNative(true)) return;

        nativeFullAd.remove();
    }

    /**
     * Matches Build.DEVICE against a fixed list, ignoring case and requiring equal strings. A
     * match switches the delegate to native full-screen ads before the helpers are created.
     */
    protected void detectNativePhone() {
        String device = android.os.Build.DEVICE;
        ArrayList<String> arr = new ArrayList<String>();
        arr.add("Macau");
        arr.add("Infinix-X653");
        arr.add("X306F");
        arr.add("ellis");
        arr.add("WVR_sprout");
        arr.add("ali");
        arr.add("aljeter");
        arr.add("RMX1811");
        arr.add("mdh15lm");
        arr.add("itel-A632WM");
        arr.add("MNT");
        arr.add("2015");
        arr.add("bali");
        arr.add("IRU");
        arr.add("dandelion");
        arr.add("OP56F5");
        arr.add("OP4F97");
        arr.add("2026");
        arr.add("sabahl");
        arr.add("cloud");
        arr.add("1906");
        arr.add("malta");
        arr.add("aruba");
        arr.add("OP4BFB");
        arr.add("merlin");
        arr.add("TECNO-BF7");
        arr.add("1904");
        arr.add("ice");
        arr.add("lancelot");
        arr.add("water");
        arr.add("OP486C");
        arr.add("2034");
        arr.add("Infinix-X657B");
        arr.add("lima");
        arr.add("Infinix-X6515");
        arr.add("TECNO-KG5j");
        arr.add("HWMRD-M1");
        arr.add("RMX1941");
        arr.add("snow");
        arr.add("sunny");
        arr.add("RMX2185");
        arr.add("channel");
        arr.add("caprip");
        arr.add("RE58BC");
        arr.add("2015");
        arr.add("fiji");
        arr.add("bali");
        arr.add("onc");

        // Reset before the loop so the result depends only on the current device name.
        _isNativeAdmob = false;
        for (String de : arr) {
            if (device.equalsIgnoreCase(de)) {
                _isNativeAdmob = true;
                break;
            }
        }

        Log.e(TAG, "Build.DEVICE : " + Build.DEVICE);
        Log.e(TAG, "isNativePhone : " + _isNativeAdmob);
    }

}
