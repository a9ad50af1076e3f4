// Stand-in for Play services' AbstractSafeParcelable (not served here).
package parcelmodel;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
