/*
 * Finishes a load started by RewardedAdLoader. Success and failure both clear the loading flag,
 * post a RewardedAdLoadEvent, and then store the ad or null.
 */
package app.game;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.RewardedAdState;

import events.RewardedAdLoadEvent;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class RewardedAdLoadCallback extends com.google.android.gms.ads.rewarded.RewardedAdLoadCallback {

	@Override
	public final void onAdFailedToLoad(LoadAdError error) {
		error.toString();
		RewardedAdState.isLoading = false;
		EventBus.getDefault().post(new RewardedAdLoadEvent());
		RewardedAdState.rewardedAd = null;
	}

	@Override
	public final void onAdLoaded(Object rewardedAd) {
		RewardedAd rewardedAd2 = (RewardedAd) rewardedAd;
		Intrinsics.checkNotNullParameter(rewardedAd2, "rewardedAd");
		RewardedAdState.isLoading = false;
		// Posted before rewardedAd is assigned, so a subscriber handled on the posting thread
		// still sees the previous value.
		EventBus.getDefault().post(new RewardedAdLoadEvent());
		RewardedAdState.rewardedAd = rewardedAd2;
	}
}
