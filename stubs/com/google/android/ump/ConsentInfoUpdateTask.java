// Stand-in for UMP's consent-information update task (the consent service is not served here): the update succeeds and no form is required.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInfoUpdateTask implements Runnable {
    private final ConsentInformation.OnConsentInfoUpdateSuccessListener success;

    public ConsentInfoUpdateTask(UserMessagingPlatform service, Activity activity, ConsentRequestParameters params,
            ConsentInformation.OnConsentInfoUpdateSuccessListener success,
            ConsentInformation.OnConsentInfoUpdateFailureListener failure, int kind, boolean flag) {
        this.success = success;
    }

    @Override
    public void run() {
        // The failure listener is never called and the parameters are ignored; UMP asks its server
        // first.
        success.onConsentInfoUpdateSuccess();
    }
}
