package app.game;

import com.google.android.gms.internal.ads.Wc;

import f1.j_2;

import app.ads.RewardedAdState;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class RewardedAdLoadCallback extends r1.b_2 {

	@Override
	public final void a(j_2 error) {
		error.toString();
		RewardedAdState.isLoading = false;
		EventBus.getDefault().post(new q2.c_2(5));
		RewardedAdState.rewardedAd = null;
	}

	@Override
	public final void b(Object rewardedAd) {
		Wc rewardedAd2 = (Wc) rewardedAd;
		Intrinsics.checkNotNullParameter(rewardedAd2, "rewardedAd");
		RewardedAdState.isLoading = false;
		EventBus.getDefault().post(new q2.c_2(5));
		RewardedAdState.rewardedAd = rewardedAd2;
	}
}
