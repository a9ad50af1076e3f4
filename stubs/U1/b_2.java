// Stand-in for UMP's consent service (the consent service is not served here): one per process; its executor runs tasks on the main thread and no consent form is ever required.
package U1;

import android.app.Activity;
import android.content.Context;

import store.ResultError;

public final class b_2 {
    private static b_2 instance;

    public final I_2 x = new I_2(new N_2(this));
    public final u_2 t = new u_2();

    public static b_2 b(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    /** No form is required, so the listener is told at once that there was no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(ResultError error);
    }
}
