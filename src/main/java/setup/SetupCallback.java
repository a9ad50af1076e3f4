/*
 * Drives billing start-up. When the connection finishes with code 0, it sends two queries through
 * the manager's billingClient and names itself as the listener for both. The product-details
 * answer is written to the default preferences and to the cache in one editor batch. The purchases
 * answer goes straight to the manager's onPurchasesUpdated, so restored purchases take the same
 * path as new ones.
 */
package setup;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.game.BillingManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import net.pelvevo.lasers.logic.puzzle.App;

import store.ProductInfo;

/**
 * Billing callbacks of one BillingManager: once connected it asks for the details of every
 * product (each price is stored as "skuStringPrice_<id>" and the details in
 * BillingManager.detailsCache) and restores the purchases already made.
 */
public final class SetupCallback implements BillingClient.BillingClientStateListener,
        BillingClient.ProductDetailsResponseListener, BillingClient.PurchasesResponseListener {
    public final BillingManager manager;

    public SetupCallback(BillingManager manager, int kind) {
        this.manager = manager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any other code means the connection failed, so neither query is sent.
        if (billingResult.responseCode != 0) {
            return;
        }
        manager.billingClient.queryProductDetails(BillingManager.PRODUCT_IDS, this);
        manager.billingClient.queryPurchases(this);
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductInfo> details) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.instance).edit();
        for (ProductInfo info : details) {
            editor.putString("skuStringPrice_" + info.productId, info.getOfferDetails().formattedPrice);
            BillingManager.detailsCache.put(info.productId, info);
        }
        // apply writes every price of the batch at once without blocking the calling thread.
        editor.apply();
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        manager.onPurchasesUpdated(billingResult, purchases);
    }
}
