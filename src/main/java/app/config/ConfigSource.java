/*
 * Bundles four library callback interfaces into one class so an instance can be passed to consent,
 * billing, rewarded-ad or task APIs. No method branches on kind; it is stored for readers such as
 * StatefulDispatcher, and every instance reacts the same way whatever its kind.
 */
package app.config;

import android.preference.PreferenceManager;

import app.ads.RewardedAdState;
import app.levels.LevelCatalog;

import net.pelvevo.lasers.logic.puzzle.App;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import events.RewardedAdEvent;

import org.greenrobot.eventbus.EventBus;

import tasks.OnCompleteCallback;
import tasks.PendingTask;

/**
 * Small callbacks told apart by kind: 7 in-app review flow done (not offered again), 8 consent
 * update failure, 11 purchase acknowledged, 13 reward
 * earned from a rewarded ad. StatefulDispatcher reads kinds 23 (target SDK), 24 (min SDK) and 25
 * (device type) as the value a library version takes from the context.
 */
public final class ConfigSource implements ConsentInformation.OnConsentInfoUpdateFailureListener,
        BillingClient.AcknowledgePurchaseResponseListener, OnUserEarnedRewardListener, OnCompleteCallback {
    public final int kind;

    public ConfigSource(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        // Failures are only printed to standard error; nothing is retried here.
        System.err.println("requestConsentInfoUpdate fail " + error.code + ": " + error.message);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Only the response code is printed, for success and failure alike.
        System.err.println("acknowledgePurchase result " + billingResult.responseCode);
    }

    /**
     * The reward is marked and announced; the game shows its hint on RewardedAdEvent(true).
     */
    @Override
    public void onUserEarnedReward() {
        // Set before posting so a subscriber that checks the flag already sees true.
        RewardedAdState.completed = true;
        EventBus.getDefault().post(new RewardedAdEvent(true));
    }

    /**
     * The review flow was launched and has ended: it is not offered again.
     */
    @Override
    public void onComplete(PendingTask task) {
        // The static flag covers the running process, and the stored preference carries the same
        // answer across restarts.
        LevelCatalog.isRateUsShowed2 = true;
        PreferenceManager.getDefaultSharedPreferences(App.instance).edit().putBoolean("isRateUsShowed2", true).apply();
    }
}
