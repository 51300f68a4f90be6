/*
 * Wraps a Holder supplied at construction and returns it from getHolder, so this GamesClientBase
 * is backed by that holder.
 */
package com.google.android.gms.games.internal;

import base.Holder;

final class ClientWrapper extends GamesClientBase {
    private final Holder holder;

    ClientWrapper(Holder holder) {
        this.holder = holder;
    }

    @Override
    public final Holder getHolder() {
        return this.holder;
    }
}
