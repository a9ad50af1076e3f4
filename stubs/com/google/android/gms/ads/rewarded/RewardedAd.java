// Stand-in for Google Mobile Ads' rewarded ad (ads are not served here): loads at once; shown, it reports the reward, then its dismissal.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    /** Holds the full-screen content callback. */
    public final FullScreenContent fullScreenContent = new FullScreenContent();

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    /**
     * No ad appears; the reward is always granted, unlike Mobile Ads, which grants it only once
     * the user has watched the ad.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            fullScreenContent.callback.onAdShowedFullScreenContent();
            listener.onUserEarnedReward();
            fullScreenContent.callback.onAdDismissedFullScreenContent();
        });
    }

    public static final class FullScreenContent {
        public FullScreenContentCallback callback;
    }
}
