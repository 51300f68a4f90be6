/*
 * Runs the game the way a phone launch would, printing the log and saving screenshots rather than
 * checking results. It builds the splash and polls in real time until the splash forwards. It then
 * builds the game activity from the forwarding intent and calls the ad entry points in the order
 * the native game does. Screens are drawn from each window's decor view into PNG files under
 * target/.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see the README), not part of the test run: launches the game the way a phone
 * would, prints the log and saves a picture of each screen under target/.
 */
public class StartGame extends GameTestSupport {

    @Test
    public void start() throws Exception {
        // Sends every log call to standard output as it happens.
        ShadowLog.stream = System.out;

        System.out.println("== launcher: StartUpActivity");
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        save(splash, "target/screen-1-splash.png");
        Intent next = null;
        // The splash forwards after a real-time delay, so the loop sleeps and drains the looper
        // until an intent appears; it never ends if none does.
        while (next == null) {
            Thread.sleep(50);
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }

        System.out.println("== splash forwarded: " + next);
        // The activity is built from the splash's intent, so it receives whatever the splash put
        // in it.
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        idle();

        System.out.println("== the native game's first calls: initAds, loadBannerAd, loadInterstitialAd");
        AdsJniHelper.initAds();
        AdsJniHelper.loadBannerAd();
        AdsJniHelper.setBannerVisible(true);
        idle();
        AdsJniHelper.loadInterstitialAd();
        idle();
        save(game, "target/screen-2-game.png");

        System.out.println("== the native game shows the interstitial");
        AdsJniHelper.showInterstitialAd();
        idle();
        System.out.println("== screens saved: target/screen-1-splash.png, target/screen-2-game.png");
    }

    private static void save(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a width or height of 0, so the decor view must have been laid out
        // by setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
