// Stand-in for Play Core's ReviewInfo: the confirmation intent of a review flow, or a no-op flow.
package review;

import android.app.PendingIntent;

public final class ReviewFlowInfo {
    public final PendingIntent confirmationIntent;
    public final boolean isNoOp;

    public ReviewFlowInfo(PendingIntent confirmationIntent, boolean isNoOp) {
        this.confirmationIntent = confirmationIntent;
        this.isNoOp = isNoOp;
    }
}
