/*
 * Turns ad revenue and ad lifecycle callbacks into analytics events sent through Firebase, the
 * game delegate, Facebook and Adjust. do_send_ad_paid converts AdMob micros to currency units,
 * logs the impression, adds the amount to a per-day revenue total kept under a Cocos2dx key, and
 * fires an event for each remote-config threshold that total crosses. A second stored cache
 * batches revenue until it reaches 0.01. checkNeedClearCAPCache zeroes the daily total when the
 * stored date differs from today, so calling it before revenue arrives keeps that total per day.
 * init loads the rewarded-video count that send_rewardEarned_Facebook raises toward 5, and the
 * show, fail and dismiss methods trim a dotted adapter name to its last segment.
 */
package org.cocos2dx.cpp.ads;

import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;

import java.util.Calendar;

import org.cocos2dx.cpp.ads.helpers.AdmobType;
import org.cocos2dx.cpp.sdk.FacebookMgr;
import org.cocos2dx.cpp.sdk.FirebaseDelegate;
import org.cocos2dx.cpp.sdk.MyGameDelegate;
import org.cocos2dx.cpp.sdk.MyUtils;
import org.cocos2dx.lib.Cocos2dxHelper;

public class TaichiEvent {
    private static String TAG = "TaichiEvent";
    private static String Key_reward_count = "reward_video_count";

    private static int _rewardCount = 5;

    /**
     * Thresholds come from remote config on every call. An event fires when the daily total moves
     * from below a threshold to at or above it. For example, with a threshold of 0.5, a total
     * before of 0.45 and revenue of 0.1, the total becomes 0.55, and 0.45 < 0.5 <= 0.55 fires
     * AdLTV_OneDay_Top50Percent with value 0.5.
     */
    private static void LogTaichiTcpaFirebaseAdRevenueEvent(double beforeAddValue, double currentValue)
    {
        double[] _taichiTcpa = new double[5];

        String[] _taichiTcpaEvent = new String[]{"AdLTV_OneDay_Top50Percent","AdLTV_OneDay_Top40Percent","AdLTV_OneDay_Top30Percent","AdLTV_OneDay_Top20Percent","AdLTV_OneDay_Top10Percent"};

        _taichiTcpa[0]=MyGameDelegate.getRemoteDoubleValue("OneDay_top50Threshold");
        _taichiTcpa[1]=MyGameDelegate.getRemoteDoubleValue("OneDay_top40Threshold");
        _taichiTcpa[2]=MyGameDelegate.getRemoteDoubleValue("OneDay_top30Threshold");
        _taichiTcpa[3]=MyGameDelegate.getRemoteDoubleValue("OneDay_top20Threshold");
        _taichiTcpa[4]=MyGameDelegate.getRemoteDoubleValue("OneDay_top10Threshold");

        // fire an event for every configured threshold crossed by this revenue
        for (int idx =0; idx < 5; ++idx)
        {
            double compenValue = _taichiTcpa[idx];
            // A threshold of 0 counts as unset, so its event never fires.
            if (0 != compenValue)
            {
                // Strict below and inclusive above: a total landing exactly on 0.5 fires once, and
                // the next call starts with before equal to 0.5 and does not fire again.
                if (beforeAddValue < compenValue &&
                        compenValue <= currentValue)
                {
                    doTaichiEvent(_taichiTcpaEvent[idx],compenValue);
                }
            }
        }
    }

    /**
     * Same crossing test as above, but here each remote-config key is also the event name,
     * OneDay_low1 through OneDay_low5.
     */
    private static void LogTaichiTcpaFirebaseAdRevenueEvent2(double beforeAddValue, double currentValue)
    {
        double[] _taichiTcpa = new double[5];

        String[] _taichiTcpaEvent = new String[]{"OneDay_low1","OneDay_low2","OneDay_low3","OneDay_low4","OneDay_low5"};

        _taichiTcpa[0]=MyGameDelegate.getRemoteDoubleValue(_taichiTcpaEvent[0]);
        _taichiTcpa[1]=MyGameDelegate.getRemoteDoubleValue(_taichiTcpaEvent[1]);
        _taichiTcpa[2]=MyGameDelegate.getRemoteDoubleValue(_taichiTcpaEvent[2]);
        _taichiTcpa[3]=MyGameDelegate.getRemoteDoubleValue(_taichiTcpaEvent[3]);
        _taichiTcpa[4]=MyGameDelegate.getRemoteDoubleValue(_taichiTcpaEvent[4]);

        for (int idx =0; idx < 5; ++idx)
        {
            double compenValue = _taichiTcpa[idx];
            if (0 != compenValue)
            {
                if (beforeAddValue < compenValue &&
                        compenValue <= currentValue)
                {
                    doTaichiEvent(_taichiTcpaEvent[idx],compenValue);
                }
            }
        }
    }

    public static void TaichiEventName(double revenue)
    {
        MyUtils.d(TAG, "TaichiEventName");

        // The total is stored as a float. The sum is cast to float before saving and before the
        // comparisons, so each crossing test uses the same rounded value that the next call will
        // read back.
        double beforeAddValue = Cocos2dxHelper.getFloatForKey("TaichitCPAOnedayAdRevenueCache",0.0f);
        float currentValue = (float)(beforeAddValue + revenue);
        Cocos2dxHelper.setFloatForKey("TaichitCPAOnedayAdRevenueCache",currentValue);

        LogTaichiTcpaFirebaseAdRevenueEvent(beforeAddValue,currentValue);

        LogTaichiTcpaFirebaseAdRevenueEvent2(beforeAddValue,currentValue);
    }

    public static void checkNeedClearCAPCache()
    {
        Calendar cal = Calendar.getInstance();

        // The defaults of 0 never match a real date, so the first run always resets the cache and
        // records today.
        int recordYear = Cocos2dxHelper.getIntegerForKey("LastLoginYear",0);
        int recordMonth = Cocos2dxHelper.getIntegerForKey("LastLoginMonth",0);
        int recordDay = Cocos2dxHelper.getIntegerForKey("LastLoginDay",0);

        int year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so +1 stores 1 to 12. The stored values are only
        // compared with this same computation, so the two stay consistent.
        int month = cal.get(Calendar.MONTH)+1;
        int day =  cal.get(Calendar.DAY_OF_MONTH);

        // Any difference resets the total, including a clock moved backwards.
        if( recordYear!=year || recordMonth !=month || recordDay!=day)
        {
            Cocos2dxHelper.setFloatForKey("TaichitCPAOnedayAdRevenueCache",0.0f);
            Cocos2dxHelper.setIntegerForKey("LastLoginYear",year);
            Cocos2dxHelper.setIntegerForKey("LastLoginMonth",month);
            Cocos2dxHelper.setIntegerForKey("LastLoginDay",day);
        }
    }

    public static void currentImpressionRevenue(double _currentPaidValueData, AdmobType ad_type)
    {
        Bundle bundle = new Bundle();
        bundle.putString("ad_format", getAdFormat(ad_type));
        bundle.putDouble("value", _currentPaidValueData);
        bundle.putString("currency", "USD");

        FirebaseDelegate.getInstance().doEventByBundle("Ad_Impression_Revenue", bundle);
        MyUtils.d(TAG,"currentImpressionRevenue: " + bundle.toString());

        // The cache holds revenue below 0.01 across calls and is not reset by date. For example,
        // 0.004 then 0.004 stores 0.008; a further 0.004 makes 0.012, which sends
        // Total_Ads_Revenue_001 with 0.012 and stores 0.0.
        double cacheValue = Cocos2dxHelper.getDoubleForKey("TaichiTroasCache",0.0);
        cacheValue += _currentPaidValueData;

        if (cacheValue >= 0.01)
        {
            doTaichiEvent("Total_Ads_Revenue_001", cacheValue);
            cacheValue = 0.0;
        }
        Cocos2dxHelper.setDoubleForKey("TaichiTroasCache",cacheValue);
    }

    /**
     * These threshold and batch events go through MyGameDelegate rather than FirebaseDelegate,
     * always labelled USD.
     */
    private static void doTaichiEvent(String name, double value)
    {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", value);
        bundle.putString("currency", "USD");

        MyGameDelegate.doEventByBundle(name, bundle);
    }

    public static void do_send_ad_paid(AdValue _paidValue, AdmobType ad_type)
    {
        // AdMob reports micros: 1,500,000 becomes 1.5.
        long valueMicros = _paidValue.getValueMicros();
        double revenue = valueMicros / 1000000.0;
        currentImpressionRevenue(revenue, ad_type);

        TaichiEventName(revenue);

        // Adjust receives the currency code carried by the AdValue itself.
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB);
        adjustAdRevenue.setRevenue(revenue, _paidValue.getCurrencyCode());

        Adjust.trackAdRevenue(adjustAdRevenue);
    }

    public static void init()
    {
        if (MyUtils.isFristDay())
        {
            // The reward count is loaded only under this condition. Otherwise it keeps its initial
            // 5, the cap, so nothing is counted or saved.
            _rewardCount = Cocos2dxHelper.getIntegerForKey(Key_reward_count, 0);
            Log.i(TAG, "Rewarded RewardCount -> " + _rewardCount);
        }
    }

    public static void send_bannerImpression()
    {
        MyGameDelegate.doEventByName("ad_banner_impression");
    }

    public static void send_fullShowFailed(String plat)
    {
        // A null plat is recorded as state fake_ready with no adapter field.
        if(null == plat)
        {
            FirebaseDelegate.getInstance().doEventByValue("ad_fullscreen_blank", "state", "fake_ready");
        }
        else
        {
            // The dot is escaped because split takes a regex. "a.b.MyAdapter" yields "MyAdapter".
            // For a name made only of dots, such as "..", split returns an empty array, so the
            // guard keeps the full plat.
            String[] matches = plat.split("\\.");
            String adapterName = plat;
            if (matches.length > 0) adapterName = matches[matches.length - 1];

            Bundle bundle = new Bundle();
            bundle.putString("state", "show_failed");
            bundle.putString("adapter", adapterName);
            FirebaseDelegate.getInstance().doEventByBundle("ad_fullscreen_blank", bundle);
        }
    }

    public static void send_fullShowed(String plat)
    {
        // Unlike send_fullShowFailed there is no null branch, so plat must be non-null here.
        String[] matches = plat.split("\\.");

        String adapterName = plat;
        if (matches.length > 0) adapterName = matches[matches.length - 1];

        Bundle bundle = new Bundle();
        bundle.putString("adapter", adapterName);
        FirebaseDelegate.getInstance().doEventByBundle("ad_fullscreen_show", bundle);
    }

    public static void send_outOfMemory(AdmobType ad_type)
    {
        String adFormat = getAdFormat(ad_type);

        Bundle bundle = new Bundle();
        bundle.putString("ad_format", adFormat);

        FirebaseDelegate.getInstance().doEventByBundle("ad_load_lowMemory", bundle);
    }

    public static void send_rewardDismissed(String plat, boolean showFlag)
    {
        // Here plat itself is overwritten with its last segment before it is logged.
        String[] matches = plat.split("\\.");
        if (matches.length > 0) plat = matches[matches.length - 1];

        if (showFlag)
        {
            FirebaseDelegate.getInstance().doEventByValue("ad_video_finish", "adapter", plat);
        }
        else
        {
            FirebaseDelegate.getInstance().doEventByValue("ad_video_interupt", "adapter", plat);
        }
    }

    public static void send_rewardEarned_Facebook()
    {
        // The count saturates at 5. Because the field starts at 5, nothing counts unless init
        // loaded a stored value.
        if (5 <= _rewardCount) return;

        ++_rewardCount;

        // Only the 1st, 3rd and 5th rewards send Facebook events; the 2nd and 4th are only saved.
        if (_rewardCount == 1)
        {
            FacebookMgr.getInstance().sendEventByName("first_reward_video");
        }
        else if (_rewardCount == 3)
        {
            FacebookMgr.getInstance().sendEventByName("third_reward_video");
        }
        else if (_rewardCount == 5)
        {
            FacebookMgr.getInstance().sendEventByName("five_reward_video");
        }

        // Saving on each increment lets init resume the count after a restart.
        Cocos2dxHelper.setIntegerForKey(Key_reward_count, _rewardCount);
    }

    public static void send_rewardShowFailed(String plat, AdError err)
    {
        String[] matches = plat.split("\\.");
        String adapterName = plat;
        if (matches.length > 0) adapterName = matches[matches.length - 1];

        Bundle bundle = new Bundle();
        // The numeric AdError code is sent as a string in the state field.
        bundle.putString("state", String.valueOf(err.getCode()));
        bundle.putString("adapter", adapterName);

        FirebaseDelegate.getInstance().doEventByBundle("ad_video_failure", bundle);
    }

    public static void send_rewardShowed(String plat)
    {
        String[] matches = plat.split("\\.");

        String adapterName = plat;
        if (matches.length > 0) adapterName = matches[matches.length - 1];

        FirebaseDelegate.getInstance().doEventByValue("ad_video_show", "adapter", adapterName);
    }

    /**
     * Returns the same string whatever ad_type is passed.
     */
    private static String getPlacement(int ad_type)
    {
        return "unknow";
    }

    /**
     * Compares with == against each AdmobType constant in turn. A null or unlisted type falls
     * through to "unknow" without throwing.
     */
    public static String getAdFormat(AdmobType ad_type)
    {
        if (ad_type == AdmobType.AD_Banner)
        {
            return "banner";
        }
        else if (ad_type == AdmobType.AD_Full)
        {
            return "interstitial";
        }
        else if (ad_type == AdmobType.AD_Reward)
        {
            return "rewarded";
        }
        else if (ad_type == AdmobType.AD_AppOpen)
        {
            return "appopen";
        }
        else if (ad_type == AdmobType.AD_Collapsible)
        {
            return "collapsible";
        }
        else if (ad_type == AdmobType.AD_Native)
        {
            return "native";
        }
        else if (ad_type == AdmobType.AD_NativeFull)
        {
            return "nativeFull";
        }
        else if (ad_type == AdmobType.AD_NativeReward)
        {
            return "nativeReward";
        }

        return "unknow";
    }
}
