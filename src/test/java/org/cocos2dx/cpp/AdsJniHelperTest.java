/*
 * Drives the ad calls the native game makes through AdsJniHelper and checks what the game gets
 * back: loaded flags, banner height and visibility, MyGame callbacks, and analytics and Facebook
 * log lines. Each test cancels the delegate's reload timer and runs its task by hand through
 * tick(), so every queued load and retry happens at a known point. The tests cover calls made
 * before the delegate exists, loads asked before init, one load running at a time, banner
 * placement and forbidding, and the interstitial and rewarded show and close paths. They also
 * cover a native full-screen ad on one device, failed loads and low memory.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAds;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.cpp.ads.AdmobAdsDelegate;
import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.cocos2dx.cpp.ads.helpers.AdsHelper;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import wood.blockpuzzle.game.jewel.classic.R;

public class AdsJniHelperTest extends GameTestSupport {

    /** Starts the game with its reload timer stopped: a test runs the timer's task itself. */
    private AdmobAdsDelegate start() throws Exception {
        // startGame creates the delegate that the rest of the test reads through getInstance.
        startGame();
        AdmobAdsDelegate delegate = AdmobAdsDelegate.getInstance();
        ((Timer) get(AdmobAdsDelegate.class, "_reloadTimer", delegate)).cancel();
        return delegate;
    }

    /**
     * Runs one pass of the delegate's timer task on the test thread, so each call counts as one
     * timer period.
     */
    private static void tick() throws Exception {
        ((TimerTask) get(AdmobAdsDelegate.class, "_timerTask", AdmobAdsDelegate.getInstance())).run();
        idle();
    }

    private static void initAds() {
        AdsJniHelper.initAds();
        idle();
    }

    private static String analytics() {
        // Joining the lines into one string lets a single contains() check search every logged
        // line.
        return String.join("\n", logs("FirebaseAnalytics"));
    }

    private static int count(List<String> lines, String part) {
        int n = 0;
        for (String line : lines) {
            // A line counts once, however often the part appears in it.
            n += line.contains(part) ? 1 : 0;
        }
        return n;
    }

    private AdView banner() {
        ViewGroup decor = (ViewGroup) game.get().getWindow().getDecorView();
        // Only the decor view's direct children are searched, so this finds the banner the
        // delegate attaches there and gives null once it is removed.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof AdView) {
                return (AdView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void beforeTheDelegateExistsEveryCallDoesNothing() {
        // No startGame here: with no delegate, each call does nothing and the getters give false,
        // 0 and 0f.
        AdsJniHelper.setSupportAdmob(true);
        AdsJniHelper.initAds();
        AdsJniHelper.loadBannerAd();
        AdsJniHelper.loadInterstitialAd();
        AdsJniHelper.loadRewardedAd();
        AdsJniHelper.setBannerVisible(true);
        AdsJniHelper.showInterstitialAd();
        AdsJniHelper.showRewardedAd();
        AdsJniHelper.forbidFullAds();
        AdsJniHelper.forbidBannerAds();
        AdsJniHelper.forbidRewardAds();
        AdsJniHelper.forbidAppopenAds();
        idle();

        assertFalse(AdsJniHelper.isBannerAdsLoaded() || AdsJniHelper.isInterstitialAdLoaded() || AdsJniHelper.isRewardedAdLoaded());
        assertEquals(0, AdsJniHelper.getRewardedAdErrCode());
        assertEquals(0f, AdsJniHelper.getBannerHeight(), 0f);
        assertTrue(logs("MyGame").isEmpty());
    }

    @Test
    public void initCompletesThenStartsOneOfTheLoadsQueuedBeforeIt() throws Exception {
        // Both loads are only recorded, since AdMob is not yet initialised.
        AdmobAdsDelegate delegate = start();
        AdsJniHelper.loadBannerAd();
        AdsJniHelper.loadInterstitialAd();
        idle();
        assertFalse(AdsJniHelper.isBannerAdsLoaded() || AdsJniHelper.isInterstitialAdLoaded());

        // Init starts the banner load that was asked first; the interstitial waits for the next
        // timer pass.
        initAds();
        assertTrue((Boolean) get(AdmobAdsDelegate.class, "_isInitAdmob", delegate));
        assertTrue(AdsJniHelper.isBannerAdsLoaded());
        assertFalse(AdsJniHelper.isInterstitialAdLoaded());

        tick();
        assertTrue(AdsJniHelper.isInterstitialAdLoaded());
    }

    @Test
    public void bannerSitsAtTheBottomHiddenUntilLoadedThenShownUntilForbidden() throws Exception {
        // 400 dp wide at xhdpi, which is density 2.
        RuntimeEnvironment.setQualifiers("w400dp-h800dp-xhdpi");
        start();
        initAds();
        AdsJniHelper.loadBannerAd();
        AdView banner = banner();
        // The AdView is attached at once but stays GONE and not loaded until its load completes.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertFalse(AdsJniHelper.isBannerAdsLoaded());

        idle();
        assertTrue(AdsJniHelper.isBannerAdsLoaded());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Hiding takes effect before any idle().
        AdsJniHelper.setBannerVisible(false);
        assertEquals(View.GONE, banner.getVisibility());
        // 400 dp wide: 62 dp high, at density 2.
        assertEquals(125f, AdsJniHelper.getBannerHeight(), 0.001f);
        assertEquals(124, banner.getLayoutParams().height);
        assertTrue(analytics().contains("logEvent: ad_banner_impression"));

        // From the GL thread: forbidden, then shown, before the UI thread runs either.
        Thread gl = new Thread(() -> {
            AdsJniHelper.forbidBannerAds();
            AdsJniHelper.setBannerVisible(true);
        });
        // Both calls come from another thread. After idle() the banner is detached even though the
        // show came last, so the forbid wins over a later show.
        gl.start();
        gl.join();
        idle();
        assertNull(banner.getParent());
        // Once banners are forbidden, a new load adds no AdView and never loads.
        AdsJniHelper.loadBannerAd();
        idle();
        assertFalse(AdsJniHelper.isBannerAdsLoaded());
        assertNull(banner());
    }

    @Test
    public void bannerKeepsTheVisibilityAskedDuringItsLoadAndGoesWhenForbiddenDuringOne() throws Exception {
        start();
        initAds();
        AdsJniHelper.loadBannerAd();
        // Hiding asked before the load completes still holds once the banner loads.
        AdsJniHelper.setBannerVisible(false);
        idle();
        assertTrue(AdsJniHelper.isBannerAdsLoaded());
        assertEquals(View.GONE, banner().getVisibility());

        AdsJniHelper.loadBannerAd();
        AdView second = banner();
        // Forbidding during the second load leaves the banner attached until idle() runs the
        // removal.
        AdsJniHelper.forbidBannerAds();
        assertTrue(second.getParent() != null);
        idle();
        assertNull(second.getParent());
        assertFalse(AdsJniHelper.isBannerAdsLoaded());
    }

    @Test
    public void interstitialShowsThenClosesToTheGameAndQueuesAReloadUntilForbidden() throws Exception {
        start();
        initAds();
        AdsJniHelper.loadInterstitialAd();
        idle();
        assertTrue(AdsJniHelper.isInterstitialAdLoaded());

        // Showing logs the show event. On close, onInterstitialCloseed reaches MyGame, the slot
        // empties and a reload waits for the next tick.
        AdsJniHelper.showInterstitialAd();
        idle();
        assertTrue(analytics().contains("logEvent: ad_fullscreen_show params={adapter=AdMobAdapter}"));
        assertEquals(Collections.singletonList("onInterstitialCloseed"), logs("MyGame"));
        assertFalse(AdsJniHelper.isInterstitialAdLoaded());
        tick();
        assertTrue(AdsJniHelper.isInterstitialAdLoaded());

        assertTrue(analytics().contains("ad_format=interstitial"));

        // With support off, the flag reads false even though an ad is held, and a show sends no
        // callback.
        AdsJniHelper.setSupportAdmob(false);
        assertFalse(AdsJniHelper.isInterstitialAdLoaded());
        AdsJniHelper.showInterstitialAd();
        idle();
        AdsJniHelper.forbidFullAds();
        // forbidFullAds still holds after support is turned back on: no flag, no show and no new
        // load, so MyGame keeps only the first close.
        AdsJniHelper.setSupportAdmob(true);
        assertFalse(AdsJniHelper.isInterstitialAdLoaded());
        AdsJniHelper.showInterstitialAd();
        AdsJniHelper.loadInterstitialAd();
        idle();
        assertFalse(AdsJniHelper.isInterstitialAdLoaded());
        assertEquals(1, logs("MyGame").size());
    }

    @Test
    public void rewardedAdRewardsThePlayerWithFacebookMilestonesCountedAcrossRestarts() throws Exception {
        start();
        initAds();
        // The loop restarts the process before its third round, so the milestones first, third and
        // five show the reward count surviving the restart.
        for (int i = 1; i <= 6; i++) {
            if (i == 3) {
                newProcess();
                start();
                initAds();
            }
            AdsJniHelper.loadRewardedAd();
            idle();
            assertTrue(AdsJniHelper.isRewardedAdLoaded());
            AdsJniHelper.showRewardedAd();
            idle();
        }

        assertEquals(Collections.nCopies(6, "onRewardedAdCompleteed"), logs("MyGame"));
        assertEquals(6, count(logs("FirebaseAnalytics"), "logEvent: ad_video_show params={adapter=AdMobAdapter}"));
        assertEquals(6, count(logs("FirebaseAnalytics"), "ad_format=rewarded"));
        assertEquals(6, count(logs("FirebaseAnalytics"), "logEvent: ad_video_finish params={adapter=AdMobAdapter}"));
        assertEquals(List.of("logEvent: first_reward_video", "logEvent: third_reward_video", "logEvent: five_reward_video"),
                logs("AppEventsLogger"));
    }

    @Test
    public void rewardedClosedEarlyIsCanceledNothingLoadedShowsNothingAndAFailedLoadGivesItsCode() throws Exception {
        // Installed long ago: rewards bring no Facebook milestones.
        Cocos2dxHelper.init(RuntimeEnvironment.getApplication());
        // Cocos2dxHelper is initialised first so this key is saved before startGame reads it.
        Cocos2dxHelper.setStringForKey("frist_open_time", "1");
        start();
        initAds();
        AdsJniHelper.loadRewardedAd();
        idle();
        // With the next ad closed early, the game gets onRewardedAdCanceled and ad_video_interupt,
        // and the slot empties.
        StandInAds.closeNextAdEarly();
        AdsJniHelper.showRewardedAd();
        idle();
        assertEquals(List.of("onRewardedAdCanceled"), logs("MyGame"));
        assertTrue(analytics().contains("logEvent: ad_video_interupt params={adapter=AdMobAdapter}"));
        assertFalse(AdsJniHelper.isRewardedAdLoaded());

        // With nothing loaded, a show sends no callback.
        AdsJniHelper.showRewardedAd();
        idle();
        assertEquals(1, logs("MyGame").size());
        AdsJniHelper.loadRewardedAd();
        idle();
        AdsJniHelper.showRewardedAd();
        idle();
        assertEquals("onRewardedAdCompleteed", logs("MyGame").get(1));

        AdsHelper rewarded = (AdsHelper) get(AdmobAdsDelegate.class, "rewardedAd", AdmobAdsDelegate.getInstance());
        // An invalid ad unit makes the next load fail with error code 1.
        rewarded.setAdId("not-an-ad-unit", "");
        AdsJniHelper.loadRewardedAd();
        idle();
        assertEquals(1, AdsJniHelper.getRewardedAdErrCode());

        // AdMob's internal error, code 0, is reported as 2.
        Constructor<LoadAdError> error = LoadAdError.class.getDeclaredConstructor(int.class, String.class);
        error.setAccessible(true);
        ((RewardedAdLoadCallback) get(rewarded.getClass(), "_loadCallBack", rewarded)).onAdFailedToLoad(error.newInstance(0, "internal"));
        assertEquals(2, AdsJniHelper.getRewardedAdErrCode());
        assertTrue(logs("AppEventsLogger").isEmpty());
    }

    @Test
    public void aFullScreenAdThatFailsToShowClosesToTheGameAndIsLoadedAnew() throws Exception {
        start();
        initAds();
        AdsJniHelper.loadInterstitialAd();
        idle();
        AdsJniHelper.loadRewardedAd();
        idle();
        // With the activity paused, both shows fail. The interstitial reports closed, the rewarded
        // reports canceled, and both slots empty.
        game.pause();
        AdsJniHelper.showInterstitialAd();
        AdsJniHelper.showRewardedAd();
        idle();
        assertEquals(List.of("onInterstitialCloseed", "onRewardedAdCanceled"), logs("MyGame"));
        assertFalse(AdsJniHelper.isInterstitialAdLoaded() || AdsJniHelper.isRewardedAdLoaded());

        game.resume();
        // One load starts per timer pass, so two ticks reload both formats.
        tick();
        tick();
        assertTrue(AdsJniHelper.isInterstitialAdLoaded() && AdsJniHelper.isRewardedAdLoaded());
        AdsJniHelper.showRewardedAd();
        idle();
        assertEquals("onRewardedAdCompleteed", logs("MyGame").get(2));
    }

    @Test
    public void nativePhoneShowsTheNativeAdOverTheWindowThenClosesToTheGame() throws Exception {
        // On this device name the banner never loads while the interstitial does, and the
        // interstitial is logged as nativeFull.
        ShadowBuild.setDevice("MACAU");
        start();
        AdsJniHelper.loadBannerAd();
        AdsJniHelper.loadInterstitialAd();
        initAds();
        tick();
        assertFalse(AdsJniHelper.isBannerAdsLoaded());
        assertTrue(AdsJniHelper.isInterstitialAdLoaded());
        // Asked again while the ad is held, the request is skipped and must not leave it loading.
        AdsJniHelper.loadInterstitialAd();
        idle();

        AdsJniHelper.showInterstitialAd();
        idle();
        ViewGroup decor = (ViewGroup) game.get().getWindow().getDecorView();
        // The native ad is the decor view's last child.
        View ad = decor.getChildAt(decor.getChildCount() - 1);
        TextView time = ad.findViewById(R.id.text_time);
        View close = ad.findViewById(R.id.btn_close);
        assertEquals("3s", time.getText().toString());
        assertEquals(View.GONE, close.getVisibility());
        assertTrue(analytics().contains("ad_format=nativeFull"));

        // After 3000 ms the countdown hides and the close button shows; no callback is sent before
        // the click.
        idleFor(3000);
        assertEquals(View.GONE, time.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        assertTrue(logs("MyGame").isEmpty());

        close.performClick();
        idle();
        assertNull(ad.getParent());
        assertEquals(List.of("onInterstitialCloseed"), logs("MyGame"));
        assertFalse(AdsJniHelper.isInterstitialAdLoaded());
        tick();
        assertTrue(AdsJniHelper.isInterstitialAdLoaded());
    }

    @Test
    public void aFailingLoadRequeuesItselfUntilItsFifthFailure() throws Exception {
        AdmobAdsDelegate delegate = start();
        ((AdsHelper) get(AdmobAdsDelegate.class, "interstitialAd", delegate)).setAdId("not-an-ad-unit", "");
        // With an invalid unit every load fails, and each failure queues another load for the
        // timer.
        initAds();
        AdsJniHelper.loadInterstitialAd();
        idle();
        for (int i = 0; i < 8; i++) {
            tick();
        }
        // Eight passes give only five failures, because after the fifth no load is queued.
        assertEquals(5, count(logs("AdmobAdsDelegate"), "Interstitial onAdFailedToLoad"));
    }

    @Test
    public void aLoadAskedWhileAnotherFormatLoadsWaitsForTheTimer() throws Exception {
        start();
        initAds();
        AdsJniHelper.loadBannerAd();
        // The rewarded load, asked while the banner is loading, waits. The first pass finishes the
        // banner and the next one loads the rewarded ad.
        AdsJniHelper.loadRewardedAd();
        tick();
        assertTrue(AdsJniHelper.isBannerAdsLoaded());
        assertFalse(AdsJniHelper.isRewardedAdLoaded());

        tick();
        assertTrue(AdsJniHelper.isRewardedAdLoaded());
    }

    @Test
    public void aLoadTheGameAsksTakesItsQueuedReloadSoTheTimerCannotWedgeLoading() throws Exception {
        start();
        initAds();
        AdsJniHelper.loadRewardedAd();
        idle();
        AdsJniHelper.showRewardedAd();
        idle();
        // The show queued a reload, and this load from the game takes it over. The banner loading
        // after the tick shows that loading was not left stuck.
        AdsJniHelper.loadRewardedAd();
        idle();
        tick();
        AdsJniHelper.loadBannerAd();
        idle();
        assertTrue(AdsJniHelper.isBannerAdsLoaded());
    }

    @Test
    public void aSkippedRequestLeavesItsSlotNotLoadingSoLaterLoadsStart() throws Exception {
        start();
        initAds();
        AdsJniHelper.loadInterstitialAd();
        idle();
        // This second request, made while an ad is held, is skipped. It must leave its slot not
        // loading, or the banner and the reload after the show would never start.
        AdsJniHelper.loadInterstitialAd();
        idle();
        AdsJniHelper.showInterstitialAd();
        idle();
        AdsJniHelper.loadBannerAd();
        idle();
        tick();
        assertTrue(AdsJniHelper.isBannerAdsLoaded());
        assertTrue(AdsJniHelper.isInterstitialAdLoaded());

        // With free memory at 40 the rewarded load is refused; at 1500 it goes ahead.
        setFreeMemory(40);
        AdsJniHelper.loadRewardedAd();
        idle();
        assertFalse(AdsJniHelper.isRewardedAdLoaded());
        setFreeMemory(1500);
        AdsJniHelper.loadRewardedAd();
        idle();
        assertTrue(AdsJniHelper.isRewardedAdLoaded());
    }
}
