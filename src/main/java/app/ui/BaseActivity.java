/*
 * Base activity that owns a billing connection for its lifetime and drives the remove-ads flow.
 * onCreate opens the connection, and onDestroy closes it and drops the manager, so
 * launchRemoveAdsPurchase does nothing outside that window. onResume reads the cached ads-removed
 * flag and, unless ads are removed, starts a rewarded-ad load guarded by the shared
 * RewardedAdState. showRemoveAdsDialog builds a styled dialog whose title shows the stored price
 * of the remove_ads product.
 */
package app.ui;

import R.Initializer;

import app.ads.RewardedAdState;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import appset.ApiSpec;

import callbacks.CallbackAdapter;

import app.ui2.DialogButtonListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.internal.play_billing.C_2;

import app.ui2.PurchaseDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.levels.LevelCatalog;

import app.game.BillingManager;
import app.game.RewardedAdLoadCallback;

import net.pelvevo.lasers.logic.puzzle.App;
import net.pelvevo.lasers.logic.puzzle.R;

import runnables.DelayedAction;

import setup.SetupCallback;

import store.FlowParams;
import store.ParamsCheck;
import store.ProductInfo;
import store.ProductParams;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Null before onCreate and after onDestroy. Every user in this class checks it for null first.
     */
    public BillingManager billing;

    public abstract void onAdsRemovedChanged();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BillingManager manager = new BillingManager(this, this);
        SetupCallback listener = new SetupCallback(manager, 10);
        // connect gets a SetupCallback bound to this manager as its listener. The connection is
        // started before the manager is stored in the field.
        manager.billingClient.connect(listener);
        this.billing = manager;
    }

    @Override
    public void onDestroy() {
        BillingManager manager = this.billing;
        if (manager != null) {
            manager.billingClient.disconnect();
        }
        // Clearing the field makes a later launchRemoveAdsPurchase a no-op instead of using a
        // disconnected client.
        this.billing = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // LevelCatalog.isAdsRemoved caches the isAdsRemoved preference. Storage is read only while
        // the cache is null, so any code that changes the preference must also update the cache.
        Boolean isAdsRemoved = LevelCatalog.isAdsRemoved;
        if (isAdsRemoved == null) {
            App current = App.instance;
            isAdsRemoved = PreferenceManager.getDefaultSharedPreferences(current).getBoolean("isAdsRemoved", false);
            LevelCatalog.isAdsRemoved = isAdsRemoved;
        }
        // Preload a rewarded ad unless ads were removed
        if (!isAdsRemoved) {
            // A load starts only after RewardedAdState is initialized, and only when no load is in
            // flight and no ad is already held.
            if (RewardedAdState.initialized) {
                if (!RewardedAdState.isLoading && RewardedAdState.rewardedAd == null) {
                    RewardedAdState.rewardedAd = null;
                    // isLoading is set before the asynchronous load, so a resume that arrives
                    // before the load callback does not start a second load.
                    RewardedAdState.isLoading = true;
                    App current = App.instance;
                    App app = current;
                    AdRequest.Builder requestBuilder = new AdRequest.Builder(16);
                    RewardedAd.load(app, "ca-app-pub-0000000000000000/0000000000", new AdRequest(requestBuilder), new RewardedAdLoadCallback());
                }
            } else {
                // Before initialization, a DelayedAction is posted on the content view to run 2000
                // ms later, and no load starts now.
                findViewById(android.R.id.content).postDelayed(new DelayedAction(this, 3), 2000L);
            }
        }
        super.onResume();
    }

    /**
     * Starts the purchase flow for the remove_ads product. It does nothing when billing is
     * disconnected, or when no details are cached under that id in BillingManager.detailsCache.
     */
    public final void launchRemoveAdsPurchase() {
        BillingManager manager = this.billing;
        if (manager != null) {
            ProductInfo details = (ProductInfo) BillingManager.detailsCache.get("remove_ads");
            if (details != null) {
                // Build the purchase flow parameters for the single product
                ApiSpec builder = new ApiSpec(10, false);
                builder.productDetails = details;
                if (details.getOfferDetails() != null) {
                    details.getOfferDetails().getClass();
                    String offerToken = details.getOfferDetails().offerToken;
                    if (offerToken != null) {
                        builder.offerToken = offerToken;
                    }
                }
                // A product that has subscription offers but no offer token fails fast with
                // NullPointerException, before any flow is launched.
                if (((ProductInfo) builder.productDetails).subscriptionOffers != null && (String) builder.offerToken == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }
                List productParams = Collections.singletonList(new ProductParams(builder));
                ArrayList productList = new ArrayList(productParams);
                boolean empty = productList.isEmpty();
                if (empty) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                // Each entry is passed to ParamsCheck before the flow parameters are assembled.
                productList.forEach(new ParamsCheck());
                FlowParams flowParams = new FlowParams();
                // packageFlag is true only when the list is non-empty and its first product
                // reports a non-empty package name.
                flowParams.packageFlag = !empty && !((ProductParams) productList.get(0)).productInfo.getPackageName().isEmpty();
                int skuCheck = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                boolean tokenEmpty = TextUtils.isEmpty(null);
                if (skuCheck != 0 && !tokenEmpty) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                flowParams.updateParams = new CallbackAdapter(6);
                flowParams.extraParams = new ArrayList();
                flowParams.productParamsList = C_2.t(productList);
                manager.billingClient.launchFlow(this, flowParams);
            }
        }
    }

    /**
     * Builds and shows a cancelable remove-ads dialog with a dimmed, styled window. The title
     * embeds the price string saved under the key skuStringPrice_remove_ads.
     */
    public final void showRemoveAdsDialog(String title) {
        Initializer initializer = new Initializer(this, 1);
        PurchaseDialog dialog = new PurchaseDialog(this, 0);
        dialog.setContentView(R.layout.dialog_remove_ads);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes;
        if (window != null) {
            attributes = window.getAttributes();
        } else {
            attributes = null;
        }
        if (attributes != null) {
            // dimAmount runs from 0 for no dimming to 1 for full dimming.
            attributes.dimAmount = 0.7f;
        }
        Window window1 = dialog.getWindow();
        if (window1 != null) {
            window1.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            window2.addFlags(2);
        }
        dialog.setCancelable(true);
        String string = getString(R.string.remove_ads_text);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // HTML ignores raw newlines, so each newline becomes a <br> to keep the line breaks of the
        // string resource. For example, "a\nb" becomes "a<br>b".
        String html = string.replace("\n", "<br>");
        // API 24 and later pass FROM_HTML_MODE_LEGACY; older versions use the one-argument
        // Html.fromHtml.
        Spanned spanned = Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
        TextView view = (TextView) dialog.findViewById(R.id.removeAdsText);
        if (view != null) {
            view.setText(spanned);
        }
        TextView view1 = (TextView) dialog.findViewById(R.id.removeAdsTitle);
        if (view1 != null) {
            App app = App.instance;
            // The price is read from the default shared preferences, not from
            // BillingManager.detailsCache, so the title shows whatever price was last saved there.
            view1.setText(getString(R.string.remove_ads_title, PreferenceManager.getDefaultSharedPreferences(app).getString("skuStringPrice_".concat("remove_ads"), null)));
        }
        View view2 = (TextView) dialog.findViewById(R.id.removeAdsTitle);
        if (view2 != null) {
            // The listener receives the dialog and an Initializer bound to this activity.
            view2.setOnClickListener(new DialogButtonListener(dialog, initializer, 1));
        }
        dialog.show();
    }
}
