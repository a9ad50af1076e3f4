// Stand-in for datatransport's SynchronizationGuard.CriticalSection (not served here).
package app.events.storage;

public interface ValueSupplier {
    Object run();
}
