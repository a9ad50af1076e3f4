// Stand-in for datatransport's Uploader (not served here): only the event store and the metrics store it works on.
package app.events.store;

import app.events.storage.SqliteEventStore;

public final class EventStore {
    public final SqliteEventStore eventStore;
    public final SqliteEventStore metricsStore;

    public EventStore(SqliteEventStore eventStore, SqliteEventStore metricsStore) {
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
    }
}
