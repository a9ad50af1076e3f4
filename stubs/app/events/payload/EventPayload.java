// Stand-in for datatransport's EventInternal (not served here): the transport name and the metadata of an event.
package app.events.payload;

import java.util.HashMap;
import java.util.Map;

public final class EventPayload {
    public final String transportName;
    public final Map<String, String> metadata;

    public EventPayload(String transportName, Map<String, String> metadata) {
        this.transportName = transportName;
        this.metadata = metadata;
    }

    public PayloadBuilder toBuilder() {
        return new PayloadBuilder(transportName, new HashMap<>(metadata));
    }
}
