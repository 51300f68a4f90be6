/*
 * Tests the splash screen. Its background color depends on the hour of day. On a first launch it
 * forwards to AppActivity after at least half a second of real time and finishes. A second launch
 * in the same process forwards during setup. A new intent is logged and forwarded at once.
 * awaitNextStart polls the looper in real time because the first forward waits on a real delay.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

import wood.blockpuzzle.game.jewel.classic.R;

public class StartUpActivityTest extends GameTestSupport {

    private static Intent awaitNextStart(StartUpActivity splash) throws InterruptedException {
        // Up to 100 rounds of 20 ms, about two seconds, before giving up with null.
        for (int i = 0; i < 100; i++) {
            idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void splashForwardsToTheGameAfterItsDelayThenAtOnceOnALaterLaunch() throws Exception {
        long start = System.nanoTime();
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 7 to 17 give white, any other hour gives the other color. The hour is read
        // separately here, so a run that crosses the hour can disagree with the splash.
        int expected = hour >= 7 && hour <= 17 ? Color.WHITE : 0xFF3E2723;
        assertEquals(expected, ((ColorDrawable) splash.findViewById(R.id.SplashLayout).getBackground()).getColor());

        Intent next = awaitNextStart(splash);
        // At least 500 ms of real time passed between building the splash and its forward.
        assertTrue(System.nanoTime() - start >= 500_000_000L);
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // No idle is run here: the second splash has already forwarded when setup returns.
        StartUpActivity second = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        assertEquals(AppActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void newIntentLogsItsExtrasAndForwardsToTheGame() {
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        Intent intent = new Intent().putExtra("key", "k1").putExtra("packageName", "p1");
        // onNewIntent is called directly; the first StartUpActivity log line carries the
        // packageName extra.
        splash.onNewIntent(intent);

        assertTrue(logs("StartUpActivity").get(0).contains("p1"));
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
