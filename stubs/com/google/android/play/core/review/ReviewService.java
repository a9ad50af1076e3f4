// Stand-in for Play Core's in-app review service client. The Play Store is absent here, so it has no connection.
package com.google.android.play.core.review;

import android.content.Context;

import reviewservice.ServiceConnectionManager;
import reviewservice.ServiceLogger;

public final class ReviewService {
    public static final ServiceLogger logger = new ServiceLogger("ReviewService");
    public final String packageName;
    /** Null when the Play Store is absent, which is always the case here. */
    public final ServiceConnectionManager connectionManager = null;

    public ReviewService(Context context) {
        packageName = context.getPackageName();
    }
}
