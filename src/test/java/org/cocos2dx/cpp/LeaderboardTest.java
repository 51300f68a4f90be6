/*
 * Tests the leaderboard side of GameServiceLibrary: submitting scores, the cached top score and
 * rank, opening one board or all boards, and asking for a board while signed out. Submits and
 * loads finish only when the main looper runs, so the getters return null before idle and the
 * cached values after it. A signed-out show forces a sign-in with request code 1000. The board,
 * with request code 2001, opens only after that sign-in succeeds, and only once. The pending
 * listener is cleared then.
 */
package org.cocos2dx.cpp;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class LeaderboardTest extends GameTestSupport {
    /**
     * Action that opens a single board; the all-boards action is the same string with "S"
     * appended.
     */
    private static final String BOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    private static final String BOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    @Test
    public void connectedPlayerSubmitsLoadsAndOpensBoards() {
        // Signing in before startGame lets the connection made at start-up succeed.
        GoogleSignIn.signInPlayer(RuntimeEnvironment.getApplication(), "ann");
        AppActivity activity = startGame();
        GameServiceLibrary.submitScore("best", 50);
        // The lower second score does not replace the first: after idle the top score is "50", and
        // the rank is "1".
        GameServiceLibrary.submitScore("best", 30);
        // Nothing is cached until the queued loads have run.
        assertNull(GameServiceLibrary.getTopScore("best"));
        assertNull(GameServiceLibrary.getLeaderboardRank("best"));
        idle();
        assertEquals("50", GameServiceLibrary.getTopScore("best"));
        assertEquals("1", GameServiceLibrary.getLeaderboardRank("best"));

        // An empty id opens the screen that lists all boards rather than a single one.
        GameServiceLibrary.showLeaderboard("");
        IntentForResult all = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BOARD + "S", all.intent.getAction());
        assertEquals(2001, all.requestCode);
        GameServiceLibrary.showLeaderboard("best");
        IntentForResult one = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BOARD, one.intent.getAction());
        assertEquals("best", one.intent.getStringExtra(BOARD_ID));
        assertEquals(2001, one.requestCode);
    }

    @Test
    public void signedOutShowForcesSignInThenOpensTheBoardOnce() throws Exception {
        AppActivity activity = startGame();
        GameAPIConnect connect = (GameAPIConnect) get(GameServiceLibrary.class, "mGameAPIConnect", null);
        GameServiceLibrary.submitScore("best", 50);
        GameServiceLibrary.showLeaderboard("best");
        idle();
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, signIn.requestCode);
        // A cancelled sign-in opens no board, but the listener stays set, so a later successful
        // connection can still open it.
        shadowOf(activity).receiveResult(signIn.intent, RESULT_CANCELED, null);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(get(GameAPIConnect.class, "mGameAPIConnectListener", connect));

        GameServiceLibrary.connectForcely();
        idle();
        signIn = shadowOf(activity).getNextStartedActivityForResult();
        GoogleSignIn.signInPlayer(activity, "ann");
        shadowOf(activity).receiveResult(signIn.intent, RESULT_OK, null);
        idle();
        IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("best", board.intent.getStringExtra(BOARD_ID));
        assertEquals(2001, board.requestCode);
        // The connection callback was logged exactly once under the MyGame tag.
        assertEquals(List.of("onGameServiceConnected"), logs("MyGame"));
        // The listener is cleared after it fires, which is why the board opens only once.
        assertNull(get(GameAPIConnect.class, "mGameAPIConnectListener", connect));

        // Reconnecting opens nothing more; the score sent while signed out was dropped.
        game.stop().restart();
        // The restart connects the player again, but with the listener gone no board opens.
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // This read queues a load. After idle the value is still null, so the 50 submitted while
        // signed out was never recorded.
        GameServiceLibrary.getTopScore("best");
        idle();
        assertNull(GameServiceLibrary.getTopScore("best"));
    }

    @Test
    public void pushedRankSeedsTheCacheAndEmptyStringsAreIgnored() {
        startGame();
        // Only the first push counts: an empty rank leaves "7" in place, and an empty board id
        // stores nothing.
        GameServiceLibrary.pushLearderboardRank("best", "7");
        GameServiceLibrary.pushLearderboardRank("best", "");
        GameServiceLibrary.pushLearderboardRank("", "3");
        assertEquals("7", GameServiceLibrary.getLeaderboardRank("best"));
        assertNull(GameServiceLibrary.getLeaderboardRank(""));
    }
}
