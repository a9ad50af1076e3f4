/*
 * Start screen. It inflates the layout, checks that every required child view exists, and wraps
 * them in a StartBinding before anything else touches the UI. It then loads button and coin images
 * with Picasso, gives each tappable view a StartClickListener with its own code, and hides the
 * promo container or the no-ads button according to preferences cached in LevelCatalog. onCreate
 * ends by submitting a consent information update to the messaging platform's background executor.
 * Each resume runs a RefreshTask and re-checks the ads-removed flag, and destruction dismisses a
 * showing purchase dialog.
 */
package net.pelvevo.lasers.logic.puzzle.ui.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInfoUpdateTask;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.squareup.picasso.Picasso;

import app.config.ConfigSource;

import consent.ConsentCallback;

import databinding.StartBinding;

import app.ui2.PurchaseDialog;

import app.levels.LevelCatalog;

import me.grantland.widget.AutofitTextView;

import net.pelvevo.lasers.logic.puzzle.App;
import net.pelvevo.lasers.logic.puzzle.R;

import app.ui.BaseActivity;
import ui.RefreshTask;
import app.ui.StartClickListener;

import views.ViewLookup;

public final class StartActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Null until every required view has been found in onCreate; onAdsRemovedChanged checks it
     * before touching any view.
     */
    public StartBinding binding;

    /**
     * May be null; onDestroy dismisses it only when it is non-null and currently showing.
     */
    public PurchaseDialog purchaseDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent (null root, attachToRoot false), so the returned view is the
        // layout's own root and is set as content later.
        View view = getLayoutInflater().inflate(2131492894, null, false);
        // Holds the ID of the lookup in progress, so the error message after the missingView block
        // can name the view that was not found.
        int missingId;
        // Normal exit is `break inflated` after setContentView, which skips the throw; leaving
        // missingView by any null check falls through to the throw instead.
        inflated:
        {
            missingView:
            {
                missingId = 2131296323;
                // This view and the two at the later presence-only checks are required to exist
                // but are not stored in the binding.
                if ((TextView) ViewLookup.findChildViewById(view, missingId) == null) break missingView;
                missingId = 2131296381;
                ImageView imageButton = (ImageView) ViewLookup.findChildViewById(view, missingId);
                if (imageButton == null) break missingView;
                missingId = 2131296440;
                AutofitTextView buttonLocked = (AutofitTextView) ViewLookup.findChildViewById(view, missingId);
                if (buttonLocked == null) break missingView;
                missingId = 2131296447;
                ImageView levelUnlockedImage = (ImageView) ViewLookup.findChildViewById(view, missingId);
                if (levelUnlockedImage == null) break missingView;
                missingId = 2131296471;
                ImageView levelLockedImage = (ImageView) ViewLookup.findChildViewById(view, missingId);
                if (levelLockedImage == null) break missingView;
                missingId = 2131296479;
                TextView modeText1 = (TextView) ViewLookup.findChildViewById(view, missingId);
                if (modeText1 == null) break missingView;
                missingId = 2131296480;
                TextView modeText2 = (TextView) ViewLookup.findChildViewById(view, missingId);
                if (modeText2 == null) break missingView;
                missingId = 2131296481;
                TextView modeText3 = (TextView) ViewLookup.findChildViewById(view, missingId);
                if (modeText3 == null) break missingView;
                missingId = 2131296488;
                FrameLayout modeFrame1 = (FrameLayout) ViewLookup.findChildViewById(view, missingId);
                if (modeFrame1 == null) break missingView;
                missingId = 2131296489;
                LinearLayout modeButton1 = (LinearLayout) ViewLookup.findChildViewById(view, missingId);
                if (modeButton1 == null) break missingView;
                missingId = 2131296490;
                FrameLayout modeFrame2 = (FrameLayout) ViewLookup.findChildViewById(view, missingId);
                if (modeFrame2 == null) break missingView;
                missingId = 2131296491;
                LinearLayout modeButton2 = (LinearLayout) ViewLookup.findChildViewById(view, missingId);
                if (modeButton2 == null) break missingView;
                missingId = 2131296492;
                FrameLayout modeFrame3 = (FrameLayout) ViewLookup.findChildViewById(view, missingId);
                if (modeFrame3 == null) break missingView;
                missingId = 2131296493;
                LinearLayout modeButton3 = (LinearLayout) ViewLookup.findChildViewById(view, missingId);
                if (modeButton3 == null) break missingView;
                missingId = 2131296494;
                FrameLayout adsLayout = (FrameLayout) ViewLookup.findChildViewById(view, missingId);
                if (adsLayout == null) break missingView;
                missingId = 2131296495;
                LinearLayout adsButton = (LinearLayout) ViewLookup.findChildViewById(view, missingId);
                if (adsButton == null) break missingView;
                missingId = 2131296538;
                if ((ImageView) ViewLookup.findChildViewById(view, missingId) == null) break missingView;
                missingId = 2131296539;
                if ((AutofitTextView) ViewLookup.findChildViewById(view, missingId) == null) break missingView;
                missingId = 2131296542;
                ImageView rulesButton = (ImageView) ViewLookup.findChildViewById(view, missingId);
                if (rulesButton == null) break missingView;
                missingId = 2131296546;
                ImageView noAdsButton = (ImageView) ViewLookup.findChildViewById(view, missingId);
                if (noAdsButton == null) break missingView;
                // The inflated root must itself be a LinearLayout, otherwise this cast throws
                // ClassCastException before the remaining lookups run.
                LinearLayout root = (LinearLayout) view;
                missingId = 2131296570;
                ImageView rateButton = (ImageView) ViewLookup.findChildViewById(view, missingId);
                if (rateButton == null) break missingView;
                missingId = 2131296571;
                ImageView settingsButton = (ImageView) ViewLookup.findChildViewById(view, missingId);
                if (settingsButton == null) break missingView;
                missingId = 2131296590;
                View separator = ViewLookup.findChildViewById(view, missingId);
                if (separator == null) break missingView;
                missingId = 2131296599;
                ImageView coinIcon1 = (ImageView) ViewLookup.findChildViewById(view, missingId);
                if (coinIcon1 == null) break missingView;
                missingId = 2131296600;
                ImageView coinIcon2 = (ImageView) ViewLookup.findChildViewById(view, missingId);
                if (coinIcon2 == null) break missingView;
                missingId = 2131296601;
                ImageView coinIcon3 = (ImageView) ViewLookup.findChildViewById(view, missingId);
                if (coinIcon3 == null) break missingView;
                missingId = 2131296603;
                TextView coinText1 = (TextView) ViewLookup.findChildViewById(view, missingId);
                if (coinText1 == null) break missingView;
                missingId = 2131296604;
                TextView coinText2 = (TextView) ViewLookup.findChildViewById(view, missingId);
                if (coinText2 == null) break missingView;
                missingId = 2131296605;
                TextView coinText3 = (TextView) ViewLookup.findChildViewById(view, missingId);
                if (coinText3 == null) break missingView;
                // Built only after all lookups succeeded, so every view passed here is non-null.
                binding = new StartBinding(imageButton, buttonLocked, levelUnlockedImage, levelLockedImage,
                        modeText1, modeText2, modeText3, modeFrame1, modeButton1, modeFrame2, modeButton2,
                        modeFrame3, modeButton3, adsLayout, adsButton, rulesButton, noAdsButton, root,
                        rateButton, settingsButton, separator, coinIcon1, coinIcon2, coinIcon3, coinText1,
                        coinText2, coinText3);
                setContentView(root);
                break inflated;
            }
            // Reached only through a `break missingView`; missingId still holds the ID whose
            // lookup returned null, and its resource name goes into the exception message.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Safe to dereference binding here: the block above either assigned it or threw.
        // Picasso.get() returns the shared instance, and each call loads a drawable into one view.
        Picasso.get().load(R.drawable.icon_coins).into(binding.coinIcon1);
        Picasso.get().load(R.drawable.icon_coins).into(binding.coinIcon2);
        Picasso.get().load(R.drawable.icon_coins).into(binding.coinIcon3);
        Picasso.get().load(R.drawable.main_level_button_unlocked).into(binding.levelUnlockedImage);
        Picasso.get().load(R.drawable.main_level_button_locked).into(binding.levelLockedImage);
        Picasso.get().load(R.drawable.main_settings_button_unlocked).into(binding.settingsButton);
        Picasso.get().load(R.drawable.main_rules_button_unlocked).into(binding.rulesButton);
        Picasso.get().load(R.drawable.main_rate_button_unlocked).into(binding.rateButton);
        Picasso.get().load(R.drawable.main_no_ads_button_unlocked).into(binding.noAdsButton);
        // Every tappable view gets a listener built from this activity and an integer; the three
        // mode buttons use 0, 1 and 2, and the other buttons use 3 to 8, each value given to one
        // view.
        binding.modeButton1.setOnClickListener(new StartClickListener(this, 0));
        binding.modeButton2.setOnClickListener(new StartClickListener(this, 1));
        binding.modeButton3.setOnClickListener(new StartClickListener(this, 2));
        // The locked label is made visible unconditionally at start.
        binding.buttonLocked.setVisibility(View.VISIBLE);
        binding.adsButton.setOnClickListener(new StartClickListener(this, 3));
        // The promo container is taken from the binding; the adsButton listener above sits inside
        // the area whose visibility is decided here.
        View adsLayout = binding.crossPromoView;
        // The promo area stays hidden once it was clicked or when ads are removed.
        int adsVisibility = View.VISIBLE;
        // LevelCatalog.isCrossPromoAdsClicked caches the "isCrossPromoAdsClicked" preference.
        // SharedPreferences are read only while the cache is null, and the result is stored back.
        Boolean isCrossPromoAdsClicked = LevelCatalog.isCrossPromoAdsClicked;
        if (isCrossPromoAdsClicked == null) {
            App app = App.instance;
            isCrossPromoAdsClicked = PreferenceManager.getDefaultSharedPreferences(app)
                    .getBoolean("isCrossPromoAdsClicked", false);
            LevelCatalog.isCrossPromoAdsClicked = isCrossPromoAdsClicked;
        }
        // Worked cases: clicked=false and removed=false leaves VISIBLE; clicked=false and
        // removed=true gives GONE; clicked=true gives GONE without reading or caching isAdsRemoved
        // at all.
        if (!isCrossPromoAdsClicked) {
            // LevelCatalog.isAdsRemoved caches "isAdsRemoved" and is shared with
            // onAdsRemovedChanged, so both places see the same value.
            Boolean isAdsRemoved = LevelCatalog.isAdsRemoved;
            if (isAdsRemoved == null) {
                App app = App.instance;
                isAdsRemoved = PreferenceManager.getDefaultSharedPreferences(app)
                        .getBoolean("isAdsRemoved", false);
                LevelCatalog.isAdsRemoved = isAdsRemoved;
            }
            if (isAdsRemoved) {
                adsVisibility = View.GONE;
            }
        } else {
            adsVisibility = View.GONE;
        }
        // Applied once in onCreate; onAdsRemovedChanged later updates only the no-ads button, not
        // this container.
        adsLayout.setVisibility(adsVisibility);
        binding.imageButton.setOnClickListener(new StartClickListener(this, 4));
        binding.settingsButton.setOnClickListener(new StartClickListener(this, 8));
        binding.rulesButton.setOnClickListener(new StartClickListener(this, 5));
        binding.noAdsButton.setOnClickListener(new StartClickListener(this, 7));
        binding.rateButton.setOnClickListener(new StartClickListener(this, 6));
        // Debug settings for the consent request: a debug geography value and one test device ID
        // are set on the builder before it is built.
        ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(this);
        debugSettingsBuilder.debugGeography = 1;
        debugSettingsBuilder.testDeviceIds.add("2B85486329DF01B344475D4687084472");
        ConsentDebugSettings debugSettings = debugSettingsBuilder.build();
        // The parameters carry the debug settings built above and are passed to the update task
        // below.
        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder(17);
        paramsBuilder.consentDebugSettings = debugSettings;
        ConsentRequestParameters params = new ConsentRequestParameters(paramsBuilder);
        // The ConsentInformation comes from the provider on the UserMessagingPlatform instance for
        // this activity.
        ConsentInformation consentInformation = UserMessagingPlatform.getInstance(this).consentInformationProvider.get();
        // Both the callback and the fallback ConfigSource are handed to the update task; neither
        // is invoked directly here.
        ConsentCallback updateCallback = new ConsentCallback(this, 2);
        ConfigSource fallback = new ConfigSource(8);
        // The flag is written while holding consentInformation.lock, so code that locks the same
        // object sees the change.
        synchronized (consentInformation.lock) {
            consentInformation.updateRequested = true;
        }
        // The consent update request runs on the service's executor.
        UserMessagingPlatform consentInformationService = consentInformation.service;
        // The task bundles the service, this activity, the parameters, the callback and the
        // fallback.
        ConsentInfoUpdateTask updateTask = new ConsentInfoUpdateTask(consentInformationService, this, params, updateCallback,
                fallback, 1, false);
        // Submitted to the background executor, so onCreate returns without waiting for the
        // consent update.
        consentInformationService.backgroundExecutor.execute(updateTask);
    }

    @Override
    public final void onDestroy() {
        // Read into a local once, so the null check, isShowing and dismiss all use the same
        // reference.
        PurchaseDialog purchaseDialog = this.purchaseDialog;
        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            // Dismissed before super.onDestroy so the dialog's window is not left attached to a
            // destroyed activity.
            purchaseDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        new RefreshTask(this, 0).execute(new Void[0]);
        // Re-applied on each resume so a change to LevelCatalog.isAdsRemoved made while the
        // activity was paused becomes visible.
        onAdsRemovedChanged();
    }

    @Override
    public final void onAdsRemovedChanged() {
        // Returns early when called before onCreate assigned the binding or while the activity is
        // finishing, so no view of a dying screen is changed.
        if (binding == null || isFinishing()) {
            return;
        }
        // Same lazy cache as in onCreate: the preference is read only when the cached value is
        // null, and a first call that reads true stores TRUE, so later calls skip
        // SharedPreferences.
        Boolean isAdsRemoved = LevelCatalog.isAdsRemoved;
        if (isAdsRemoved == null) {
            App app = App.instance;
            isAdsRemoved = PreferenceManager.getDefaultSharedPreferences(app)
                    .getBoolean("isAdsRemoved", false);
            LevelCatalog.isAdsRemoved = isAdsRemoved;
        }
        // Example: cached TRUE hides the no-ads button with GONE, so it takes no layout space;
        // FALSE shows it again, and the promo container is left as it is.
        if (isAdsRemoved) {
            binding.noAdsButton.setVisibility(View.GONE);
        } else {
            binding.noAdsButton.setVisibility(View.VISIBLE);
        }
    }
}
