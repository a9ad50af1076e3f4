// Stand-in for Play Core's review request steps: kind 0 asks the service for a review flow, kind 1 runs that
// request on the service connection. With no Play Store the request fails with its error code -1.
package com.google.android.play.core.review;

import api.ApiError;

import com.google.android.gms.common.api.Status;

import taskcompletion.ResultSource;

public final class ReviewRequestRunnable implements Runnable {
    private final ResultSource source;
    private final Object request;
    private final int kind;

    public ReviewRequestRunnable(Object owner, ResultSource source, Object request, int kind) {
        this.source = source;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((Runnable) request).run();
        } else {
            // This branch always fails with -1; Play Core asks the Play Store's review service for
            // a flow.
            source.setException(new ApiError(new Status(-1, "Play Store not found", null, null)));
        }
    }
}
