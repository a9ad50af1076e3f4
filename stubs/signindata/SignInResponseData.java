// Stand-in for Play services' sign-in response parcel (not served here): only its connection result code.
package signindata;

import android.os.Parcelable;

import parcels.ParcelHelper;

public final class SignInResponseData {
    public static final Parcelable.Creator<SignInResponseData> CREATOR = ParcelHelper.creator(SignInResponseData.class, in -> new SignInResponseData(in.readInt()));
    public final int connectionResultCode;

    public SignInResponseData(int connectionResultCode) {
        this.connectionResultCode = connectionResultCode;
    }
}
