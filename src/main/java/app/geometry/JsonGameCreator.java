/*
 * Rebuilds a JsonGame from a Parcel for Android's Parcelable machinery.
 */
package app.geometry;

import android.os.Parcel;
import android.os.Parcelable;

import net.pelvevo.lasers.logic.puzzle.model.JsonGame;

import kotlin.jvm.internal.Intrinsics;

public final class JsonGameCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        Intrinsics.checkNotNullParameter(source, "parcel");
        // Missing strings are read as empty
        String value;
        // Reads four strings and then seven ints in a fixed order. The writer must put them in the
        // same order, or fields land in the wrong places.
        return new JsonGame((value = source.readString()) == null ? "" : value, (value = source.readString()) == null ? "" : value, (value = source.readString()) == null ? "" : value, (value = source.readString()) == null ? "" : value, source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt());
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of nulls for the framework to fill.
        return new JsonGame[size];
    }
}
