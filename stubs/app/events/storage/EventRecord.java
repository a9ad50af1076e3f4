// Stand-in for datatransport's PersistedEvent (not served here): a stored event's id, context and payload.
package app.events.storage;

import app.events.payload.EventPayload;
import app.events.payload.EventQuery;

public final class EventRecord {
    public final long id;
    public final EventQuery context;
    public final EventPayload payload;

    public EventRecord(long id, EventQuery context, EventPayload payload) {
        this.id = id;
        this.context = context;
        this.payload = payload;
    }
}
