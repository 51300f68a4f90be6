package com.google.android.gms.games.leaderboard;

/** Stand-in for Play Games' LeaderboardScoreBuffer: a page of scores. */
public interface LeaderboardScoreBuffer {
    int getCount();

    LeaderboardScore get(int position);
}
