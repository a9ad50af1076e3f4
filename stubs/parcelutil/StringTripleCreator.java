// Stand-in for a Play services safe-parcel creator (not served here): kind 21 reads a StringTriple written by
// SafeParcelWriter (fields 1 to 3 are its strings; other fields are skipped).
package parcelutil;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import model.parcel.StringTriple;

public final class StringTripleCreator implements Parcelable.Creator<StringTriple> {
    public final int kind;

    public StringTripleCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public StringTriple createFromParcel(Parcel in) {
        String[] values = new String[4];
        // The object header's id is not checked, unlike SafeParcelReader, which rejects a parcel
        // whose header lacks the safe-parcel mark.
        int end = fieldEnd(in, in.readInt());
        while (in.dataPosition() < end) {
            int header = in.readInt();
            int fieldEnd = fieldEnd(in, header);
            int id = header & 0xFFFF;
            if (id >= 1 && id <= 3) {
                values[id] = in.readString();
            }
            in.setDataPosition(fieldEnd);
        }
        if (in.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
        return new StringTriple(values[1], values[2], values[3]);
    }

    /** Reads the size that follows a header and gives where the field ends. */
    private static int fieldEnd(Parcel in, int header) {
        int size = (header & 0xFFFF0000) == 0xFFFF0000 ? in.readInt() : header >>> 16;
        return in.dataPosition() + size;
    }

    @Override
    public StringTriple[] newArray(int size) {
        return new StringTriple[size];
    }
}
