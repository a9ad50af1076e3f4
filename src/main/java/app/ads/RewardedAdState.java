/*
 * Static holder with no instances, shared by App, DelayedAction and ConfigSource; DelayedAction
 * loads an ad only when initialized is set, no load is running and rewardedAd is null.
 */
package app.ads;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Shared state of the rewarded ad: whether ads are initialised, whether a load is in flight, the
 * loaded ad (null when none is ready) and whether the last shown ad earned its reward.
 */
public final class RewardedAdState {
    public static boolean initialized;
    public static boolean isLoading;
    public static boolean completed;
    public static boolean loadRequested;
    public static RewardedAd rewardedAd;

    private RewardedAdState() {
    }
}
