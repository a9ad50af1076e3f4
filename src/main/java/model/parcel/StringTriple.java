package model.parcel;

import parcelutil.EffectHelper;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringTriple extends parcelmodel.BaseParcelable {
    public final String first;
    public final String second;
    public final String third;

    public static final Parcelable.Creator<StringTriple> CREATOR = new android.support.v4.media.session.a_2(21);

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The strings are written under ids 1, 2 and 3. p must be passed unchanged to
        // finishObjectHeader, and the ids must match the ones the reader expects.
        int p = EffectHelper.beginObjectHeader(dest, 20293);
        EffectHelper.writeString(dest, 1, this.first);
        EffectHelper.writeString(dest, 2, this.second);
        EffectHelper.writeString(dest, 3, this.third);
        EffectHelper.finishObjectHeader(dest, p);
    }
}
