/*
 * Restores saved view state from a Parcel, with kind choosing the type: 0 gives the shared empty
 * AbsSavedState, 1 a Toolbar.SavedState, and any other value a View.BaseSavedState. The two
 * createFromParcel forms behave alike, except that the one without a loader passes null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.customview.view.AbsSavedState;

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
				// it is rejected. Otherwise the shared EMPTY_STATE is returned and no new object is
				// created.
				if (source.readParcelable(null) != null) {
					throw new IllegalStateException("superState must be null");
				}
				return AbsSavedState.EMPTY_STATE;
			}
			case 1: {
				return new Toolbar.SavedState(source, null);
			}
			default: {
				return new View.BaseSavedState(source, null);
			}
		}
	}

	@Override
	public final Object createFromParcel(Parcel source, ClassLoader loader) {
		// Same as the form above, but the class loader is passed on for reading nested
		// parcelables.
		switch (kind) {
			case 0: {
				// A non-null superstate is rejected here just as in the form without a loader.
				if (source.readParcelable(loader) != null) {
					throw new IllegalStateException("superState must be null");
				}
				return AbsSavedState.EMPTY_STATE;
			}
			case 1: {
				return new Toolbar.SavedState(source, loader);
			}
			default: {
				return new View.BaseSavedState(source, loader);
			}
		}
	}

	@Override
	public final Object[] newArray(int size) {
		// The array type follows kind, matching the objects created.
		switch (kind) {
			case 0: {
				return new AbsSavedState[size];
			}
			case 1: {
				return new Toolbar.SavedState[size];
			}
			default: {
				return new View.BaseSavedState[size];
			}
		}
	}
}
