// Stand-in for Firebase components' ComponentFactory (not served here).
package app.tasks;

import app.container.TaskContext;

public interface TaskFunction {
    Object create(TaskContext taskContext);
}
