package app.game;

import P0.u_2;

import android.preference.PreferenceManager;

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

	public final P0.c_2 billingClient;

	public static final HashMap detailsCache = new HashMap();

	public BillingManager(BaseActivity context, BaseActivity listener) {
		P0.b_2 builder = new P0.b_2(context);
		builder.c = this;
		builder.b = new q2.c_2(6);
		if ((BillingManager) builder.c == null) {
			throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
		} else if ((q2.c_2) builder.b == null) {
			throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
		} else {
			((q2.c_2) builder.b).getClass();
			P0.c_2 client;
			if ((BillingManager) builder.c != null) {
				q2.c_2 pendingPurchasesParams = (q2.c_2) builder.b;
				BillingManager purchasesUpdatedListener = (BillingManager) builder.c;
				if (builder.a()) {
					u_2 alternateClient = new u_2(pendingPurchasesParams, context, purchasesUpdatedListener);
					client = alternateClient;
				} else {
					P0.c_2 defaultClient = new P0.c_2(pendingPurchasesParams, context, purchasesUpdatedListener);
					client = defaultClient;
				}
			} else {
				q2.c_2 pendingPurchasesParams2 = (q2.c_2) builder.b;
				if (builder.a()) {
					u_2 alternateClient2 = new u_2(pendingPurchasesParams2, context);
					client = alternateClient2;
				} else {
					P0.c_2 defaultClient2 = new P0.c_2(pendingPurchasesParams2, context);
					client = defaultClient2;
				}
			}
			this.billingClient = client;
			this.listener = listener;
		}
	}

	public final void acknowledgePurchase(Purchase purchase) {
		JSONObject jsonObject = purchase.c;
		if (!jsonObject.optBoolean("acknowledged", true)) {
			String optString = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
			if (optString == null) {
				throw new IllegalArgumentException("Purchase token must be set");
			}
			P0.a_2 acknowledgeParams = new P0.a_2();
			acknowledgeParams.r = optString;
			ConfigSource configSource = new ConfigSource(11);
			this.billingClient.a(acknowledgeParams, configSource);
		}
	}

	public final void onPurchasesUpdated(P0.g_2 billingResult, List purchases) {
		if (billingResult.a != 0 || purchases == null) {
			return;
		}
		for (Purchase purchase : (List<Purchase>) purchases) {
			int optInt = purchase.c.optInt("purchaseState", 1);
			if ((optInt != 4 ? 1 : 2) == 1) {
				Iterator it = purchase.a().iterator();
				while (it.hasNext()) {
					String str = (String) it.next();
					if (PRODUCT_IDS.contains(str)) {
						LevelCatalog.isAdsRemoved = true;
						App app = App.instance;
						PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isAdsRemoved", true).apply();
						this.listener.onAdsRemovedChanged();
					}
				}
			}
			acknowledgePurchase(purchase);
		}
	}
}
