package games.internal;

public class GamesClientBase extends GamesClientStub {
}
