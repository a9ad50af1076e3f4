/*
 * Handles a shown rewarded ad: display raises a persisted counter, and dismissal clears the stored
 * ad and immediately starts loading the next one.
 */
package app.game;

import android.preference.PreferenceManager;

import app.ads.RewardedAdState;
import app.levels.LevelCatalog;

import events.RewardedAdEvent;

import com.google.android.gms.ads.FullScreenContentCallback;

import net.pelvevo.lasers.logic.puzzle.App;

import org.greenrobot.eventbus.EventBus;

public final class RewardedAdShowCallback extends FullScreenContentCallback {

	/**
	 * Each rewarded ad shown counts towards the remove-ads offer ("adsOfferCount").
	 */
	@Override
	public final void onAdShowedFullScreenContent() {
		Integer count = LevelCatalog.adsOfferCount;
		// A null LevelCatalog.adsOfferCount means the value has not been read yet, so the stored
		// preference (0 if absent) seeds it. Example: stored 2 → both cache and preference become
		// 3.
		if (count == null) {
			count = PreferenceManager.getDefaultSharedPreferences(App.instance).getInt("adsOfferCount", 0);
		}
		LevelCatalog.adsOfferCount = count + 1;
		PreferenceManager.getDefaultSharedPreferences(App.instance).edit().putInt("adsOfferCount", count + 1).apply();
	}

	/**
	 * The shown ad is used up: the game is told the ad is gone (RewardedAdEvent(false) lets the
	 * board draw again) and the next ad is loaded.
	 */
	@Override
	public final void onAdDismissedFullScreenContent() {
		RewardedAdState.rewardedAd = null;
		EventBus.getDefault().post(new RewardedAdEvent(false));
		RewardedAdLoader.loadRewardedAd(App.instance);
	}
}
