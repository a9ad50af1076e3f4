// Stand-in for the Task API's OnCompleteListener.
package tasks;

public interface OnCompleteCallback {
    void onComplete(PendingTask task);
}
