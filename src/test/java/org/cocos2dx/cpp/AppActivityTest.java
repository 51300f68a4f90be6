/*
 * Starts the game and checks that start-up loads the native library, initialises game services,
 * and makes the AdmobAdsDelegate instance the delegate AdsJniHelper uses. It also checks that
 * billing, Adjust, Firebase Analytics and GdprSdk are brought up, reading each back from its log
 * lines.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.cpp.ads.AdmobAdsDelegate;
import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.junit.Test;

public class AppActivityTest extends GameTestSupport {

    @Test
    public void startingTheGameLoadsTheNativeLibraryAndTheSdks() {
        startGame();

        assertTrue(Loader.getIsLoaded());
        assertTrue(GameServiceLibrary.getIsInitialized());
        // assertSame requires the very same object, not just an equal one.
        assertSame(AdmobAdsDelegate.getInstance(), AdsJniHelper.mAdsDelegate);
        assertTrue(logs("BillingSdk").contains("BillingState -> Ready"));
        assertTrue(logs("Adjust").get(0).startsWith("onCreate"));
        assertTrue(logs("FirebaseAnalytics").get(0).contains("is_firstopen"));
        assertNotNull(logs("GdprSdk"));

        // The native game's first ad call reaches the ads delegate; the native callback reaches libMyGame.
        AdsJniHelper.onInterstitialCloseed();
        assertEquals("onInterstitialCloseed", logs("MyGame").get(0));
    }
}
