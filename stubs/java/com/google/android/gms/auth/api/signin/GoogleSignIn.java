package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Play services' GoogleSignIn: the signed-in games player is kept in the
 * application's SharedPreferences; there is none until the sign-in screen signs one in.
 */
public final class GoogleSignIn {
    private static final String PREFS = "com.google.android.gms.signin";
    private static final String KEY_PLAYER = "playerName";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String playerName = prefs(context).getString(KEY_PLAYER, null);
        return playerName == null ? null : new GoogleSignInAccount(playerName);
    }

    /** Test hook, the sign-in screen's part: the player with this name signs in on this device. */
    public static void signInPlayer(Context context, String playerName) {
        prefs(context).edit().putString(KEY_PLAYER, playerName).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
