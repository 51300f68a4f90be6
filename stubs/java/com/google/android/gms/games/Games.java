package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for Play Games' Games: the API and scope a GoogleApiClient is built with, the
 * leaderboards, the achievements and events clients of a signed-in player; and the console's part
 * for tests.
 */
public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Leaderboards Leaderboards = new LeaderboardsImpl();

    private Games() {
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient(GamesService.of(activity, account.getDisplayName()));
    }

    public static EventsClient getEventsClient(Activity activity, GoogleSignInAccount account) {
        return new EventsClient(GamesService.of(activity, account.getDisplayName()));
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
