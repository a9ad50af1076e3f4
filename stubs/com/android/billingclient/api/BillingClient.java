// Stand-in for Play Billing's BillingClient (Google Play's billing service is not served here): connects at once, answers product details for the requested ids with a price, reports no purchases and answers "user cancelled" (code 1) to a purchase flow; all answers arrive on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.game.BillingManager;

import java.util.ArrayList;
import java.util.List;

import store.FlowParams;
import store.ProductInfo;

public class BillingClient {
    public static final String PRICE = "$1.99";

    private final Context context;
    private final BillingManager purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BillingClient(PendingPurchasesParams pendingPurchases, Context context, BillingManager purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    public BillingClient(PendingPurchasesParams pendingPurchases, Context context) {
        this(pendingPurchases, context, null);
    }

    public void connect(BillingClientStateListener listener) {
        main.post(() -> listener.onBillingSetupFinished(new BillingResult(0)));
    }

    public void disconnect() {
    }

    /**
     * Every requested id gets an entry with the fixed PRICE, unlike Play Billing, which asks
     * Google Play and leaves out ids it does not know.
     */
    public void queryProductDetails(List<String> productIds, ProductDetailsResponseListener listener) {
        List<ProductInfo> details = new ArrayList<>();
        for (String id : productIds) {
            details.add(new ProductInfo(id, PRICE, context.getPackageName()));
        }
        main.post(() -> listener.onProductDetailsResponse(new BillingResult(0), details));
    }

    /**
     * The list is always empty, whereas Play Billing reports the purchases the user owns.
     */
    public void queryPurchases(PurchasesResponseListener listener) {
        main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(0), new ArrayList<Purchase>()));
    }

    /**
     * No purchase screen opens and the call returns nothing, unlike Play Billing's
     * launchBillingFlow, which opens Google Play's purchase flow and returns a BillingResult.
     */
    public void launchFlow(Activity activity, FlowParams params) {
        main.post(() -> purchasesListener.onPurchasesUpdated(new BillingResult(1), null));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        main.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(0)));
    }

    /**
     * Stand-in for BillingClient.Builder: the purchases listener and the pending-purchase params;
     * alternativeBillingOnly() says whether alternative billing is asked for (never).
     */
    public static final class Builder {
        public PendingPurchasesParams pendingPurchasesParams;
        public BillingManager listener;

        public Builder(Context context) {
        }

        public boolean alternativeBillingOnly() {
            return false;
        }
    }

    public interface BillingClientStateListener {
        void onBillingSetupFinished(BillingResult billingResult);
    }

    public interface ProductDetailsResponseListener {
        void onProductDetailsResponse(BillingResult billingResult, List<ProductInfo> details);
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
    }

    public interface AcknowledgePurchaseResponseListener {
        void onAcknowledgePurchaseResponse(BillingResult billingResult);
    }
}
