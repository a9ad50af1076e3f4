// Stand-in for UMP's consent service (the consent service is not served here): one per process; its executor runs tasks on the main thread and no consent form is ever required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static UserMessagingPlatform instance;

    public final ConsentInformationProvider consentInformationProvider = new ConsentInformationProvider(new ConsentInformation(this));
    public final BackgroundExecutor backgroundExecutor = new BackgroundExecutor();

    public static UserMessagingPlatform getInstance(Context context) {
        if (instance == null) {
            instance = new UserMessagingPlatform();
        }
        return instance;
    }

    /** No form is required, so the listener is told at once that there was no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
