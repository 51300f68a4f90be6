package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Play services' GoogleSignInClient: a silent sign-in succeeds at once with the
 * signed-in player, else fails later with SIGN_IN_REQUIRED.
 */
public final class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    /**
     * Only a player stored through GoogleSignIn.signInPlayer signs in; unlike Play services,
     * nothing is asked of a sign-in service.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        final TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            source.setResult(account);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> source.setException(
                    new ApiException(new Status(ConnectionResult.SIGN_IN_REQUIRED))));
        }
        return source.getTask();
    }
}
