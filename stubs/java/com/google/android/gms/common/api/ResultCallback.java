package com.google.android.gms.common.api;

/** Stand-in for Play services' ResultCallback: onResult receives the result. */
public interface ResultCallback<R> {
    void onResult(R result);
}
