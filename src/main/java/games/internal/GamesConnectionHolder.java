package games.internal;

import core.AbstractComponent;

public abstract class GamesConnectionHolder extends AbstractComponent {
}
