/*
 * Drives GameServiceLibrary against fake Games and GoogleSignIn services. The tests cover calls
 * queued while signed out, silent sign-in retries, and the text sent back to the game. Each record
 * joins id, name, "not need", steps done, total steps and unlocked with ┃, and records are joined
 * with ╏.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AchievementTest extends GameTestSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Milliseconds until the main looper's next scheduled task, which here is the next sign-in
     * retry.
     */
    private static long nextRetryIn() {
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void signedOutCallsWaitForSignInThenRunInOrder() {
        Games.defineAchievement(app, "win", "Win", 0);
        Games.defineAchievement(app, "lines", "Lines", 5);
        AppActivity activity = startGame();
        GameServiceLibrary.incrementAchievement("lines", 2);
        GameServiceLibrary.unlockAchievement("win");
        GameServiceLibrary.getAchievementInfos();
        GameServiceLibrary.showAchievement();
        GameServiceLibrary.sendActivityEvent("play", 1);
        GameServiceLibrary.sendActivityEvent("play", 1);
        idle();
        // While signed out nothing is logged and no activity is started.
        assertEquals(List.of(), logs("MyGame"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        GoogleSignIn.signInPlayer(app, "ann");
        // 2000 ms reaches the first retry, which signs in and then runs the queued calls in order.
        idleFor(2000);
        // "win" has no steps and is unlocked, so it shows 0 of 0 and true; "lines" shows 2 of 5.
        assertEquals(List.of("onAchievementInfosCallback: win┃Win┃not need┃0┃0┃true╏lines┃Lines┃not need┃2┃5┃false"),
                logs("MyGame"));
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(2, Games.eventCount(app, "ann", "play"));

        // Sent counts start again from zero.
        GameServiceLibrary.sendActivityEvent("play", 1);
        idle();
        assertEquals(3, Games.eventCount(app, "ann", "play"));

        // An increment the console refuses fails its task, and the game goes on.
        GameServiceLibrary.incrementAchievement("not_in_console", 2);
        GameServiceLibrary.incrementAchievement("lines", 3);
        GameServiceLibrary.getAchievementInfos();
        idle();
        // Entry 1 is the second info log. "lines" reached 5 of 5 and unlocked, so the refused
        // increment did not block the next one.
        assertTrue(logs("MyGame").get(1).endsWith("lines┃Lines┃not need┃5┃5┃true"));
    }

    @Test
    public void silentSignInBacksOffToSixtyFourSeconds() {
        startGame();
        GameServiceLibrary.getAchievementInfos();
        idle();
        // Each wait doubles, 2000, 4000 and so on up to 64000, then stays at 64000.
        for (long backOff : new long[] {2000, 4000, 8000, 16000, 32000, 64000, 64000}) {
            assertEquals(backOff, nextRetryIn());
            idleFor(backOff);
        }
        assertEquals(List.of(), logs("MyGame"));

        GoogleSignIn.signInPlayer(app, "ann");
        idleFor(64000);
        // No achievements are defined, so the payload after the colon is empty.
        assertEquals(List.of("onAchievementInfosCallback: "), logs("MyGame"));
    }

    @Test
    public void recordsAreFormattedInEnglishAndTheLocaleIsRestored() {
        // The nu-thai extension makes this locale format digits with Thai numerals.
        Locale thai = Locale.forLanguageTag("th-TH-u-nu-thai");
        Locale before = Locale.getDefault();
        GoogleSignIn.signInPlayer(app, "ann");
        Games.defineAchievement(app, "lines", "Lines", 12);
        startGame();
        Locale.setDefault(thai);
        try {
            GameServiceLibrary.incrementAchievement("lines", 10);
            GameServiceLibrary.getAchievementInfos();
            idle();
            assertEquals(thai, Locale.getDefault());
        } finally {
            Locale.setDefault(before);
        }
        // The steps appear as ASCII "10" and "12" even though the Thai locale was the default.
        assertEquals(List.of("onAchievementInfosCallback: lines┃Lines┃not need┃10┃12┃false"), logs("MyGame"));
    }
}
