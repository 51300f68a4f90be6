/*
 * Tests, through MyGameDelegate's static getters, when remote config values become readable: empty
 * values before any start, bundled defaults before the fetch answers and fetched values after.
 * They also check that a second update does not fetch again unless the state was marked failed,
 * and that the CMP show event is logged at most once across restarts.
 */
package org.cocos2dx.cpp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameTestSupport;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RemoteConfigTest extends GameTestSupport {

    /**
     * Counts log lines under the tag that equal the message exactly, so a line with any extra text
     * is not counted.
     */
    private static long count(String tag, String message) {
        return logs(tag).stream().filter(message::equals).count();
    }

    @Test
    public void gettersGiveNothingBeforeInitThenTheFetchedValues() {
        assertEquals("", MyGameDelegate.getRemoteStringValue("title"));
        assertFalse(MyGameDelegate.getRemoteBoolValue("hard"));
        assertEquals(0f, MyGameDelegate.getRemoteFloatValue("speed"), 0);
        assertEquals(0.0, MyGameDelegate.getRemoteDoubleValue("rate"), 0);
        assertEquals(0, MyGameDelegate.getRemoteIntValue("lives"));

        // Server values are all strings and the typed getters parse them, so "1.5" reads as 1.5f
        // and "3" as 3.
        FirebaseRemoteConfig.setServerValues(Map.of("title", "Jewel", "hard", "true", "speed", "1.5",
                "rate", "0.25", "lives", "3"));
        startGame();
        assertEquals("Jewel", MyGameDelegate.getRemoteStringValue("title"));
        assertTrue(MyGameDelegate.getRemoteBoolValue("hard"));
        assertEquals(1.5f, MyGameDelegate.getRemoteFloatValue("speed"), 0);
        assertEquals(0.25, MyGameDelegate.getRemoteDoubleValue("rate"), 0);
        assertEquals(3, MyGameDelegate.getRemoteIntValue("lives"));
    }

    @Test
    public void defaultsAnswerBeforeTheFetchWhichRunsOnceUnlessItFailed() throws Exception {
        FirebaseRemoteConfig.setServerValues(Map.of("showCMP", "2"));
        // The activity is only created, with no idle() before the read, so the value comes from
        // the defaults rather than the server's "2".
        Robolectric.buildActivity(AppActivity.class).create();
        // The default from remote_config_defaults.xml, not the getter's own "".
        assertEquals("0", MyGameDelegate.getRemoteStringValue("showCMP"));
        MyGameDelegate.updateRemoteConfig();
        assertEquals(1, count("FirebaseDelegate", "updateRemoteConfig"));

        idle();
        assertEquals(2, MyGameDelegate.getRemoteIntValue("showCMP"));
        // Once the fetch has answered, a second call logs nothing, so the count stays at 1.
        MyGameDelegate.updateRemoteConfig();
        assertEquals(1, count("FirebaseDelegate", "updateRemoteConfig"));

        // The stand-in's fetch never fails, so the failure is marked the way the listener marks it.
        Class<?> states = Class.forName(FirebaseDelegate.class.getName() + "$RemoteConfigState");
        set(FirebaseDelegate.class, "mRemoteConfigState", states.getEnumConstants()[3]);
        // From the game's thread the update is posted to the UI thread.
        Thread gameThread = new Thread(MyGameDelegate::updateRemoteConfig);
        gameThread.start();
        gameThread.join();
        // join() ensures the call has returned, yet nothing new is logged until idle() lets the
        // posted update run.
        assertEquals(1, count("FirebaseDelegate", "updateRemoteConfig"));
        idle();
        assertEquals(2, count("FirebaseDelegate", "updateRemoteConfig"));
    }

    @Test
    public void cmpShowIsLoggedOnceEver() throws Exception {
        String cmp = "logEvent: cmp_remote_show_1 params={} userProperties={is_firstopen=1}";
        startGame();
        // With no showCMP server value the event is not logged.
        assertEquals(0, count("FirebaseAnalytics", cmp));

        // Two more starts, each after newProcess() with showCMP set to "1", must each leave
        // exactly one matching line.
        for (int start = 0; start < 2; start++) {
            newProcess();
            FirebaseRemoteConfig.setServerValues(Collections.singletonMap("showCMP", "1"));
            startGame();
            assertEquals(1, count("FirebaseAnalytics", cmp));
        }
    }
}
