package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

/** Stand-in for Play Games' LeaderboardScore. */
public interface LeaderboardScore {
    long getRawScore();

    String getDisplayRank();

    long getRank();

    String getDisplayScore();

    Player getScoreHolder();
}
