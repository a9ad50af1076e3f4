// Stand-in for UMP's ConsentInformation (the consent service is not served here): its service, a lock and the update-requested flag.
package com.google.android.ump;

public final class ConsentInformation {
    public final UserMessagingPlatform service;
    public final Object lock = new Object();
    public boolean updateRequested;

    ConsentInformation(UserMessagingPlatform service) {
        this.service = service;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
