/*
 * Connects Play Billing to the ads-removed setting. The constructor builds a BillingClient, or an
 * AlternativeBillingClient, with this object as the purchases-updated listener. onPurchasesUpdated
 * turns any bought product from PRODUCT_IDS into the ads-removed flag, which it keeps in memory
 * and in shared preferences and reports to the BaseActivity listener. It then passes each purchase
 * to acknowledgePurchase.
 */
package app.game;

import android.preference.PreferenceManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AlternativeBillingClient;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;

import app.config.ConfigSource;
import app.levels.LevelCatalog;
import app.ui.BaseActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.pelvevo.lasers.logic.puzzle.App;

import org.json.JSONObject;

public final class BillingManager {

	public static final List PRODUCT_IDS = Arrays.asList("remove_ads", "unlimited_hints", "unlock_hexagons");

	public static long lastRetryTime = 0;

	public final BaseActivity listener;

	public final BillingClient billingClient;

	public static final HashMap detailsCache = new HashMap();

	public BillingManager(BaseActivity context, BaseActivity listener) {
		BillingClient.Builder builder = new BillingClient.Builder(context);
		builder.listener = this;
		builder.pendingPurchasesParams = new PendingPurchasesParams();
		if (builder.listener == null) {
			throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
		} else if (builder.pendingPurchasesParams == null) {
			throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
		} else {
			BillingClient client;
			if (builder.listener != null) {
				PendingPurchasesParams pendingPurchasesParams = builder.pendingPurchasesParams;
				BillingManager purchasesUpdatedListener = builder.listener;
				// The builder's alternativeBillingOnly() picks the client class. Both choices
				// receive the same pending-purchases params, context and listener.
				if (builder.alternativeBillingOnly()) {
					AlternativeBillingClient alternateClient = new AlternativeBillingClient(pendingPurchasesParams, context, purchasesUpdatedListener);
					client = alternateClient;
				} else {
					BillingClient defaultClient = new BillingClient(pendingPurchasesParams, context, purchasesUpdatedListener);
					client = defaultClient;
				}
			} else {
				PendingPurchasesParams pendingPurchasesParams2 = builder.pendingPurchasesParams;
				if (builder.alternativeBillingOnly()) {
					AlternativeBillingClient alternateClient2 = new AlternativeBillingClient(pendingPurchasesParams2, context);
					client = alternateClient2;
				} else {
					BillingClient defaultClient2 = new BillingClient(pendingPurchasesParams2, context);
					client = defaultClient2;
				}
			}
			this.billingClient = client;
			this.listener = listener;
		}
	}

	public final void acknowledgePurchase(Purchase purchase) {
		JSONObject jsonObject = purchase.c;
		// optBoolean defaults to true, so purchase JSON without an "acknowledged" key counts as
		// already acknowledged and is skipped.
		if (!jsonObject.optBoolean("acknowledged", true)) {
			// The token comes from "token", with "purchaseToken" read as the fallback key.
			String optString = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
			if (optString == null) {
				throw new IllegalArgumentException("Purchase token must be set");
			}
			AcknowledgePurchaseParams acknowledgeParams = new AcknowledgePurchaseParams();
			acknowledgeParams.purchaseToken = optString;
			ConfigSource configSource = new ConfigSource(11);
			this.billingClient.acknowledgePurchase(acknowledgeParams, configSource);
		}
	}

	public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
		// A non-zero response code or a null list returns early, so nothing is granted or
		// acknowledged.
		if (billingResult.responseCode != 0 || purchases == null) {
			return;
		}
		for (Purchase purchase : (List<Purchase>) purchases) {
			// purchaseState defaults to 1 when missing. The ternary maps 4 to 2 and every other
			// value to 1, so only state 4 skips the grant. Example: raw 1 → 1 → granted; raw 4 → 2
			// → skipped.
			int optInt = purchase.c.optInt("purchaseState", 1);
			if ((optInt != 4 ? 1 : 2) == 1) {
				Iterator it = purchase.a().iterator();
				while (it.hasNext()) {
					String str = (String) it.next();
					// Any of the three ids, not only "remove_ads", sets the flag and notifies the
					// listener. A purchase holding several matching ids does this once per id.
					if (PRODUCT_IDS.contains(str)) {
						LevelCatalog.isAdsRemoved = true;
						App app = App.instance;
						PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isAdsRemoved", true).apply();
						this.listener.onAdsRemovedChanged();
					}
				}
			}
			// Runs for every purchase, including ones skipped above; acknowledgePurchase itself
			// returns early for those already acknowledged.
			acknowledgePurchase(purchase);
		}
	}
}
