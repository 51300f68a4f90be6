/*
 * Tests the MyGameDelegate entry points the native game calls. Start-up must bring up billing,
 * Adjust, Firebase, consent and Facebook in that order. The tests cover events reaching Firebase,
 * Facebook and Adjust, the first-open property, rating through the review flow or a store page,
 * sharing, opening links, and toasts from another thread. They also cover network checks, version
 * values and the first-week check. Results are read from ShadowLog tags and from the activities
 * the game started.
 */
package org.cocos2dx.cpp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameServiceLibrary;
import org.cocos2dx.cpp.GameTestSupport;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class MyGameDelegateTest extends GameTestSupport {

    /**
     * Takes the next started intent off the shadow's queue, so a second call sees the one after
     * it, or null.
     */
    private static Intent nextStarted(AppActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void initStartsBillingAdjustFirebaseConsentAndFacebookInOrder() {
        AppActivity activity = startGame();

        // Distinct tags in order of first appearance, so indexOf gives the order in which each SDK
        // first logged.
        List<String> tags = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (!tags.contains(item.tag)) {
                tags.add(item.tag);
            }
        }
        assertTrue(tags.indexOf("BillingSdk") < tags.indexOf("Adjust"));
        assertTrue(tags.indexOf("Adjust") < tags.indexOf("FirebaseAnalytics"));
        assertTrue(tags.indexOf("FirebaseAnalytics") < tags.indexOf("GdprSdk"));
        // Billing logs its SKU lists, then a state change to UnReady, setup finishing with code 0,
        // and Ready.
        assertEquals(List.of("init inapp [10001, 10002, 10003, 10005, 10006] subs [10004]",
                "BillingState -> UnReady", "onBillingSetupFinished code = 0, ", "BillingState -> Ready"),
                logs("BillingSdk"));
        // Consent is not required: the status is known, no error, no form.
        assertEquals(List.of("consent status = 1"), logs("GdprSdk"));
        assertNull(nextStarted(activity));

        // Pausing adds an onPause after the last onResume in the Adjust log.
        game.pause();
        List<String> adjust = logs("Adjust");
        assertEquals("onResume", adjust.get(adjust.size() - 2));
        assertEquals("onPause", adjust.get(adjust.size() - 1));
        // A second game screen in the same process starts Adjust no more: one resume, one onResume.
        ShadowLog.clear();
        // The log was cleared just before, so only this second start's Adjust calls are counted.
        startGame();
        assertEquals(List.of("onResume"), logs("Adjust"));
        // One Facebook event call gives exactly one AppEventsLogger entry.
        MyGameDelegate.doEventFacebook("fb_level");
        assertEquals(List.of("logEvent: fb_level"), logs("AppEventsLogger"));
    }

    @Test
    public void eventsReachFirebaseFacebookAndAdjust() {
        startGame();
        MyGameDelegate.doEventByName("start");
        // Names and values are split on '&' and paired by position, so "a&b" and "1&2" give {a=1,
        // b=2}.
        MyGameDelegate.doEventByParam("level", "a&b", "1&2");
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        MyGameDelegate.doEventByBundle("bundled", bundle);
        MyGameDelegate.doEventByValue("valued", "score", "9");
        // After the cache is cleared, later events carry no is_firstopen user property.
        FirebaseDelegate.getInstance().clearFirebaseCache();
        MyGameDelegate.doEventByName("after_clear");
        MyGameDelegate.doEventFacebook("fb_win");
        MyGameDelegate.doEventAdjust("abc123");

        List<String> firebase = logs("FirebaseAnalytics");
        // On a fresh install the first Firebase log line sets is_firstopen to 1.
        assertEquals("setUserProperty: is_firstopen=1", firebase.get(0));
        assertTrue(firebase.containsAll(List.of(
                "logEvent: start params={} userProperties={is_firstopen=1}",
                "logEvent: level params={a=1, b=2} userProperties={is_firstopen=1}",
                "logEvent: bundled params={k=v} userProperties={is_firstopen=1}",
                "logEvent: valued params={score=9} userProperties={is_firstopen=1}",
                "logEvent: after_clear params={} userProperties={}")));
        assertEquals(List.of("logEvent: fb_win"), logs("AppEventsLogger"));
        assertTrue(logs("Adjust").contains("trackEvent: event token abc123"));
    }

    @Test
    public void firebaseEventsBeforeInitAreDroppedAndFirstOpenEndsAfterADay() {
        // Before the game starts, Firebase events leave no log at all.
        MyGameDelegate.doEventByName("too_early");
        assertTrue(logs("FirebaseAnalytics").isEmpty());

        // Storage is opened before the game starts so the first open time can be set more than a
        // day back; start-up then sets is_firstopen to 0.
        Cocos2dxHelper.init(RuntimeEnvironment.getApplication());
        Cocos2dxHelper.setIntegerForKey("key_first_open_time", (int) (System.currentTimeMillis() / 1000) - 86401);
        startGame();
        assertEquals("setUserProperty: is_firstopen=0", logs("FirebaseAnalytics").get(0));
    }

    @Test
    public void rateRunsTheReviewFlowWithThePlayStoreElseOpensTheStorePage() throws Exception {
        AppActivity activity = startGame();
        String https = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

        // Without the Play Store package both flags open the https store page.
        MyGameDelegate.doRate(true);
        assertEquals(https, nextStarted(activity).getDataString());
        MyGameDelegate.doRate(false);
        assertEquals(https, nextStarted(activity).getDataString());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Once com.android.vending is installed, doRate(true) runs the review flow and starts no
        // activity.
        shadowOf(activity.getPackageManager()).installPackage(store);
        MyGameDelegate.doRate(true);
        assertTrue(logs("ReviewManager").contains("launchReviewFlow addOnCompleteListener"));
        assertNull(nextStarted(activity));

        // No Play services: the market:// page.
        set(GameServiceLibrary.class, "mActivity", null);
        MyGameDelegate.doRate(false);
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted(activity).getDataString());
    }

    @Test
    public void shareOpenUrlAndAlert() throws Exception {
        // Called before the game exists, alert shows no toast and does not throw.
        MyGameDelegate.alert("before init");
        AppActivity activity = startGame();
        assertEquals(0, ShadowToast.shownToastCount());

        MyGameDelegate.doShareText("Play with me");
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent in EXTRA_INTENT, and the text is used both as the
        // text and as the subject.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_SUBJECT));

        MyGameDelegate.openWebUrl("https://example.com/help");
        Intent view = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/help", view.getDataString());

        // Called from the game's own thread, the toast waits for the UI thread.
        Thread gameThread = new Thread(() -> MyGameDelegate.alert("Saved"));
        gameThread.start();
        // After join the alert call has returned, yet no toast exists until idle runs the task it
        // posted to the main thread.
        gameThread.join();
        assertEquals(0, ShadowToast.shownToastCount());
        idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    private static NetworkInfo net(int type, boolean connected) {
        // Builds a NetworkInfo of the given type whose detailed and plain states both match the
        // connected flag.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void networkVersionDebugAndFirstWeek() {
        AppActivity activity = startGame();
        ShadowConnectivityManager network = shadowOf(activity.getSystemService(ConnectivityManager.class));
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, net(ConnectivityManager.TYPE_MOBILE, false));
        network.setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, net(ConnectivityManager.TYPE_ETHERNET, true));
        // A connected ethernet network alone does not count; a connected Wi-Fi or mobile network
        // does.
        assertFalse(MyGameDelegate.isNetworkConnected());
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, net(ConnectivityManager.TYPE_WIFI, true));
        assertTrue(MyGameDelegate.isNetworkConnected());
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, net(ConnectivityManager.TYPE_WIFI, false));
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, net(ConnectivityManager.TYPE_MOBILE, true));
        assertTrue(MyGameDelegate.isNetworkConnected());

        // The test package reports version code 1 and name "1.0". isAppDebug is true at code 1 and
        // false once the code is changed to 2.
        assertEquals(1, MyGameDelegate.getVersionCode());
        assertEquals("1.0", MyGameDelegate.getVersionName());
        assertTrue(MyGameDelegate.isAppDebug());
        PackageInfo self = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        self.versionCode = 2;
        assertFalse(MyGameDelegate.isAppDebug());

        // An install 6 days ago is inside the first week; one day earlier it is not.
        Calendar installed = Calendar.getInstance();
        installed.add(Calendar.DAY_OF_MONTH, -6);
        self.firstInstallTime = installed.getTimeInMillis();
        assertTrue(MyGameDelegate.contain7Days());
        installed.add(Calendar.DAY_OF_MONTH, -1);
        self.firstInstallTime = installed.getTimeInMillis();
        assertFalse(MyGameDelegate.contain7Days());
    }
}
