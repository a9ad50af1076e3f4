// Stand-in for datatransport's EventInternal.Builder (not served here).
package app.events.payload;

import java.util.Map;

public final class PayloadBuilder {
    private final String transportName;
    private final Map<String, String> metadata;

    public PayloadBuilder(String transportName, Map<String, String> metadata) {
        this.transportName = transportName;
        this.metadata = metadata;
    }

    public PayloadBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    /**
     * Checks no missing field; EventInternal's builder throws on one.
     */
    public EventPayload build() {
        return new EventPayload(transportName, metadata);
    }
}
