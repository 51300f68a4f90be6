/*
 * Adapts a CompletionCallback to the ResultHolder interface: setResult and setFailedResult both
 * call the callback's onSuccess, and neither passes on the result object or the Status.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;

import common.BaseClient;

final class StatusAdapter implements com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder {
    private final BaseClient.CompletionCallback callback;

    StatusAdapter(BaseClient.CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void setFailedResult(Status status) {
        this.callback.onSuccess();
    }

    @Override
    public final void setResult(Object obj) {
        this.callback.onSuccess();
    }
}
