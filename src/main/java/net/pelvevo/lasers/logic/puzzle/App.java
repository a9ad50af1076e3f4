/*
 * onCreate runs once per process before any screen, so the static instance, the theme, the tracker
 * and the ad setup are in place when the first activity starts.
 */
package net.pelvevo.lasers.logic.puzzle;

import android.app.Application;

import app.ads.RewardedAdState;
import app.game.AppLifecycleTracker;

import com.google.android.gms.ads.MobileAds;

import themes.ThemeManager;

/**
 * The application: it is the context every screen reaches through instance, applies the stored
 * theme, follows the activities for the background music and initialises ads.
 */
public final class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so code called later in this method can already reach App.instance.
        instance = this;
        ThemeManager.applyTheme();
        AppLifecycleTracker.instance = new AppLifecycleTracker();
        registerActivityLifecycleCallbacks(AppLifecycleTracker.instance);
        // Rewarded ads are requested only once initialization has completed.
        MobileAds.initialize(this, () -> RewardedAdState.initialized = true);
    }
}
