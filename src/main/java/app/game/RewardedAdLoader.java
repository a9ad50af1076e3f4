/*
 * Resets every RewardedAdState flag for a fresh attempt, then starts an asynchronous rewarded-ad
 * load whose result arrives in RewardedAdLoadCallback.
 */
package app.game;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.RewardedAdState;

import net.pelvevo.lasers.logic.puzzle.App;

public final class RewardedAdLoader {

	public static void loadRewardedAd(Context callerContext) {
		RewardedAdState.completed = false;
		RewardedAdState.loadRequested = true;
		RewardedAdState.rewardedAd = null;
		RewardedAdState.isLoading = true;
		App app = App.instance;
		// callerContext is never used; the load always gets the App.instance context.
		App context = app;
		AdRequest.Builder requestBuilder = new AdRequest.Builder(16);
		RewardedAd.load(
			context,
			"ca-app-pub-0000000000000000/0000000000",
			new AdRequest(requestBuilder),
			new RewardedAdLoadCallback()
		);
	}
}
