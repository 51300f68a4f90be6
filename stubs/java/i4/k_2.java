package i4;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play Games' Leaderboards (shrunk i4.k_2): e submits a score, b and g are the
 * all-boards and one-board screens, d loads the top scores, a the player's score, c the
 * player-centred scores and f more scores after a buffer.
 */
public interface k_2 {
    void e(GoogleApiClient client, String leaderboardId, long score);

    Intent b(GoogleApiClient client);

    Intent g(GoogleApiClient client, String leaderboardId, int timeSpan, int collection);

    PendingResult<b_2> d(GoogleApiClient client, String leaderboardId, int timeSpan, int collection,
            int maxResults);

    PendingResult<a_2> a(GoogleApiClient client, String leaderboardId, int timeSpan, int collection);

    PendingResult<b_2> c(GoogleApiClient client, String leaderboardId, int timeSpan, int collection,
            int maxResults, boolean forceReload);

    PendingResult<b_2> f(GoogleApiClient client, f_2 buffer, int maxResults, int pageDirection);

    /** The player's score load result: J0 is the player's score, null when there is none. */
    interface a_2 {
        e_2 J0();
    }

    /** A scores load result: I1 the scores, o1 the status, release frees the scores. */
    interface b_2 {
        f_2 I1();

        Status o1();

        void release();
    }
}
