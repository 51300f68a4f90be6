/*
 * Concrete subclass of GamesClientStub that adds no members, so everything comes from the stub.
 */
package com.google.android.gms.games.internal;

public class GamesClientBase extends GamesClientStub {
}
