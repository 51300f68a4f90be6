/*
 * Factory whose create method builds each ConnectionHolder as an inner instance of the
 * GamesCallbacks object given at construction, so every holder it makes is bound to that same
 * object.
 */
package com.google.android.gms.games.internal;

import base.ClientHolder;
import base.HolderFactory;

final class ClientHolderFactory extends HolderFactory {
    private final GamesCallbacks outer;

    ClientHolderFactory(GamesCallbacks callbacks) {
        this.outer = callbacks;
    }

    @Override
    public final ClientHolder create() {
        return this.outer.new ConnectionHolder();
    }
}
