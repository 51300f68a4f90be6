/*
 * Abstract type extending AbstractComponent that declares no members of its own.
 */
package com.google.android.gms.games.internal;

import core.AbstractComponent;

public abstract class GamesConnectionHolder extends AbstractComponent {
}
