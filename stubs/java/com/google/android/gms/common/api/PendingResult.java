package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import q3.g_2;

/**
 * Stand-in for Play services' PendingResult: a result delivered later. Setting the callback
 * (e) posts the result to it on the main looper; a result is delivered once.
 */
public class PendingResult<R> {
    private final R result;
    private boolean consumed;

    public PendingResult(R result) {
        this.result = result;
    }

    public void e(final g_2<? super R> callback) {
        if (consumed) {
            throw new IllegalStateException("Result has already been consumed.");
        }
        consumed = true;
        new Handler(Looper.getMainLooper()).post(() -> callback.a(result));
    }
}
