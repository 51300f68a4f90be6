/*
 * Before each test, resets through reflection the static state of the game's classes and of the
 * libraries they use, so every test begins as if in a new process. It also gives subclasses
 * helpers to start the game activity, drain or advance the main looper, set the memory the device
 * reports, read logs by tag, and read or write private fields. startGame stores the activity
 * controller in game, and later lifecycle steps such as stop and restart use it. The previous ad
 * delegate's timer is cancelled before its instance field is cleared, because afterwards that
 * delegate can no longer be reached.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.google.android.gms.ads.StandInAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.cocos2dx.cpp.ads.AdmobAdsDelegate;
import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.cocos2dx.cpp.ads.TaichiEvent;
import org.cocos2dx.cpp.sdk.AdjustSdk;
import org.cocos2dx.cpp.sdk.FacebookMgr;
import org.cocos2dx.cpp.sdk.FirebaseDelegate;
import org.cocos2dx.cpp.sdk.MyGameDelegate;
import org.cocos2dx.cpp.service.GoogleServiceDelegate;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Shared set-up for the tests: each test starts as a new process would (the program's static
 * state reset), on a device with memory to spare, and starts the game the way the host does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {
    /**
     * Controller from the last startGame call; it stays null until then, so a test that calls
     * game.stop() must call startGame first.
     */
    protected ActivityController<AppActivity> game;

    @Before
    public void newProcess() throws Exception {
        // The singleton left by the previous test; it is null on the first test in the run.
        AdmobAdsDelegate old = (AdmobAdsDelegate) get(AdmobAdsDelegate.class, "instance", null);
        // A Timer keeps its own thread and tasks until cancelled, so this stops the previous
        // test's reloads from running during this one.
        if (old != null) {
            ((Timer) get(AdmobAdsDelegate.class, "_reloadTimer", old)).cancel();
        }
        set(Loader.class, "m_isLoaded", false);
        set(StartUpActivity.class, "mIsAppStarted", false);
        set(AdmobAdsDelegate.class, "instance", null);
        // Assigned directly because this field is reachable from this package; the other resets go
        // through set because they are private.
        AdsJniHelper.mAdsDelegate = null;
        // Each name must match a declared static field, or getDeclaredField throws
        // NoSuchFieldException and every test fails in set-up.
        for (String field : new String[] {"m_targetActivity", "m_frameTarget", "mReviewManager", "mAdsDelegate"}) {
            set(FunctionLibrary.class, field, null);
        }
        set(GameServiceLibrary.class, "isInitialized", false);
        // Clearing mGameAPIConnect makes tests that read it before startGame get null.
        for (String field : new String[] {"mActivity", "mGoogleServiceDelegate", "mGameAPIConnect"}) {
            set(GameServiceLibrary.class, field, null);
        }
        ((Map<?, ?>) get(GameServiceLibrary.class, "mTopScoresMap", null)).clear();
        ((Map<?, ?>) get(GameServiceLibrary.class, "mLeaderboardRankMap", null)).clear();
        set(GoogleServiceDelegate.class, "instance", null);
        // Any name here that is not a declared field of FirebaseDelegate stops set-up with
        // NoSuchFieldException.
        for (String field : new String[] {"instance", "mFirebaseAnalytics", "mFirebaseRemoteConfig", "mActivity", "mRemoteConfigState"}) {
            set(FirebaseDelegate.class, field, null);
        }
        set(FacebookMgr.class, "instance", null);
        set(MyGameDelegate.class, "mActivity", null);
        set(TaichiEvent.class, "_rewardCount", 5);
        set(Adjust.class, "sConfig", null);
        set(AdjustSdk.class, "sStarted", false);
        set(StandInAds.class, "closeNextEarly", false);
        FirebaseRemoteConfig.setServerValues(null);
        // By default half of the 4096 MiB total is free; tests that need a low-memory device lower
        // it.
        setFreeMemory(2048);
    }

    /** The device's part: how much memory the device reports, in MiB. */
    protected static void setFreeMemory(long freeMiB) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // A shift by 20 multiplies by 1,048,576 to turn MiB into bytes, e.g. 2048 << 20 =
        // 2,147,483,648 bytes. The result is long because freeMiB is long.
        info.availMem = freeMiB << 20;
        // The long literal keeps the shift from overflowing int: 4096 << 20 is 2^32, one past the
        // int range.
        info.totalMem = 4096L << 20;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setMemoryInfo(info);
    }

    /** Starts the game screen as the host does, and runs what it posted. */
    protected AppActivity startGame() {
        // setup runs create, start, postCreate, resume and makes the activity visible, in that
        // order.
        game = Robolectric.buildActivity(AppActivity.class).setup();
        // Work the activity posted during start-up runs here, so tests see its effects as soon as
        // startGame returns.
        idle();
        return game.get();
    }

    protected static void idle() {
        // Runs only the main-looper tasks that are due now. Delayed tasks need idleFor, which
        // advances the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messages logged under tag, in order. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps every log call in the order it was made, so the list preserves that
        // order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Pass null as target for a static field, or the owning object for an instance field.
     */
    protected static Object get(Class<?> cls, String name, Object target) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    protected static void set(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        // The target is always null, so only static fields can be written this way.
        field.set(null, value);
    }
}
