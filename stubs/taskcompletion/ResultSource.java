// Stand-in for the Task API's TaskCompletionSource: the side that completes a PendingTask.
package taskcompletion;

import tasks.PendingTask;

public final class ResultSource<T> {
    public final PendingTask<T> task = new PendingTask<>();

    /**
     * A second completion overwrites the first here, where Play services' TaskCompletionSource
     * throws.
     */
    public void setResult(T value) {
        task.setResult(value);
    }

    public void setException(Exception error) {
        task.setException(error);
    }
}
