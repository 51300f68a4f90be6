package com.google.android.gms.games.leaderboard;

/** Stand-in for Play Games' LeaderboardVariant: the time span and collection of a board. */
public interface LeaderboardVariant {
    int TIME_SPAN_ALL_TIME = 2;
    int COLLECTION_PUBLIC = 0;
}
