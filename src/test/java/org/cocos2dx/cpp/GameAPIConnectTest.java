/*
 * Tests how GameAPIConnect reports connection results to its listener, and when a failed
 * connection opens the Google sign-in screen. Each test starts the game with no signed-in player
 * and attaches a listener that records every reported result, in order, in heard. It then drives
 * restarts, forced connects and sign-in activity results through the main looper. An ordinary
 * failure only reports false. After connectForcely, a failure starts a sign-in with request code
 * 1000: an OK result reconnects and reports true, and a cancel reports false and ends the forcing.
 */
package org.cocos2dx.cpp;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class GameAPIConnectTest extends GameTestSupport {
    /**
     * Results the listener received, in call order; JUnit builds a new test instance per test, so
     * each test starts with an empty list.
     */
    private final List<Boolean> heard = new ArrayList<>();

    private GameAPIConnect listened() throws Exception {
        // The connector lives in a private static field that newProcess sets to null, so startGame
        // must run before this or the next line throws a NullPointerException.
        GameAPIConnect connect = (GameAPIConnect) get(GameServiceLibrary.class, "mGameAPIConnect", null);
        connect.setOnGameServiceConnectedListener(heard::add);
        return connect;
    }

    @Test
    public void startConnectsAndForcedSignInReconnectsOnResultOk() throws Exception {
        // The availability flag reads false before startGame and true after it, so it is set while
        // the game screen starts.
        assertFalse(GameServiceLibrary.isGooglePlayServicesAvailable());
        AppActivity activity = startGame();
        assertTrue(GameServiceLibrary.isGooglePlayServicesAvailable());
        assertFalse(GameServiceLibrary.isConnected());
        listened();

        // Restarted with no player: the failure reaches the listener, no screen starts.
        game.stop().restart();
        // The restart's connection attempt is posted, so the looper must run before the listener
        // has heard anything.
        idle();
        assertEquals(List.of(false), heard);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The forced connect also completes on the looper, and only then is the sign-in screen
        // queued on the activity's shadow.
        GameServiceLibrary.connectForcely();
        idle();
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, signIn.requestCode);
        // The player is signed in before the OK result is delivered, so the reconnect that follows
        // finds them and heard grows from [false] to [false, true].
        GoogleSignIn.signInPlayer(activity, "ann");
        shadowOf(activity).receiveResult(signIn.intent, RESULT_OK, null);
        idle();
        assertEquals(List.of(false, true), heard);
        assertTrue(GameServiceLibrary.isConnected());
    }

    @Test
    public void cancelledSignInTellsFalseAndEndsTheForcing() throws Exception {
        AppActivity activity = startGame();
        GameAPIConnect connect = listened();
        GameServiceLibrary.connectForcely();
        idle();
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled sign-in reports a single false and starts no reconnect, so isConnected stays
        // false.
        shadowOf(activity).receiveResult(signIn.intent, RESULT_CANCELED, null);
        idle();
        assertEquals(List.of(false), heard);
        assertFalse(GameServiceLibrary.isConnected());

        // The next failure is no longer forced: no sign-in screen.
        connect.onStart();
        // onStart is called directly to retry the connection without a lifecycle change. The retry
        // fails again and reports a second false.
        idle();
        assertEquals(List.of(false, false), heard);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
