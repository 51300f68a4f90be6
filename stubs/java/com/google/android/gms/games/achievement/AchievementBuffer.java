package com.google.android.gms.games.achievement;

/** Stand-in for Play Games' AchievementBuffer: the loaded achievements. */
public interface AchievementBuffer {
    int getCount();

    Achievement get(int position);

    void release();
}
