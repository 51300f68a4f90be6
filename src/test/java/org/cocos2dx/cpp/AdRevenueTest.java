/*
 * Checks how ad revenue turns into analytics events and saved totals. It covers a paid banner
 * impression, a bank that sends Total_Ads_Revenue_001 once it reaches a cent, a day total that
 * fires each remote-config threshold once, and the clearing of that day total on a new calendar
 * day. Each test reads its results back from the FirebaseAnalytics and Adjust log lines and from
 * two saved keys: TaichiTroasCache, which holds the bank, and TaichitCPAOnedayAdRevenueCache,
 * which holds the day total. The last test applies the same rules through TaichiEvent directly,
 * then checks its smaller event senders and the Facebook reward milestones.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.StandInAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.ads.AdEventHelper;
import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.cocos2dx.cpp.ads.TaichiEvent;
import org.cocos2dx.cpp.ads.helpers.AdmobType;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;

public class AdRevenueTest extends GameTestSupport {

    /** The analytics events logged under this name, as "name params={...}". */
    private static List<String> events(String name) {
        List<String> found = new ArrayList<>();
        for (String line : logs("FirebaseAnalytics")) {
            // The space after the name means that asking for OneDay_low1 never picks up an event
            // whose name only starts with it.
            if (line.startsWith("logEvent: " + name + " ")) {
                // Index 10 skips "logEvent: ". Every matching line must contain " userProperties",
                // or indexOf gives -1 and substring throws.
                found.add(line.substring(10, line.indexOf(" userProperties")));
            }
        }
        return found;
    }

    private void startWithThresholds() {
        // Server values are set before startGame so the game reads them at start. With Top50 and
        // low1 both at 0.002, one crossing fires both, while low2 at 0.5 stays out of reach in
        // these tests.
        FirebaseRemoteConfig.setServerValues(Map.of("OneDay_top50Threshold", "0.002", "OneDay_low1", "0.002", "OneDay_low2", "0.5"));
        startGame();
    }

    @Test
    public void aPaidBannerImpressionLogsItsRevenueToFirebaseAndAdjust() {
        startGame();
        AdsJniHelper.initAds();
        idle();
        AdsJniHelper.loadBannerAd();
        idle();

        // One paid impression of 0.001 shows up in four places: the impression event, Adjust, the
        // bank and the day total.
        assertEquals(List.of("Ad_Impression_Revenue params={ad_format=banner, currency=USD, value=0.001}"), events("Ad_Impression_Revenue"));
        assertTrue(logs("Adjust").contains("trackAdRevenue: source admob_sdk, revenue 0.001, currency USD"));
        assertEquals(0.001, Cocos2dxHelper.getDoubleForKey("TaichiTroasCache", 0), 1e-9);
        assertEquals(0.001f, Cocos2dxHelper.getFloatForKey("TaichitCPAOnedayAdRevenueCache", 0), 1e-6f);
    }

    @Test
    public void revenueIsBankedUntilACentThenSentWholeAndTheBankStartsAgain() {
        startGame();
        // 0.006 is under a cent, so it is only banked and no total event is sent.
        AdEventHelper.currentImpressionRevenue(0.006, 1);
        assertTrue(events("Total_Ads_Revenue_001").isEmpty());
        // 0.006 + 0.006 = 0.012 reaches a cent, so the whole 0.012 is sent and the bank empties.
        AdEventHelper.currentImpressionRevenue(0.006, 7);
        // The third call leaves 0.006 in the bank, which is the value read back below.
        AdEventHelper.currentImpressionRevenue(0.006, 2);

        assertEquals(List.of("Total_Ads_Revenue_001 params={currency=USD, value=0.012}"), events("Total_Ads_Revenue_001"));
        assertEquals(0.006, Cocos2dxHelper.getDoubleForKey("TaichiTroasCache", 0), 1e-9);
        // Index 1 is the impression event of the second call, whose type 7 maps to no format and
        // is logged as unknow.
        assertTrue(events("Ad_Impression_Revenue").get(1).contains("ad_format=unknow"));
    }

    @Test
    public void theDayTotalFiresEachRemoteThresholdOnceWhenItCrossesIt() {
        startWithThresholds();
        // 0.001 alone stays under both 0.002 thresholds.
        AdEventHelper.TaichiEventName(0.001);
        assertTrue(events("AdLTV_OneDay_Top50Percent").isEmpty());
        // The total of 0.003 crosses 0.002, so Top50 and low1 each fire once with the threshold
        // 0.002 as their value, not the 0.003 total. The next call brings the total to 0.005 and
        // fires neither again.
        AdEventHelper.TaichiEventName(0.002);
        AdEventHelper.TaichiEventName(0.002);

        assertEquals(List.of("AdLTV_OneDay_Top50Percent params={currency=USD, value=0.002}"), events("AdLTV_OneDay_Top50Percent"));
        assertEquals(List.of("OneDay_low1 params={currency=USD, value=0.002}"), events("OneDay_low1"));
        assertTrue(events("OneDay_low2").isEmpty());
        assertTrue(events("AdLTV_OneDay_Top40Percent").isEmpty());
    }

    @Test
    public void aNewCalendarDayResetsTheDayTotalButNotTheBank() throws Exception {
        startGame();
        AdEventHelper.TaichiEventName(0.003);
        // The 0.004 is banked but not added to the day total, which still reads 0.003 after the
        // restart below.
        AdEventHelper.currentImpressionRevenue(0.004, 0);
        newProcess();
        startGame();
        assertEquals(0.003f, Cocos2dxHelper.getFloatForKey("TaichitCPAOnedayAdRevenueCache", 0), 1e-6f);

        // A zero last-login day differs from today, so the next start clears the day total while
        // the bank keeps its 0.004.
        Cocos2dxHelper.setIntegerForKey("LastLoginDay", 0);
        newProcess();
        startGame();
        assertEquals(0f, Cocos2dxHelper.getFloatForKey("TaichitCPAOnedayAdRevenueCache", 0), 0f);
        assertEquals(0.004, Cocos2dxHelper.getDoubleForKey("TaichiTroasCache", 0), 1e-9);
    }

    @Test
    public void taichiEventKeepsTheSameRulesThroughItsPublicCalls() throws Exception {
        startWithThresholds();
        // A zero last-login year makes checkNeedClearCAPCache clear the 0.0015 just saved, so the
        // day total runs from 0.
        Cocos2dxHelper.setIntegerForKey("LastLoginYear", 0);
        Cocos2dxHelper.setFloatForKey("TaichitCPAOnedayAdRevenueCache", 0.0015f);
        TaichiEvent.checkNeedClearCAPCache();
        // Banks 0.0092, still under a cent, and logs the first Ad_Impression_Revenue event.
        TaichiEvent.currentImpressionRevenue(0.0092, AdmobType.AD_Banner);
        // Brings the day total to 0.0015, still under the 0.002 thresholds.
        TaichiEvent.TaichiEventName(0.0015);
        // The 0.001 paid event raises the bank to 0.0102, which is sent whole. It also raises the
        // day total to 0.0025, which fires Top50 and low1 once each.
        StandInAds.paidEvent(value -> TaichiEvent.do_send_ad_paid(value, AdmobType.AD_NativeReward));

        assertTrue(events("Ad_Impression_Revenue").get(1).contains("ad_format=nativeReward, currency=USD, value=0.001"));
        assertEquals(List.of("Total_Ads_Revenue_001 params={currency=USD, value=0.0102}"), events("Total_Ads_Revenue_001"));
        assertEquals(List.of("AdLTV_OneDay_Top50Percent params={currency=USD, value=0.002}"), events("AdLTV_OneDay_Top50Percent"));
        assertEquals(1, events("OneDay_low1").size());
        // 0.0025 = 0.0015 + 0.001, which shows that the 0.0015 saved earlier was cleared.
        assertEquals(0.0025f, Cocos2dxHelper.getFloatForKey("TaichitCPAOnedayAdRevenueCache", 0), 1e-6f);
        assertTrue(logs("Adjust").contains("trackAdRevenue: source admob_sdk, revenue 0.001, currency USD"));
        assertEquals("native", TaichiEvent.getAdFormat(AdmobType.AD_Native));
        assertEquals("unknow", TaichiEvent.getAdFormat(null));

        // This constructor is reached by reflection and made accessible so the test can build an
        // AdError with code 3.
        Constructor<AdError> error = AdError.class.getDeclaredConstructor(int.class, String.class);
        error.setAccessible(true);
        TaichiEvent.send_bannerImpression();
        // With a null adapter, the event logs state fake_ready and has no adapter parameter.
        TaichiEvent.send_fullShowFailed(null);
        // A dotted name logs only the part after its last dot, so "a.b.Net" becomes Net.
        TaichiEvent.send_fullShowFailed("a.b.Net");
        TaichiEvent.send_fullShowed("a.Net");
        // AD_Full is reported as ad_format interstitial.
        TaichiEvent.send_outOfMemory(AdmobType.AD_Full);
        TaichiEvent.send_rewardShowed("Net");
        // The error's code, 3, becomes the state parameter.
        TaichiEvent.send_rewardShowFailed("a.Net", error.newInstance(3, "no fill"));
        // A true flag logs ad_video_finish and a false one logs ad_video_interupt.
        TaichiEvent.send_rewardDismissed("a.Net", true);
        TaichiEvent.send_rewardDismissed("a.Net", false);
        assertEquals(1, events("ad_banner_impression").size());
        assertEquals(List.of("ad_fullscreen_blank params={state=fake_ready}", "ad_fullscreen_blank params={adapter=Net, state=show_failed}"),
                events("ad_fullscreen_blank"));
        assertEquals(List.of("ad_fullscreen_show params={adapter=Net}"), events("ad_fullscreen_show"));
        assertEquals(List.of("ad_load_lowMemory params={ad_format=interstitial}"), events("ad_load_lowMemory"));
        assertEquals(List.of("ad_video_show params={adapter=Net}"), events("ad_video_show"));
        assertEquals(List.of("ad_video_failure params={adapter=Net, state=3}"), events("ad_video_failure"));
        assertEquals(List.of("ad_video_finish params={adapter=Net}"), events("ad_video_finish"));
        assertEquals(List.of("ad_video_interupt params={adapter=Net}"), events("ad_video_interupt"));

        // Starting from 2, the four rewards take the count to 3, 4 and 5, firing third and five.
        // The fourth reward leaves the saved count at 5.
        Cocos2dxHelper.setIntegerForKey("reward_video_count", 2);
        TaichiEvent.init();
        for (int i = 0; i < 4; i++) {
            TaichiEvent.send_rewardEarned_Facebook();
        }
        assertEquals(List.of("logEvent: third_reward_video", "logEvent: five_reward_video"), logs("AppEventsLogger"));
        assertEquals(5, Cocos2dxHelper.getIntegerForKey("reward_video_count", 0));

        // A later day's launch loads no count: rewards send nothing again and the saved count stays.
        Cocos2dxHelper.setStringForKey("frist_open_time", "1");
        // A count of 4 would reach five on the next reward if counting were on.
        Cocos2dxHelper.setIntegerForKey("reward_video_count", 4);
        newProcess();
        startGame();
        TaichiEvent.init();
        TaichiEvent.send_rewardEarned_Facebook();
        TaichiEvent.send_rewardEarned_Facebook();
        assertEquals(2, logs("AppEventsLogger").size());
        assertEquals(4, Cocos2dxHelper.getIntegerForKey("reward_video_count", 0));
    }
}
