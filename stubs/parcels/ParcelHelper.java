// Stand-in for the parcel helper of Play services' AIDL stubs (not served here): nullable parcelables and the
// check that a call's data was read to its end.
package parcels;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.util.function.Function;

public final class ParcelHelper {
    /** A flag int comes first: 0 means null, anything else that the parcelable follows. */
    public static Object readParcelable(Parcel data, Parcelable.Creator creator) {
        return data.readInt() == 0 ? null : creator.createFromParcel(data);
    }

    public static void enforceFullyRead(Parcel data) {
        int unread = data.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }

    /** The creator of the stand-in parcelables: reads one with the given function. */
    public static <T> Parcelable.Creator<T> creator(Class<T> type, Function<Parcel, T> read) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                return read.apply(in);
            }

            @Override
            public T[] newArray(int size) {
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
