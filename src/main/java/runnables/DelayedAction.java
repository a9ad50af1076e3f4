/*
 * Runs through the content view's post queue and reschedules itself, so one instance keeps polling
 * until ads are initialised.
 */
package runnables;

import app.ads.RewardedAdState;
import app.game.RewardedAdLoader;
import app.ui.BaseActivity;

/**
 * Retries the rewarded-ad preload of a resumed screen: once ads are initialised an ad is loaded
 * (unless one is loaded or loading), otherwise it tries again 2 s later.
 */
public final class DelayedAction implements Runnable {
    public final BaseActivity activity;

    public DelayedAction(BaseActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!RewardedAdState.initialized) {
            activity.findViewById(android.R.id.content).postDelayed(this, 2000L);
        } else if (!RewardedAdState.isLoading && RewardedAdState.rewardedAd == null) {
            RewardedAdLoader.loadRewardedAd(activity);
        }
    }
}
