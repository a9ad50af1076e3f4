// Stand-in for Play Core's service connection steps (not served here): kind 0 ends the connection, which here
// holds no bound service, so only the log line remains.
package reviewservice;

public final class ConnectionRunnable implements Runnable {
    private final ServiceConnectionManager manager;
    private final int kind;

    public ConnectionRunnable(ServiceConnectionManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            manager.logger.info("Unbind from service.");
        }
    }
}
