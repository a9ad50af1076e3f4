package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import Q.c_2;

import m.b1_2;

import m0.N_2;

/**
 * One creator serves three parcelable types, chosen by kind: 0, 1, or any other value. Every
 * method must branch on kind the same way.
 */
public final class MultiParcelCreator implements Parcelable.ClassLoaderCreator {
	public final int kind;

	public MultiParcelCreator(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		switch (kind) {
			case 0: {
				// Kind 0 carries no superstate. A non-null one means the parcel does not match, so
				// it is rejected. Otherwise the shared c_2.s is returned and no new object is
				// created.
				if (source.readParcelable(null) != null) {
					throw new IllegalStateException("superState must be null");
				}
				return c_2.s;
			}
			case 1: {
				return new b1_2(source, null);
			}
			default: {
				return new N_2(source, null);
			}
		}
	}

	@Override
	public final Object createFromParcel(Parcel source, ClassLoader loader) {
		switch (kind) {
			case 0: {
				if (source.readParcelable(loader) != null) {
					throw new IllegalStateException("superState must be null");
				}
				return c_2.s;
			}
			case 1: {
				return new b1_2(source, loader);
			}
			default: {
				return new N_2(source, loader);
			}
		}
	}

	@Override
	public final Object[] newArray(int size) {
		switch (kind) {
			case 0: {
				return new c_2[size];
			}
			case 1: {
				return new b1_2[size];
			}
			default: {
				return new N_2[size];
			}
		}
	}
}
