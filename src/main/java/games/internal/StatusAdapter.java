package games.internal;

import com.google.android.gms.common.api.Status;

import common.BaseClient;

final class StatusAdapter implements com.google.android.gms.common.api.internal.e_2 {
    private final BaseClient.CompletionCallback callback;

    StatusAdapter(BaseClient.CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Status status) {
        this.callback.onSuccess();
    }

    @Override
    public final void b(Object obj) {
        this.callback.onSuccess();
    }
}
