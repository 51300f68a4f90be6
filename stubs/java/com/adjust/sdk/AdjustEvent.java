package com.adjust.sdk;

/** Stand-in for Adjust's AdjustEvent: an event known by its token. */
public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
