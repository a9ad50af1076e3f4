// Stand-in for Play Core's in-app review service client. The Play Store is absent here, so it has no connection.
package c2;

import android.content.Context;

import reviewservice.ServiceConnectionManager;
import reviewservice.ServiceLogger;

public final class f_2 {
    public static final ServiceLogger c = new ServiceLogger("ReviewService");
    public final String b;
    /** Null when the Play Store is absent, which is always the case here. */
    public final ServiceConnectionManager connectionManager = null;

    public f_2(Context context) {
        b = context.getPackageName();
    }
}
