/*
 * Checks the device helpers the native game calls through FunctionLibrary: image and text sharing,
 * copying to DCIM/Screenshots, store and review pages, the installed-app list, web and developer
 * links, toasts, network, memory and orientation queries, log levels, analytics events and
 * lifecycle hooks. Most tests start the game, set up the device state they need through
 * Robolectric shadows, call one helper, and read the started intent back with started() or
 * shared(). Both take intents off the queue in order, so each assertion reads the next activity
 * the helper started.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.ads.AdmobAdsDelegate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

public class FunctionLibraryTest extends GameTestSupport {
    /**
     * A package name appended to this gives that app's store page.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private Intent started() {
        // getNextStartedActivity removes the intent it returns and gives null when none is left.
        return shadowOf(game.get()).getNextStartedActivity();
    }

    /** The intent shared through the "Share" chooser. */
    private Intent shared() {
        Intent chooser = started();
        // Shares go through a chooser, and the intent being shared is its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static File file(File dir, String name, String text) throws Exception {
        // Creates any missing folders and overwrites a file of the same name.
        dir.mkdirs();
        return Files.write(new File(dir, name).toPath(), text.getBytes()).toFile();
    }

    private static ShadowPackageManager packages() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /** The device's part: an app installed on it. */
    private static void install(String pkg, String label, String version, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // The flags decide whether GetInstallApps counts the app as a system app; a null version
        // keeps it off that list as well.
        info.applicationInfo.flags = flags;
        packages().installPackage(info);
    }

    @Test
    public void shareImageCopiesAFullPathToShareDotPngAndSharesItOutOfTheProcess() throws Exception {
        // The host's part: the platform's VM defaults for the SDK the manifest targets.
        StrictMode.initVmDefaults(RuntimeEnvironment.getApplication().getApplicationInfo());
        AppActivity activity = startGame();
        File shot = file(activity.getFilesDir(), "shot.png", "pixels");
        // An older share.png is placed first so the test can show it gets overwritten.
        file(activity.getExternalCacheDir(), "share.png", "an older share");

        FunctionLibrary.doShareImage(shot.getPath(), "title", "des");

        // The platform's part as the chooser leaves the process, which Robolectric skips.
        Intent chooser = shadowOf(activity).peekNextStartedActivity();
        // peekNextStartedActivity leaves the intent queued, so shared() below still reads this
        // same chooser.
        chooser.migrateExtraStreamToClipData(activity);
        chooser.prepareToLeaveProcess(activity);
        Intent send = shared();
        File copy = new File(activity.getExternalCacheDir(), "share.png");
        assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The copy holds the shot's bytes, not the older share.
        assertEquals("pixels", new String(Files.readAllBytes(copy.toPath())));
        assertEquals("image/*", send.getType());
        assertEquals("title", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("des", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void plainNamesAndCopiesGoToDcimScreenshotsOnlyWithMountedStorage() throws Exception {
        startGame();
        // With storage removed, nothing is shared, copyToPhoto fails and the screenshots path is
        // empty.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        FunctionLibrary.doShareImage("shot.png", "t", "d");
        assertNull(started());
        File source = file(game.get().getFilesDir(), "src.png", "pixels");
        assertFalse(FunctionLibrary.copyToPhoto(source.getPath(), "a.png"));
        assertEquals("", FunctionLibrary.getScreenshotsPath());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The returned path is the storage root itself, yet a plain file name still resolves under
        // DCIM/Screenshots.
        assertEquals(root, FunctionLibrary.getScreenshotsPath());
        FunctionLibrary.doShareImage("shot.png", "t", "d");
        assertEquals(Uri.fromFile(new File(root + "/DCIM/Screenshots/shot.png")), shared().getParcelableExtra(Intent.EXTRA_STREAM));

        assertTrue(FunctionLibrary.copyToPhoto(source.getPath(), "a.png"));
        assertEquals("pixels", new String(Files.readAllBytes(new File(root, "DCIM/Screenshots/a.png").toPath())));
        // copyToPhoto moves the file, so the source is gone afterwards.
        assertFalse(source.exists());
    }

    @Test
    public void openStoreUrlLaunchesAnInstalledAppElseItsStorePage() throws Exception {
        startGame();
        // With the app not installed, its store page opens.
        FunctionLibrary.doOpenStoreUrl("com.other.game");
        assertEquals(Uri.parse(STORE + "com.other.game"), started().getData());

        install("com.other.game", "Other", "1.0", 0);
        ComponentName main = new ComponentName("com.other.game", "com.other.game.Main");
        packages().addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Once a launcher activity is registered, the app's main activity starts instead of the
        // store page.
        packages().addIntentFilterForActivity(main, launcher);
        FunctionLibrary.doOpenStoreUrl("com.other.game");
        assertEquals(main, started().getComponent());
    }

    @Test
    public void rateRunsTheReviewFlowFallingBackToTheStorePage() {
        String own = startGame().getPackageName();
        // doRate(false) goes straight to the store page.
        FunctionLibrary.doRate(false);
        assertEquals(Uri.parse(STORE + own), started().getData());

        // With no Play Store installed, the review flow also falls back to the store page.
        FunctionLibrary.doRate(true);
        assertEquals(Uri.parse(STORE + own), started().getData());

        // With com.android.vending installed as a system app, the review flow runs; it starts no
        // activity and logs task.isSuccessful.
        install("com.android.vending", "Play Store", "1.0", ApplicationInfo.FLAG_SYSTEM);
        FunctionLibrary.doRate(true);
        assertNull(started());
        assertTrue(logs("ReviewManager").contains("task.isSuccessful"));
    }

    @Test
    public void installAppsListsNonSystemAppsWithAVersionName() {
        String own = startGame().getPackageName();
        // The game's own package is marked as system so the list starts empty.
        packages().getInternalMutablePackageInfo(own).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        assertEquals("", FunctionLibrary.GetInstallApps());

        install("com.a.game", "My Game", "1.0", 0);
        install("com.b.notes", "No tes", "2", 0);
        install("com.c.system", "System", "1.0", ApplicationInfo.FLAG_SYSTEM);
        install("com.d.noversion", "None", null, 0);
        // System apps and apps with no version name are left out. Labels lose their spaces, and
        // entries are "package;label" joined by commas.
        assertEquals("com.a.game;MyGame,com.b.notes;Notes", FunctionLibrary.GetInstallApps());
    }

    @Test
    public void webShareTextDeveloperPageAndAlertStartWhatTheyName() {
        // Before startGame there is no activity, so no toast is shown.
        FunctionLibrary.alert("too early");
        idle();
        assertEquals(0, ShadowToast.shownToastCount());

        startGame();
        FunctionLibrary.openWebUrl("https://example.com/x");
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://example.com/x"), web.getData());
        FunctionLibrary.doShareText("hello");
        Intent text = shared();
        assertEquals("hello", text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", text.getType());
        FunctionLibrary.doListDeveloperApps("Maker");
        assertEquals(Uri.parse("market://search?q=pub:Maker"), started().getData());
        FunctionLibrary.alert("hi");
        idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkMemoryOrientationAndLogTypes() {
        startGame();
        assertTrue(FunctionLibrary.isNetworkConnected());
        ShadowConnectivityManager networks = shadowOf(game.get().getSystemService(ConnectivityManager.class));
        // Mobile disconnected, Wi-Fi still connecting and Ethernet connected together read as not
        // connected here.
        networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
        networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING));
        networks.setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, network(ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.CONNECTED));
        assertFalse(FunctionLibrary.isNetworkConnected());
        networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        assertTrue(FunctionLibrary.isNetworkConnected());
        // An inactive default network reads as not connected, even with Wi-Fi connected.
        networks.setDefaultNetworkActive(false);
        assertFalse(FunctionLibrary.isNetworkConnected());

        // Free memory reads back exactly as set, and total memory reads 4096 with this setup.
        setFreeMemory(1536);
        assertEquals(1536, FunctionLibrary.getFreeMemory());
        assertEquals(4096, FunctionLibrary.getTotalMemory());

        assertTrue(FunctionLibrary.isScreenOriatationPortrait());
        Resources res = game.get().getResources();
        Configuration turned = new Configuration(res.getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        res.updateConfiguration(turned, res.getDisplayMetrics());
        assertFalse(FunctionLibrary.isScreenOriatationPortrait());

        // Types d, e, i and w map to their log levels in that order; v and x log nothing under the
        // tag.
        for (String type : new String[] {"d", "e", "i", "w", "v", "x"}) {
            FunctionLibrary.printCrashAndLocalLog(type, "T", "m" + type);
        }
        List<Integer> levels = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("T")) {
            levels.add(item.type);
        }
        assertEquals(List.of(Log.DEBUG, Log.ERROR, Log.INFO, Log.WARN), levels);
    }

    @Test
    public void eventsReachFirebaseAndFacebookAndTheLifecycleTheAdsDelegateAndSmaato() throws Exception {
        startGame();
        // Clearing the log drops the start-up events, so the list below begins with this test's
        // own events.
        ShadowLog.clear();
        FunctionLibrary.doEventByName("level_start");
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        FunctionLibrary.doEventBundle("bundled", bundle);
        // The event name is also its parameter key, giving score=30.
        FunctionLibrary.doEventVaule("score", 30);
        FunctionLibrary.doEventFacebook("fb_event");
        assertEquals(List.of("level_start params={}", "bundled params={k=v}", "score params={score=30}"),
                firebaseEvents());
        assertEquals(List.of("logEvent: fb_event"), logs("AppEventsLogger"));

        AdmobAdsDelegate ads = AdmobAdsDelegate.getInstance();
        Field showing = AdmobAdsDelegate.class.getDeclaredField("_bIsShowingAd");
        showing.setAccessible(true);
        // Marks an ad as showing; the pause and resume that follow must clear the flag.
        showing.set(ads, true);
        game.pause().resume();
        assertFalse((Boolean) showing.get(ads));
        // Destroying the activity reaches the Smaato clean-up, which logs that there were no ads.
        game.pause().stop().destroy();
        assertEquals(List.of("destroy: no Smaato ads to destroy"), logs("DestroyActionsList"));
    }

    /** The device's part: a network of this type in this state. */
    private static NetworkInfo network(int type, NetworkInfo.State state) {
        // The arguments are no detailed state, subtype 0, and available.
        return ShadowNetworkInfo.newInstance(null, type, 0, true, state);
    }

    private static List<String> firebaseEvents() {
        List<String> events = new ArrayList<>();
        for (String line : logs("FirebaseAnalytics")) {
            if (line.startsWith("logEvent: ")) {
                // Index 10 skips "logEvent: ", and the cut stops before " userProperties", which
                // every event line must contain.
                events.add(line.substring(10, line.indexOf(" userProperties")));
            }
        }
        return events;
    }
}
