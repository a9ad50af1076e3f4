// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (ads are not served here): told when a shown ad earns its reward.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward();
}
