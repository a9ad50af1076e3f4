/*
 * Stateless static checks that read system settings through a Context.
 */
package platform;

import android.content.Context;
import android.provider.Settings;

/**
 * Facts about the device the game runs on.
 */
public final class Platform {

    /**
     * Reviews are not requested on Firebase Test Lab devices, which mark themselves with the
     * system setting "firebase.test.lab".
     */
    public static boolean isReviewDisabled(Context context) {
        // An unset setting reads as null, which equals rejects, so ordinary devices allow reviews.
        return "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));
    }
}
