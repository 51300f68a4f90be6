package d4;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import games.Player;

import i4.e_2;
import i4.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in plumbing for Play Games' Leaderboards (i4.k_2): works on the games service of the
 * player signed in for the client. Only that player's best score is on a board, so every page
 * holds it as rank 1, or nothing.
 */
final class Leaderboards implements k_2 {
    static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    @Override
    public void e(GoogleApiClient client, String leaderboardId, long score) {
        service(client).submitScore(leaderboardId, score);
    }

    @Override
    public Intent b(GoogleApiClient client) {
        service(client);
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    @Override
    public Intent g(GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
        service(client);
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    @Override
    public PendingResult<k_2.b_2> d(GoogleApiClient client, String leaderboardId, int timeSpan,
            int collection, int maxResults) {
        return new PendingResult<>(page(service(client), leaderboardId, maxResults));
    }

    @Override
    public PendingResult<k_2.a_2> a(GoogleApiClient client, String leaderboardId, int timeSpan,
            int collection) {
        final Score score = playerScore(service(client), leaderboardId);
        return new PendingResult<>(() -> score);
    }

    @Override
    public PendingResult<k_2.b_2> c(GoogleApiClient client, String leaderboardId, int timeSpan,
            int collection, int maxResults, boolean forceReload) {
        return new PendingResult<>(page(service(client), leaderboardId, maxResults));
    }

    @Override
    public PendingResult<k_2.b_2> f(GoogleApiClient client, i4.f_2 buffer, int maxResults,
            int pageDirection) {
        return new PendingResult<>(page(service(client), ((Scores) buffer).leaderboardId, maxResults));
    }

    private static GamesService service(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        Context context = client.getContext();
        return GamesService.of(context, GoogleSignIn.getLastSignedInAccount(context).getDisplayName());
    }

    private static Score playerScore(GamesService service, String leaderboardId) {
        Long best = service.bestScore(leaderboardId);
        return best == null ? null : new Score(best, 1, service.playerName);
    }

    private static Scores page(GamesService service, String leaderboardId, int maxResults) {
        Scores scores = new Scores(leaderboardId);
        Score score = playerScore(service, leaderboardId);
        if (score != null && maxResults > 0) {
            scores.entries.add(score);
        }
        return scores;
    }

    /** A loaded page of scores, both the result (k_2.b_2) and its buffer (i4.f_2). */
    private static final class Scores implements k_2.b_2, i4.f_2 {
        final String leaderboardId;
        final List<e_2> entries = new ArrayList<>();

        Scores(String leaderboardId) {
            this.leaderboardId = leaderboardId;
        }

        @Override
        public i4.f_2 I1() {
            return this;
        }

        @Override
        public Status o1() {
            return new Status(0);
        }

        @Override
        public void release() {
            entries.clear();
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public e_2 get(int position) {
            return entries.get(position);
        }
    }

    private static final class Score implements e_2 {
        private final long rawScore;
        private final long rank;
        private final String playerName;

        Score(long rawScore, long rank, String playerName) {
            this.rawScore = rawScore;
            this.rank = rank;
            this.playerName = playerName;
        }

        @Override
        public long e0() {
            return rawScore;
        }

        @Override
        public String e1() {
            return String.valueOf(rank);
        }

        @Override
        public long f0() {
            return rank;
        }

        @Override
        public String O1() {
            return String.valueOf(rawScore);
        }

        @Override
        public Player p() {
            return () -> playerName;
        }
    }
}
