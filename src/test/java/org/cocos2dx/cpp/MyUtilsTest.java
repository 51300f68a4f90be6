/*
 * Tests MyUtils helpers against the started game and against device values the tests set: dp/px
 * conversion at hdpi density, adapter class names turned into short names, and memory thresholds.
 * It also covers first-day rules kept in Cocos2dxHelper storage and the excluded-device and
 * install-week checks. The last test shows that IAPServiceLibrary.init copies the SKU list it is
 * given, and that no product reads as purchased. Memory is set by writing
 * ActivityManager.MemoryInfo into the shadow, and install time by editing the package's mutable
 * info.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.cocos2dx.cpp.sdk.MyUtils;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

public class MyUtilsTest extends GameTestSupport {

    /** The device's part: free and total memory in MiB. */
    private static void memory(long freeMiB, long totalMiB) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // MiB to bytes by shifting 20 bits left, e.g. 50 << 20 = 52,428,800.
        info.availMem = freeMiB << 20;
        info.totalMem = totalMiB << 20;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    @Test
    public void unitsAdapterNamesAndMemoryThresholdsOnTheStartedGame() {
        // hdpi is density 1.5, so each result is the scaled value rounded to nearest: 5 dp → 7.5 →
        // 8, 3.6 dp → 5.4 → 5, 10 px → 6.67 → 7, 8 px → 5.33 → 5.
        RuntimeEnvironment.setQualifiers("hdpi");
        Context game = startGame();
        assertEquals(8, MyUtils.dip2px(game, 5));
        assertEquals(5, MyUtils.dip2px(game, 3.6f));
        assertEquals(7, MyUtils.px2dip(game, 10));
        assertEquals(5, MyUtils.px2dip(game, 8));

        // The result is the simple class name without its "Adapter" suffix. A name with no package
        // or no suffix, null or empty gives "unknow".
        assertEquals("AdMob", MyUtils.getAdapterName("com.google.ads.mediation.admob.AdMobAdapter"));
        assertEquals("Foo", MyUtils.getAdapterName("a.b.FooAdapter"));
        for (String name : new String[] {null, "", "FooAdapter", "a.b.Foo"}) {
            assertEquals("unknow", MyUtils.getAdapterName(name));
        }

        // 900 free of 1024 counts as low while 51 free of 1025 does not, so the low check depends
        // on total size as well as free memory. Out of memory holds only in the 50 MiB free case.
        memory(50, 4096);
        assertTrue(MyUtils.isLowMemory(game));
        assertTrue(MyUtils.isOutOfMemory(game));
        memory(51, 1025);
        assertFalse(MyUtils.isLowMemory(game));
        assertFalse(MyUtils.isOutOfMemory(game));
        memory(900, 1024);
        assertTrue(MyUtils.isLowMemory(game));
        assertFalse(MyUtils.isOutOfMemory(game));
    }

    @Test
    public void firstDayRulesCountFromTheFirstOpen() {
        startGame();
        assertEquals("1", MyUtils.getUserTypeString());
        long now = System.currentTimeMillis() / 1000;
        // The first open time is stored in seconds at start-up; the assertion allows 60 seconds of
        // slack.
        assertEquals(now, Cocos2dxHelper.getIntegerForKey("key_first_open_time", 0), 60);
        // 86399 seconds ago is one second short of a day and still gives "1"; 86401 seconds ago
        // gives "0".
        Cocos2dxHelper.setIntegerForKey("key_first_open_time", (int) now - 86399);
        assertEquals("1", MyUtils.getUserTypeString());
        Cocos2dxHelper.setIntegerForKey("key_first_open_time", (int) now - 86401);
        assertEquals("0", MyUtils.getUserTypeString());

        // Repeated calls on the first day keep returning true.
        assertTrue(MyUtils.isFristDay());
        assertTrue(MyUtils.isFristDay());
        long ms = System.currentTimeMillis();
        // This key holds milliseconds as a string. One minute short of a day is still the first
        // day; exactly 86,400,000 ms ago is not.
        Cocos2dxHelper.setStringForKey("frist_open_time", String.valueOf(ms - 86_400_000 + 60_000));
        assertTrue(MyUtils.isFristDay());
        Cocos2dxHelper.setStringForKey("frist_open_time", String.valueOf(ms - 86_400_000));
        assertFalse(MyUtils.isFristDay());
    }

    @Test
    public void excludedDeviceAndTheInstallWeek() {
        Context app = RuntimeEnvironment.getApplication();
        // The device name is the only thing changed between the two assertions.
        assertFalse(MyUtils.isExcludeDevice());
        ShadowBuild.setDevice("hwdra-mg");
        assertTrue(MyUtils.isExcludeDevice());

        // Installs 0 to 6 days ago fall in the week, 7 days ago does not, and -1 (an install time
        // a day in the future) is also outside it.
        for (int days : new int[] {0, 6, 7, -1}) {
            Calendar installed = Calendar.getInstance();
            installed.add(Calendar.DAY_OF_MONTH, -days);
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = installed.getTimeInMillis();
            assertEquals("installed " + days + " days ago", days >= 0 && days <= 6, MyUtils.contain7Days(app));
        }
    }

    @Test
    public void iapInitCopiesTheSkuListAndNothingReadsAsPurchased() throws Exception {
        set(IAPServiceLibrary.class, "mSKUPurchaseMap", null);
        // Called while the purchase map is null, the check still returns false.
        assertFalse(IAPServiceLibrary.isProductPurchased("10001"));

        List<String> skus = new ArrayList<>(List.of("10001", "10002"));
        IAPServiceLibrary.init(startGame(), "base", skus);
        // Adding to the caller's list after init leaves mSKUList unchanged, which together with
        // assertNotSame shows init stored a copy.
        skus.add("10003");
        assertEquals(List.of("10001", "10002"), IAPServiceLibrary.mSKUList);
        assertNotSame(skus, IAPServiceLibrary.mSKUList);
        assertFalse(IAPServiceLibrary.isProductPurchased("10001"));
        assertFalse(IAPServiceLibrary.isProductPurchased("unknown"));
    }
}
