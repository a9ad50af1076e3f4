// Stand-in for Play services' availability check (not served here): 0 when the Play services package is
// installed at minVersion or later, 2 when it is older, 1 when it is missing.
package availability;

import android.content.Context;
import android.content.pm.PackageManager;

public class AvailabilityChecker {
    /**
     * Never 3 (disabled) or 9 (invalid), which GoogleApiAvailability also returns.
     */
    public int checkAvailability(Context context, int minVersion) {
        try {
            long version = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).getLongVersionCode();
            return version >= minVersion ? 0 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
