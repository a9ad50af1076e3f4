// Stand-in for Google Mobile Ads' initialisation (ads are not served here): completes at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, Runnable onInitializationComplete) {
        // This runs on the caller's thread before initialize returns; Mobile Ads calls its
        // listener later, with an initialization status.
        onInitializationComplete.run();
    }
}
