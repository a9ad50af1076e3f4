package consent;

import android.app.Activity;

import app.ui.ConsentLogger;

/**
 * Runs when the consent information of the activity it holds is up to date: the consent form is
 * loaded and shown if one is required, and its outcome is logged by ConsentLogger.
 */
public final class ConsentCallback implements U1.N_2.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;

    public ConsentCallback(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        U1.b_2.loadAndShowConsentFormIfRequired(activity, ConsentLogger::logConsentResult);
    }
}
