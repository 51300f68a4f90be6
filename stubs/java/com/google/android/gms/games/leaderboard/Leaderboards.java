package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** Stand-in for Play Games' Leaderboards: scores and screens through a connected GoogleApiClient. */
public interface Leaderboards {
    void submitScore(GoogleApiClient client, String leaderboardId, long score);

    Intent getAllLeaderboardsIntent(GoogleApiClient client);

    Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId, int timeSpan, int collection);

    PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId,
            int timeSpan, int collection, int maxResults);

    PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int timeSpan, int collection);

    PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client,
            String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload);

    PendingResult<LoadScoresResult> loadMoreScores(GoogleApiClient client,
            LeaderboardScoreBuffer buffer, int maxResults, int pageDirection);

    /** The player's score load result: getScore is null when the player has none. */
    interface LoadPlayerScoreResult {
        LeaderboardScore getScore();
    }

    /** A scores load result: release frees the scores. */
    interface LoadScoresResult {
        LeaderboardScoreBuffer getScores();

        Status getStatus();

        void release();
    }
}
