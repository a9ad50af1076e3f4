// Stand-in for Google Mobile Ads' RewardedAdLoadCallback (ads are not served here): a failed load or the loaded ad.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public abstract void onAdFailedToLoad(LoadAdError error);

    public abstract void onAdLoaded(Object rewardedAd);
}
