/*
 * Converts an AdMob paid-event value from micros to USD and fans it out to four places. It sends a
 * per-impression Firebase event and adds to a persisted running sum that emits
 * Total_Ads_Revenue_001 whenever it reaches 0.01. It also adds to a persisted daily sum whose
 * crossings of remotely configured thresholds emit tier events, and it records Adjust ad revenue.
 * checkNeedClearCAPCache zeroes the daily sum when the stored date differs from today;
 * AdmobAdsDelegate calls it during initWithActivity. The loaded, show, click and reward-complete
 * hooks accept their arguments but do nothing.
 */
package org.cocos2dx.cpp.ads;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.google.android.gms.ads.AdValue;

import java.util.Calendar;

import org.cocos2dx.cpp.sdk.FirebaseDelegate;
import org.cocos2dx.cpp.sdk.MyGameDelegate;
import org.cocos2dx.cpp.sdk.MyUtils;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AdEventHelper {

    private static String TAG = "AdEventHelper";

    public static void do_send_ad_loaded(
            String adUnit,
            int ad_format_, // banner inters reward appopen
            String placeMent_,
            int ab_seg_
    ) {

    }

    public static void do_send_ad_show(
            String adUnit,
            int ad_format_, // banner inters reward appopen
            int ab_seg_,
            String placeMent_
    ) {
    }

    public static void do_send_ad_paid(
            AdValue adValue,
            int ad_format_ // banner inters reward appopen
    ) {
        // getValueMicros is converted to a double so the division below keeps fractions; for
        // example, 12345 micros becomes 0.012345 USD.
        double adValueMicros = adValue.getValueMicros();
        double adValueUSD = adValueMicros / 1000000.0;

        // 1.  当前广告展示的收益
        currentImpressionRevenue(adValueUSD, ad_format_);

        // 2. 当前应用每日总广告收益(Taichi cpa顶层事件)
        // 3. 当前应用每日总广告收益(Taichi cpa低门槛事件)
        TaichiEventName(adValueUSD);

        // Adjust receives the currency code reported by the AdValue, while the Firebase bundles
        // below always label the same number "USD".
        AdjustAdRevenue adRevenue = new AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB);
        adRevenue.setRevenue(adValueUSD, adValue.getCurrencyCode());
        Adjust.trackAdRevenue(adRevenue);
    }

    public static void do_send_ad_click(
            String adUnit,
            int ad_format_, // banner inters reward appopen
            int ab_seg_,
            String placeMent_
    ) {
    }

    public static void do_send_ad_rewarded_complete(
            String adUnit_,
            int ad_format_, // banner inters reward appopen
            int ab_seg_,
            String placeMent_,
            AdValue adValue
    ) {
    }


    /**
     * Maps the numeric format code passed as ad_format_ (0 to 5) to the label stored in the
     * impression event; any other code yields "unknow".
     */
    private static String getAdFormat(int placeMent) {
        if (placeMent == 0) return "banner";
        if (placeMent == 1) return "interstitial";
        if (placeMent == 2) return "rewarded";
        if (placeMent == 3) return "appopen";
        if (placeMent == 4) return "collapsible";
        if (placeMent == 5) return "nativeFull";
        return "unknow";
    }

    private static String getPlacement(int placeMent) {
        return "unknow";
    }

    /**
     * 当前广告展示的收益
     *
     * @param adValueUSD adValueUSD
     */
    public static void currentImpressionRevenue(double adValueUSD, int ad_format_) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_format", getAdFormat(ad_format_));
        bundle.putDouble("value", adValueUSD);
        bundle.putString("currency", "USD");
        // The event carries the format label, the USD value and a fixed "USD" currency.
        FirebaseDelegate.getInstance().doEventByBundle("Ad_Impression_Revenue", bundle);

        MyUtils.d(TAG, "currentImpressionRevenue: " + bundle.toString());

        // 累计收益达到 0.01 后上传给taichi   Total_Ads_Revenue_001，并清零缓存
        double adRevenueCache = Cocos2dxHelper.getDoubleForKey(
                "TaichiTroasCache", 0.0);

        // The sum is kept in the Cocos2dx key-value store, so it survives restarts. If 0.004 is
        // cached and an impression adds 0.007, the total of 0.011 is sent and the cache resets to
        // 0. With 0.006 added instead, 0.010 is also sent, and anything below 0.01 is stored for
        // the next impression.
        adRevenueCache += adValueUSD;
        if (adRevenueCache >= 0.01) {
            doTaichiEvent("Total_Ads_Revenue_001", adRevenueCache);
            adRevenueCache = 0;
        }
        Cocos2dxHelper.setDoubleForKey("TaichiTroasCache", adRevenueCache);

    }

    /**
     * 此事件用于上传至taichi的事件。检查是否每日第一次打开游戏
     */
    public static void checkNeedClearCAPCache() {

        // The last-seen date starts as 0/0/0, so the first run never matches and always resets.
        // Calendar.MONTH is zero-based, hence the +1 so stored months run 1 to 12.
        Calendar calendar = Calendar.getInstance();
        int beforeYear = Cocos2dxHelper.getIntegerForKey("LastLoginYear", 0);
        int beforeMonth = Cocos2dxHelper.getIntegerForKey("LastLoginMonth", 0);
        int beforeDay = Cocos2dxHelper.getIntegerForKey("LastLoginDay", 0);
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DATE);

        if (beforeYear != nowYear ||
                beforeMonth != nowMonth ||
                beforeDay != nowDay) {
            // Only a change of calendar day clears the daily sum; several launches on the same day
            // keep accumulating.
            Cocos2dxHelper.setFloatForKey("TaichitCPAOnedayAdRevenueCache", 0);
            Cocos2dxHelper.setIntegerForKey("LastLoginYear", nowYear);
            Cocos2dxHelper.setIntegerForKey("LastLoginMonth", nowMonth);
            Cocos2dxHelper.setIntegerForKey("LastLoginDay", nowDay);
        }

    }
    /**
     * 上传taichi CPA事件
     *
     * @param adValueUSD adValueUSD
     */
    public static void TaichiEventName(double adValueUSD) {
        MyUtils.d(TAG, "TaichiEventName");

        // [上传至taichi tcpa]
        float adRevenueCache = Cocos2dxHelper.getFloatForKey(
                "TaichitCPAOnedayAdRevenueCache", 0);
        double preRev = adRevenueCache;
        adRevenueCache += adValueUSD;

        Cocos2dxHelper.setFloatForKey(
                "TaichitCPAOnedayAdRevenueCache", adRevenueCache);

        // Both tier checks receive the same before/after pair, so one impression can trigger
        // events in both families.
        LogTaichiTcpaFirebaseAdRevenueEvent(preRev, adRevenueCache);
        LogTaichiTcpaFirebaseAdRevenueEvent2(preRev, adRevenueCache);
    }



    /**
     * 当日累计收益越过远程配置的阈值时上传Taichi事件。
     *
     * @param previousRevenue previousRevenue
     * @param currentRevenue  currentRevenue
     */
    private static void LogTaichiTcpaFirebaseAdRevenueEvent(double previousRevenue, double currentRevenue) {

        // Thresholds are read from remote config on every call. A threshold of 0 means the tier is
        // off and never fires.
        int length = 5;
        double[] thresholds = new double[length];
        thresholds[0] = MyGameDelegate.getRemoteDoubleValue("OneDay_top50Threshold");
        thresholds[1] = MyGameDelegate.getRemoteDoubleValue("OneDay_top40Threshold");
        thresholds[2] = MyGameDelegate.getRemoteDoubleValue("OneDay_top30Threshold");
        thresholds[3] = MyGameDelegate.getRemoteDoubleValue("OneDay_top20Threshold");
        thresholds[4] = MyGameDelegate.getRemoteDoubleValue("OneDay_top10Threshold");

        String[] eventName = new String[length];
        eventName[0] = "AdLTV_OneDay_Top50Percent";
        eventName[1] = "AdLTV_OneDay_Top40Percent";
        eventName[2] = "AdLTV_OneDay_Top30Percent";
        eventName[3] = "AdLTV_OneDay_Top20Percent";
        eventName[4] = "AdLTV_OneDay_Top10Percent";

        // A tier fires only when its threshold lies in (previousRevenue, currentRevenue]. With a
        // threshold of 0.5, going from 0.45 to 0.52 fires once; the next impression starts at 0.52
        // and does not fire again until the daily reset. The value sent is the threshold, not the
        // revenue.
        for (int i = 0; i < length; i++) {
            if (thresholds[i] != 0 &&
                    previousRevenue < thresholds[i] &&
                    thresholds[i] <= currentRevenue) {
                doTaichiEvent(eventName[i], thresholds[i]);
            }
        }
    }

    /**
     * 当日累计收益越过远程配置的阈值时上传Taichi事件(低门槛广告)。
     * @param previousRevenue previousRevenue
     * @param currentRevenue  currentRevenue
     */
    private static void LogTaichiTcpaFirebaseAdRevenueEvent2(double previousRevenue, double currentRevenue) {

        // Each event name also serves as the remote config key for its own threshold.
        String[] eventName = new String[5];
        eventName[0] = "OneDay_low1";
        eventName[1] = "OneDay_low2";
        eventName[2] = "OneDay_low3";
        eventName[3] = "OneDay_low4";
        eventName[4] = "OneDay_low5";

        double[] thresholds = new double[5];
        thresholds[0] = MyGameDelegate.getRemoteDoubleValue(eventName[0]);
        thresholds[1] = MyGameDelegate.getRemoteDoubleValue(eventName[1]);
        thresholds[2] = MyGameDelegate.getRemoteDoubleValue(eventName[2]);
        thresholds[3] = MyGameDelegate.getRemoteDoubleValue(eventName[3]);
        thresholds[4] = MyGameDelegate.getRemoteDoubleValue(eventName[4]);


        for (int i = 0; i < eventName.length; i++) {
            if (thresholds[i] != 0 &&
                    previousRevenue < thresholds[i] &&
                    thresholds[i] <= currentRevenue) {
                doTaichiEvent(eventName[i], thresholds[i]);
            }
        }
    }
    /**
     * 上传taichi
     */
    private static void doTaichiEvent(String eventName, double eventValue) {

            // Unlike the impression event, these bundles go through
            // MyGameDelegate.doEventByBundle, not FirebaseDelegate.
            Bundle bundle = new Bundle();
            bundle.putDouble("value", eventValue);
            bundle.putString("currency", "USD");

            MyGameDelegate.doEventByBundle(eventName, bundle);
    }
}
