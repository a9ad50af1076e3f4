// Stand-in for Firebase components' Component (not served here): only the factory that builds it.
package app.tasks;

public final class TaskConfig {
    public final TaskFunction factory;

    public TaskConfig(TaskFunction factory) {
        this.factory = factory;
    }
}
