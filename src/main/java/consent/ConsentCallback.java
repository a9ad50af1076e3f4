/*
 * Passed as the success listener of a consent info update; on success it asks the User Messaging
 * Platform for the form, using the held activity.
 */
package consent;

import android.app.Activity;

import app.ui.ConsentLogger;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Runs when the consent information of the activity it holds is up to date: the consent form is
 * loaded and shown if one is required, and its outcome is logged by ConsentLogger.
 */
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;

    public ConsentCallback(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // ConsentLogger.logConsentResult receives the dismissal result, a FormError or null.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentLogger::logConsentResult);
    }
}
