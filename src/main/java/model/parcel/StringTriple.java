/*
 * Holds three strings and writes them to a parcel as one header-framed object, with the fields
 * tagged 1, 2 and 3. CREATOR is the Parcelable factory for the reading side.
 */
package model.parcel;

import parcelutil.SafeParcelWriter;
import parcelutil.StringTripleCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringTriple extends parcelmodel.BaseParcelable {
    public final String first;
    public final String second;
    public final String third;

    public static final Parcelable.Creator<StringTriple> CREATOR = new StringTripleCreator(21);

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here is passed to finishObjectHeader to close the object, so all
        // three writes must stay between the two calls.
        int p = SafeParcelWriter.beginObjectHeader(dest, 20293);
        SafeParcelWriter.writeString(dest, 1, this.first);
        SafeParcelWriter.writeString(dest, 2, this.second);
        SafeParcelWriter.writeString(dest, 3, this.third);
        SafeParcelWriter.finishObjectHeader(dest, p);
    }
}
