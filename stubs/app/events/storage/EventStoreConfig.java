// Stand-in for datatransport's EventStoreConfig (not served here): only the load batch size.
package app.events.storage;

public final class EventStoreConfig {
    public final int loadBatchSize;

    public EventStoreConfig(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }
}
