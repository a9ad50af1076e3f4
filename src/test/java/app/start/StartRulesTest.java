/*
 * Checks, through a StartActivity launched under Robolectric, how the stored
 * isCrossPromoAdsClicked and isAdsRemoved preferences decide what the start screen shows, and
 * which purchase updates turn ads off. Each test calls StartScreenTest.reset before and after
 * running, because LevelCatalog keeps these flags in static caches that would otherwise carry into
 * the next test. The purchase helper builds Purchase objects from JSON, so
 * BillingManager.onPurchasesUpdated can be called directly with made-up results.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.game.BillingManager;
import app.levels.LevelCatalog;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import databinding.StartBinding;

import java.util.Collections;
import java.util.List;

import net.pelvevo.lasers.logic.puzzle.ui.activity.StartActivity;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored flags behind the start screen and the rules that keep ads unless they were bought. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    @Before
    public void setUp() {
        StartScreenTest.reset();
    }

    @After
    public void tearDown() {
        StartScreenTest.reset();
    }

    /**
     * Wraps one purchase in a list, built from JSON that names the product and purchaseState; e.g.
     * ("remove_ads", 1) gives {"productIds":["remove_ads"],"purchaseState":1}.
     */
    private static List<Purchase> purchase(String product, int state) throws JSONException {
        return Collections.singletonList(new Purchase(
                "{\"productIds\":[\"" + product + "\"],\"purchaseState\":" + state + "}"));
    }

    @Test
    public void storedFlagsHideThePromoAndTheNoAdsButtonAndAreReadOnce() {
        StartScreenTest.prefs().edit().putBoolean("isCrossPromoAdsClicked", true).commit();
        // The first launch reads both flags from the preferences and caches them in LevelCatalog.
        StartBinding clicked = StartScreenTest.launch().binding;
        assertEquals(View.GONE, clicked.crossPromoView.getVisibility());
        assertEquals(View.VISIBLE, clicked.noAdsButton.getVisibility());

        // Empties the caches so the second launch reads the new values; without this, the cached
        // isAdsRemoved of false from the first launch would keep the button showing.
        StartScreenTest.reset();
        // isCrossPromoAdsClicked is written as false, so only isAdsRemoved can account for the
        // promo being hidden.
        StartScreenTest.prefs().edit().putBoolean("isCrossPromoAdsClicked", false).putBoolean("isAdsRemoved", true).commit();
        StartBinding removed = StartScreenTest.launch().binding;
        assertEquals(View.GONE, removed.crossPromoView.getVisibility());
        assertEquals(View.GONE, removed.noAdsButton.getVisibility());

        // The caches now answer; the preference is not read again.
        StartScreenTest.prefs().edit().putBoolean("isAdsRemoved", false).commit();
        assertEquals(View.GONE, StartScreenTest.launch().binding.noAdsButton.getVisibility());
    }

    @Test
    public void onlyASuccessfulPurchaseOfAKnownProductRemovesAds() throws Exception {
        // The activity's own BillingManager is used, so a result reaches the same binding the
        // assertions read.
        StartActivity activity = StartScreenTest.launch();
        BillingManager billing = activity.billing;
        // Four updates the listener must ignore: response code 1 instead of 0, an OK result with a
        // null list, a purchase whose state is 4 instead of 1, and an OK purchase of coins_pack.
        billing.onPurchasesUpdated(new BillingResult(1), purchase("remove_ads", 1));
        billing.onPurchasesUpdated(new BillingResult(0), null);
        billing.onPurchasesUpdated(new BillingResult(0), purchase("remove_ads", 4));
        billing.onPurchasesUpdated(new BillingResult(0), purchase("coins_pack", 1));
        // Nothing above has changed the cache, the stored preference or the button.
        assertFalse(LevelCatalog.isAdsRemoved);
        assertFalse(StartScreenTest.prefs().getBoolean("isAdsRemoved", false));
        assertEquals(View.VISIBLE, activity.binding.noAdsButton.getVisibility());

        // Every product the game sells removes ads.
        billing.onPurchasesUpdated(new BillingResult(0), purchase("unlock_hexagons", 1));
        // One valid purchase updates the cache, the preference and the visible button without a
        // new launch.
        assertTrue(LevelCatalog.isAdsRemoved);
        assertTrue(StartScreenTest.prefs().getBoolean("isAdsRemoved", false));
        assertEquals(View.GONE, activity.binding.noAdsButton.getVisibility());
    }
}
