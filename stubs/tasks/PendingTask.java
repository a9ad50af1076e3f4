// Stand-in for the Play services / Play Core Task: a result or a failure, handed to listeners once it is set.
package tasks;

import java.util.ArrayList;

public class PendingTask<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final ArrayList<OnCompleteCallback> listeners = new ArrayList<>();

    public final void setResult(T value) {
        result = value;
        finish();
    }

    public final void setException(Exception error) {
        exception = error;
        finish();
    }

    public final boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Gives null before completion or after a failure, where Play services' Task throws in both
     * cases.
     */
    public final T getResult() {
        return result;
    }

    public final Exception getException() {
        return exception;
    }

    /** A listener added after completion is called at once. */
    public final PendingTask<T> addOnCompleteListener(OnCompleteCallback listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    private void finish() {
        complete = true;
        for (OnCompleteCallback listener : listeners) {
            listener.onComplete(this);
        }
        listeners.clear();
    }
}
