// Stand-in for Play services' sign-in consent result parcel (not served here): only its status code.
package signindata;

import android.os.Parcelable;

import parcels.ParcelHelper;

public final class ConsentResultData {
    public static final Parcelable.Creator<ConsentResultData> CREATOR = ParcelHelper.creator(ConsentResultData.class, in -> new ConsentResultData(in.readInt()));
    public final int statusCode;

    public ConsentResultData(int statusCode) {
        this.statusCode = statusCode;
    }
}
