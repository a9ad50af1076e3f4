/*
 * Logs the outcome of the consent-form request to standard error. A null FormError counts as
 * success; otherwise the error's code and message are printed.
 */
package app.ui;

import net.pelvevo.lasers.logic.puzzle.ui.activity.StartActivity;

import com.google.android.ump.FormError;

public final class ConsentLogger {
    public static void logConsentResult(FormError error) {
        int defaultIndex = StartActivity.DEFAULT_INDEX;
        if (error != null) {
            System.err.println("loadAndShowConsentFormIfRequired fail " + error.code + ": " + error.message);
        } else {
            System.err.println("loadAndShowConsentFormIfRequired success");
        }
    }
}
