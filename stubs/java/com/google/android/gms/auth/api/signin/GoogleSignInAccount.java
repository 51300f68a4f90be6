package com.google.android.gms.auth.api.signin;

/** Stand-in for Play services' GoogleSignInAccount: the signed-in player. */
public final class GoogleSignInAccount {
    private final String displayName;

    GoogleSignInAccount(String displayName) {
        this.displayName = displayName;
    }

    /** The player's name; the games stand-ins key the player's data by it. */
    public String getDisplayName() {
        return displayName;
    }
}
