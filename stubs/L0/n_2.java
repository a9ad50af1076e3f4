// Stand-in for UMP's consent-information update task (the consent service is not served here): the update succeeds and no form is required.
package L0;

import U1.N_2;

import android.app.Activity;

public final class n_2 implements Runnable {
    private final N_2.OnConsentInfoUpdateSuccessListener success;

    public n_2(U1.b_2 service, Activity activity, f_2 params, N_2.OnConsentInfoUpdateSuccessListener success,
            N_2.OnConsentInfoUpdateFailureListener failure, int kind, boolean flag) {
        this.success = success;
    }

    @Override
    public void run() {
        success.onConsentInfoUpdateSuccess();
    }
}
