package app.game;

import android.content.Context;

import com.google.android.gms.internal.ads.Wc;

import app.ads.RewardedAdState;

import net.pelvevo.lasers.logic.puzzle.App;

public final class RewardedAdLoader {

	public static void loadRewardedAd(Context framer) {
		RewardedAdState.completed = false;
		RewardedAdState.loadRequested = true;
		RewardedAdState.rewardedAd = null;
		RewardedAdState.isLoading = true;
		App app = App.instance;
		App context = app;
		B0.f_2 myOnLoadListener = new B0.f_2(16);
		Wc.a(
			context,
			"ca-app-pub-0000000000000000/0000000000",
			new f1.e(myOnLoadListener),
			new RewardedAdLoadCallback()
		);
	}
}
