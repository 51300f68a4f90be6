package com.google.android.gms.games;

/** Stand-in for Play Games' Player. */
public interface Player {
    String getDisplayName();
}
