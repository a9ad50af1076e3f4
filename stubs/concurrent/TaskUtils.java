// Stand-in for the Task API's Tasks.forResult: a task already completed with the value.
package concurrent;

import tasks.PendingTask;

public final class TaskUtils {
    public static <T> PendingTask<T> forResult(T value) {
        PendingTask<T> task = new PendingTask<>();
        task.setResult(value);
        return task;
    }
}
