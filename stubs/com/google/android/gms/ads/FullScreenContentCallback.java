// Stand-in for Google Mobile Ads' FullScreenContentCallback (ads are not served here): told when an ad is shown and dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
