// Stand-in for Play services' ConnectionResult parcel (not served here): only its status code.
package connection;

import android.os.Parcelable;

import parcels.ParcelHelper;

public final class ConnectionResultData {
    /**
     * Only the status code is read; Play services' ConnectionResult also carries a resolution and
     * message.
     */
    public static final Parcelable.Creator<ConnectionResultData> CREATOR = ParcelHelper.creator(ConnectionResultData.class, in -> new ConnectionResultData(in.readInt()));
    public final int statusCode;

    public ConnectionResultData(int statusCode) {
        this.statusCode = statusCode;
    }
}
