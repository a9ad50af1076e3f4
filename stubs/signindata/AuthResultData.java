// Stand-in for Play services' sign-in auth result parcel (not served here): only its connection result code.
package signindata;

import android.os.Parcelable;

import parcels.ParcelHelper;

public final class AuthResultData {
    public static final Parcelable.Creator<AuthResultData> CREATOR = ParcelHelper.creator(AuthResultData.class, in -> new AuthResultData(in.readInt()));
    public final int connectionResultCode;

    public AuthResultData(int connectionResultCode) {
        this.connectionResultCode = connectionResultCode;
    }
}
