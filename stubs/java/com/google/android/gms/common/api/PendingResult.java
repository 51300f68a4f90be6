package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Play services' PendingResult: a result delivered later. Setting the callback
 * posts the result to it on the main looper; a result is delivered once.
 */
public class PendingResult<R> {
    private final R result;
    private boolean consumed;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        if (consumed) {
            throw new IllegalStateException("Result has already been consumed.");
        }
        consumed = true;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
