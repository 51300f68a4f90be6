package com.google.android.gms.games;

/** Stand-in for Play Games' EventsClient of one signed-in player. */
public final class EventsClient {
    private final GamesService service;

    EventsClient(GamesService service) {
        this.service = service;
    }

    public void increment(String eventId, int count) {
        service.addToEvent(eventId, count);
    }
}
