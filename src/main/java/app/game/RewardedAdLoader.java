package app.game;

import com.google.android.gms.internal.ads.Wc;

import app.ads.RewardedAdState;
import app.data.RoomBuilder;
import app.host.AdHost;

import net.pelvevo.lasers.logic.puzzle.App;

public final class RewardedAdLoader {

	public static void loadRewardedAd(AdHost framer) {
		RewardedAdState.completed = false;
		RewardedAdState.loadRequested = true;
		RewardedAdState.rewardedAd = null;
		RewardedAdState.isLoading = true;
		App app = App.instance;
		App context = RoomBuilder.getApp();
		B0.f_2 myOnLoadListener = new B0.f_2(16);
		Wc.a(
			context,
			"ca-app-pub-0000000000000000/0000000000",
			new f1.e(myOnLoadListener),
			new RewardedAdLoadCallback()
		);
	}
}
