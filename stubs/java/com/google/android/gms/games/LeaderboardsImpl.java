package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in plumbing for Play Games' Leaderboards: works on the games service of the
 * player signed in for the client. Only that player's best score is on a board, so every page
 * holds it as rank 1, or nothing.
 */
final class LeaderboardsImpl implements Leaderboards {
    static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    @Override
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        service(client).submitScore(leaderboardId, score);
    }

    @Override
    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        service(client);
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    @Override
    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
        service(client);
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    /**
     * timeSpan and collection are ignored here, unlike Play Games, which loads the board for that
     * span and collection; maxResults above 0 gives the one entry, 0 or less gives none.
     */
    @Override
    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int timeSpan,
            int collection, int maxResults) {
        return new PendingResult<>(page(service(client), leaderboardId, maxResults));
    }

    @Override
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int timeSpan,
            int collection) {
        final Score score = playerScore(service(client), leaderboardId);
        return new PendingResult<>(() -> score);
    }

    /**
     * Not centred on the player, and forceReload is ignored: the page is the same as loadTopScores
     * gives.
     */
    @Override
    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId, int timeSpan,
            int collection, int maxResults, boolean forceReload) {
        return new PendingResult<>(page(service(client), leaderboardId, maxResults));
    }

    /**
     * pageDirection is ignored, so the same one-entry page comes back rather than the next or
     * previous page.
     */
    @Override
    public PendingResult<LoadScoresResult> loadMoreScores(GoogleApiClient client, LeaderboardScoreBuffer buffer, int maxResults,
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

    /** A loaded page of scores, both the result and its buffer. */
    private static final class Scores implements LoadScoresResult, LeaderboardScoreBuffer {
        final String leaderboardId;
        final List<LeaderboardScore> entries = new ArrayList<>();

        Scores(String leaderboardId) {
            this.leaderboardId = leaderboardId;
        }

        @Override
        public LeaderboardScoreBuffer getScores() {
            return this;
        }

        @Override
        public Status getStatus() {
            return new Status(GamesStatusCodes.STATUS_OK);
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
        public LeaderboardScore get(int position) {
            return entries.get(position);
        }
    }

    private static final class Score implements LeaderboardScore {
        private final long rawScore;
        private final long rank;
        private final String playerName;

        Score(long rawScore, long rank, String playerName) {
            this.rawScore = rawScore;
            this.rank = rank;
            this.playerName = playerName;
        }

        @Override
        public long getRawScore() {
            return rawScore;
        }

        @Override
        public String getDisplayRank() {
            return String.valueOf(rank);
        }

        @Override
        public long getRank() {
            return rank;
        }

        /**
         * Plain digits of the raw score, without the formatting Play Games applies by the board's
         * score format.
         */
        @Override
        public String getDisplayScore() {
            return String.valueOf(rawScore);
        }

        @Override
        public Player getScoreHolder() {
            return () -> playerName;
        }
    }
}
