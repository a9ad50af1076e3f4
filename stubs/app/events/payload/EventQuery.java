// Stand-in for datatransport's TransportContext (not served here): the backend and priority whose events are asked for.
package app.events.payload;

import app.events.Priority;

public final class EventQuery {
    public final String backendName;
    public final Priority priority;

    public EventQuery(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public EventQuery withPriority(Priority priority) {
        return new EventQuery(backendName, priority);
    }
}
