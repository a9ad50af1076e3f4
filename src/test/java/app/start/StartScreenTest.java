/*
 * Runs the real StartActivity under Robolectric and checks its star totals, the intents it starts,
 * the remove-ads dialog, and how purchases and stored flags hide the promo and the no-ads button.
 * The static helpers reset, launch, idle and prefs are shared with StartRulesTest. reset must run
 * before and after every test, because catalog, sound, theme, ad and billing state live in static
 * fields. launch returns a fully set-up activity only after the main looper has drained, so
 * start-up callbacks have run before any assertion. Started intents are read back from the
 * activity's shadow instead of being delivered.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.ads.RewardedAdState;
import app.game.BillingManager;
import app.levels.LevelCatalog;
import app.sound.EffectHelper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.squareup.picasso.PicassoProvider;

import databinding.StartBinding;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import net.pelvevo.lasers.logic.puzzle.R;
import net.pelvevo.lasers.logic.puzzle.ui.activity.MapActivity;
import net.pelvevo.lasers.logic.puzzle.ui.activity.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import themes.ThemeManager;

/** The start screen, share/rate/cross-promo and removing ads. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /** Clears the preference caches and shared state, which outlive a test in static fields. */
    static void reset() {
        LevelCatalog.isCrossPromoAdsClicked = null;
        LevelCatalog.isAdsRemoved = null;
        LevelCatalog.adsOfferCount = null;
        // Closes the open database before dropping it, so each test opens its own; nulling the
        // field alone would leave the previous connection open.
        if (LevelCatalog.database != null) {
            LevelCatalog.database.close();
        }
        LevelCatalog.database = null;
        LevelCatalog.levels = null;
        LevelCatalog.cachedGames = null;
        EffectHelper.soundEnabled = null;
        EffectHelper.musicEnabled = null;
        EffectHelper.mediaPlayer = null;
        ThemeManager.darkThemeMode = null;
        // AppCompatDelegate keeps the default night mode in a static, so clearing darkThemeMode
        // alone would leave an earlier test's mode in force.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        RewardedAdState.isLoading = false;
        RewardedAdState.rewardedAd = null;
        // Emptied in place, so product details fetched in one test are not found in the next.
        BillingManager.detailsCache.clear();
    }

    static StartActivity launch() {
        // Picasso gets its context from this provider, so the provider is created before the
        // activity loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The star totals are counted at once instead of on a background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() runs create, start, post-create, resume and visible, so the screen is fully
        // shown when returned.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Start-up work, e.g. the consent answer and the billing price lookup, is posted to the
        // main looper and has run only after this call.
        idle();
        return activity;
    }

    static void idle() {
        // In Robolectric's paused looper mode, posted tasks wait until idled; this runs every task
        // already due without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        // Returns the default preferences file the app reads, so a test can seed flags before
        // launch and check what the app wrote.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        reset();
    }

    @Test
    public void startScreenShowsModesStarsAndPromoWhileConsentAndBillingConnect() {
        // The consent result is printed on standard error, so that stream is captured in log for
        // the check below; finally restores the real stream even if launch throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        StartActivity activity;
        try {
            activity = launch();
        } finally {
            System.setErr(err);
        }
        StartBinding binding = activity.binding;
        // The first board expects three stars per square game, e.g. 40 games give "0/120"; the
        // other two boards only need a positive total.
        int squares = LevelCatalog.getGamesForBoard(activity, "square").size();
        assertEquals("0/" + squares * 3, binding.coinText1.getText().toString());
        // [1-9][0-9]* rejects a total of zero or one with a leading zero.
        assertTrue(binding.coinText2.getText().toString().matches("0/[1-9][0-9]*"));
        assertTrue(binding.coinText3.getText().toString().matches("0/[1-9][0-9]*"));
        assertEquals(View.VISIBLE, binding.crossPromoView.getVisibility());
        assertEquals(View.VISIBLE, binding.noAdsButton.getVisibility());
        assertTrue(log.toString().contains("loadAndShowConsentFormIfRequired success"));
        // The price is stored under skuStringPrice_ plus the product id once billing has fetched
        // product details during launch.
        assertEquals("$1.99", prefs().getString("skuStringPrice_remove_ads", null));
        assertNotNull(RewardedAdState.rewardedAd);

        // The second mode button opens the map for hex boards; getNextStartedActivity takes the
        // intent without starting MapActivity.
        binding.modeButton2.performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("hex", map.getStringExtra("map_type"));
    }

    @Test
    public void shareRateAndCrossPromoOpenTheirPages() {
        StartActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // The share text and the rate page are both this store URL, each with its own URL-encoded
        // utm_source referrer.
        String page = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

        // The rules button starts a chooser that wraps an ACTION_SEND intent.
        activity.binding.rulesButton.performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(page + "&referrer=utm_source%3Dshare", share.getStringExtra(Intent.EXTRA_TEXT));

        // Without the store app the store's web page opens.
        activity.binding.rateButton.performClick();
        assertEquals(Uri.parse(page + "&referrer=utm_source%3Drate_us"), shadow.getNextStartedActivity().getData());

        // With the store app the promo opens in it, and the promo is gone for good.
        installStoreApp(activity);
        activity.binding.adsButton.performClick();
        Intent promo = shadow.getNextStartedActivity();
        // The promo points at another app's market page with utm_source laser and is pinned to the
        // store package.
        assertEquals("market://details?id=org.example.crosspromo&referrer=utm_source%3Dlaser", promo.getDataString());
        assertEquals("com.android.vending", promo.getComponent().getPackageName());
        assertEquals(View.GONE, activity.binding.crossPromoView.getVisibility());
        // The click is stored, and a later launch reads it to keep the promo hidden.
        assertTrue(prefs().getBoolean("isCrossPromoAdsClicked", false));
    }

    /**
     * Registers an activity in the store package that handles ACTION_VIEW for the market scheme,
     * so the app's check for a store app finds one. The activity is added first because a filter
     * can only be attached to a known activity; the checked exception from that call becomes an
     * AssertionError so the test fails.
     */
    static void installStoreApp(Context context) {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(store);
        try {
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(store, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void removeAdsDialogShowsThePriceAndOnlyAPurchaseRemovesAds() throws Exception {
        StartActivity activity = launch();
        activity.binding.noAdsButton.performClick();
        // Taken from Robolectric's record of the last dialog shown, not from the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView buy = dialog.findViewById(R.id.removeAdsTitle);
        assertEquals("Remove ads for $1.99", buy.getText().toString());

        // The billing flow answers "user cancelled": nothing changes.
        buy.performClick();
        // Runs the cancelled result that the billing flow posted; handling it closes the dialog.
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(LevelCatalog.isAdsRemoved);
        assertEquals(View.VISIBLE, activity.binding.noAdsButton.getVisibility());

        // A successful purchase delivered straight to the listener, as after a completed billing
        // flow.
        activity.billing.onPurchasesUpdated(new BillingResult(0), Collections.singletonList(
                new Purchase("{\"productIds\":[\"remove_ads\"],\"purchaseState\":1}")));
        assertTrue(LevelCatalog.isAdsRemoved);
        assertTrue(prefs().getBoolean("isAdsRemoved", false));
        assertEquals(View.GONE, activity.binding.noAdsButton.getVisibility());
        // The cache still holds true here, so the second activity answers from it, and with ads
        // removed its promo is hidden too.
        StartBinding again = launch().binding;
        assertEquals(View.GONE, again.crossPromoView.getVisibility());
        assertEquals(View.GONE, again.noAdsButton.getVisibility());
    }
}
