// Stand-in for Google Mobile Ads' rewarded ad (ads are not served here): loads at once; shown, it reports the reward, then its dismissal.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import f1.e;
import f1.r_2;

public final class Wc {
    /** Holds the full-screen content callback r. */
    public final Content c = new Content();

    public static void a(Context context, String adUnitId, e request, r1.b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new Wc()));
    }

    public void b(Activity activity, OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            c.r.onAdShowedFullScreenContent();
            listener.onUserEarnedReward();
            c.r.onAdDismissedFullScreenContent();
        });
    }

    public static final class Content {
        public r_2 r;
    }

    public interface OnUserEarnedRewardListener {
        void onUserEarnedReward();
    }
}
