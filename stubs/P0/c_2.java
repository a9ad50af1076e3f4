// Stand-in for Play Billing's BillingClient (Google Play's billing service is not served here): connects at once, answers product details for the requested ids with a price, reports no purchases and answers "user cancelled" (code 1) to a purchase flow; all answers arrive on the main thread.
package P0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.game.BillingManager;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import store.FlowParams;
import store.ProductInfo;

public class c_2 {
    public static final String PRICE = "$1.99";

    private final Context context;
    private final BillingManager purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public c_2(q2.c_2 pendingPurchases, Context context, BillingManager purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    public c_2(q2.c_2 pendingPurchases, Context context) {
        this(pendingPurchases, context, null);
    }

    public void connect(BillingClientStateListener listener) {
        main.post(() -> listener.onBillingSetupFinished(new g_2(0)));
    }

    public void disconnect() {
    }

    public void queryProductDetails(List<String> productIds, ProductDetailsResponseListener listener) {
        List<ProductInfo> details = new ArrayList<>();
        for (String id : productIds) {
            details.add(new ProductInfo(id, PRICE, context.getPackageName()));
        }
        main.post(() -> listener.onProductDetailsResponse(new g_2(0), details));
    }

    public void queryPurchases(PurchasesResponseListener listener) {
        main.post(() -> listener.onQueryPurchasesResponse(new g_2(0), new ArrayList<Purchase>()));
    }

    public void launchFlow(Activity activity, FlowParams params) {
        main.post(() -> purchasesListener.onPurchasesUpdated(new g_2(1), null));
    }

    public void a(a_2 params, AcknowledgePurchaseResponseListener listener) {
        main.post(() -> listener.onAcknowledgePurchaseResponse(new g_2(0)));
    }

    public interface BillingClientStateListener {
        void onBillingSetupFinished(g_2 billingResult);
    }

    public interface ProductDetailsResponseListener {
        void onProductDetailsResponse(g_2 billingResult, List<ProductInfo> details);
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(g_2 billingResult, List<Purchase> purchases);
    }

    public interface AcknowledgePurchaseResponseListener {
        void onAcknowledgePurchaseResponse(g_2 billingResult);
    }
}
