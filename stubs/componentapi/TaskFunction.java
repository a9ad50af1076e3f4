// Stand-in for Firebase components' ComponentFactory (not served here).
package componentapi;

import components.TaskContext;

public interface TaskFunction {
    Object create(TaskContext taskContext);
}
