// Stand-in for one metadata row of a datatransport event (not served here).
package app.events.storage;

public final class EventProperty {
    public final String name;
    public final String value;

    public EventProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
