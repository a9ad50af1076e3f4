// Stand-in for Play services' SafeParcelWriter (not served here): writes an object as numbered fields, each
// behind a header of id and byte size, so that a reader can skip fields it does not know.
package parcelutil;

import android.os.Parcel;

public final class SafeParcelWriter {
    /** Starts the object header; pass the returned position to finishObjectHeader. */
    public static int beginObjectHeader(Parcel dest, int id) {
        dest.writeInt(0xFFFF0000 | id);
        dest.writeInt(0);
        return dest.dataPosition();
    }

    /** Writes the size of everything written since start into the header before it. */
    public static void finishObjectHeader(Parcel dest, int start) {
        int end = dest.dataPosition();
        dest.setDataPosition(start - 4);
        dest.writeInt(end - start);
        dest.setDataPosition(end);
    }

    /** A null value is left out. */
    public static void writeString(Parcel dest, int id, String value) {
        if (value != null) {
            int start = beginObjectHeader(dest, id);
            dest.writeString(value);
            finishObjectHeader(dest, start);
        }
    }
}
