// Stand-in for Play services' ApiException: a call that failed with a Status.
package api;

import com.google.android.gms.common.api.Status;

public class ApiError extends Exception {
    public final Status status;

    public ApiError(Status status) {
        // A null statusMessage shows as "null" here; ApiException shows nothing.
        super(status.statusCode + ": " + status.statusMessage);
        this.status = status;
    }
}
