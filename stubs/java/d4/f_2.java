package d4;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import i4.k_2;

/**
 * Stand-in for Play Games' entry point (shrunk d4.f_2): the achievements (a) and events (b)
 * clients of a signed-in player and the leaderboards (m); and the console's part for tests.
 */
public final class f_2 {
    public static final k_2 m = new Leaderboards();

    private f_2() {
    }

    public static a_2 a(Activity activity, GoogleSignInAccount account) {
        return new a_2(GamesService.of(activity, account.getDisplayName()));
    }

    public static d_2 b(Activity activity, GoogleSignInAccount account) {
        return new d_2(GamesService.of(activity, account.getDisplayName()));
    }

    /**
     * Test hook, the console's part: defines an achievement of this application, standard when
     * totalSteps is 0, else incremental with that many steps. Loads list them in this order.
     */
    public static void defineAchievement(Context context, String id, String name, int totalSteps) {
        GamesService.define(context, id, name, totalSteps);
    }

    /** Test hook, the console's part: the count a player has reached on an event (0 if none). */
    public static int eventCount(Context context, String playerName, String eventId) {
        return GamesService.of(context, playerName).eventCount(eventId);
    }
}
