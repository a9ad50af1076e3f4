// Stand-in for datatransport's event Priority (not served here).
package app.events;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
