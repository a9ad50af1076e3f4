// Stand-in for UMP's ConsentInformation (the consent service is not served here): its service b, the lock c and the update-requested flag d.
package U1;

import store.ResultError;

public final class N_2 {
    public final b_2 b;
    public final Object c = new Object();
    public boolean d;

    N_2(b_2 service) {
        this.b = service;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(ResultError error);
    }
}
