package d4;

/** Stand-in for Play Games' EventsClient (shrunk d4.d_2) of one signed-in player: f adds to an event. */
public final class d_2 {
    private final GamesService service;

    d_2(GamesService service) {
        this.service = service;
    }

    public void f(String eventId, int count) {
        service.addToEvent(eventId, count);
    }
}
