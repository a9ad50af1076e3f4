/*
 * Plain holder for the start screen: the constructor copies each reference into a public field,
 * one per view, with no lookup or setup. The views come in numbered sets: three mode texts, frames
 * and buttons, and three coin icons and texts.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;

/**
 * The start screen's views (layout activity_start), in constructor order.
 */
public final class StartBinding {
    public final ImageView imageButton;
    /**
     * The only view of the autofit text type, which shrinks its text to fit its bounds.
     */
    public final AutofitTextView buttonLocked;
    public final ImageView levelUnlockedImage;
    public final ImageView levelLockedImage;
    public final TextView modeText1;
    public final TextView modeText2;
    public final TextView modeText3;
    public final FrameLayout modeFrame1;
    public final LinearLayout modeButton1;
    public final FrameLayout modeFrame2;
    public final LinearLayout modeButton2;
    public final FrameLayout modeFrame3;
    public final LinearLayout modeButton3;
    /** The cross-promo area (adsLayout). */
    public final FrameLayout crossPromoView;
    /**
     * adsButton is a separate LinearLayout, not the crossPromoView frame.
     */
    public final LinearLayout adsButton;
    public final ImageView rulesButton;
    public final ImageView noAdsButton;
    public final LinearLayout root;
    public final ImageView rateButton;
    public final ImageView settingsButton;
    public final View separator;
    public final ImageView coinIcon1;
    public final ImageView coinIcon2;
    public final ImageView coinIcon3;
    public final TextView coinText1;
    public final TextView coinText2;
    public final TextView coinText3;

    /**
     * Twenty-seven parameters, many of one type: passing two ImageViews or TextViews in swapped
     * order compiles and silently mixes up the fields, so callers must follow this order.
     */
    public StartBinding(ImageView imageButton, AutofitTextView buttonLocked, ImageView levelUnlockedImage,
            ImageView levelLockedImage, TextView modeText1, TextView modeText2, TextView modeText3,
            FrameLayout modeFrame1, LinearLayout modeButton1, FrameLayout modeFrame2, LinearLayout modeButton2,
            FrameLayout modeFrame3, LinearLayout modeButton3, FrameLayout adsLayout, LinearLayout adsButton,
            ImageView rulesButton, ImageView noAdsButton, LinearLayout root, ImageView rateButton,
            ImageView settingsButton, View separator, ImageView coinIcon1, ImageView coinIcon2,
            ImageView coinIcon3, TextView coinText1, TextView coinText2, TextView coinText3) {
        this.imageButton = imageButton;
        this.buttonLocked = buttonLocked;
        this.levelUnlockedImage = levelUnlockedImage;
        this.levelLockedImage = levelLockedImage;
        this.modeText1 = modeText1;
        this.modeText2 = modeText2;
        this.modeText3 = modeText3;
        this.modeFrame1 = modeFrame1;
        this.modeButton1 = modeButton1;
        this.modeFrame2 = modeFrame2;
        this.modeButton2 = modeButton2;
        this.modeFrame3 = modeFrame3;
        this.modeButton3 = modeButton3;
        // The one field named unlike its parameter: the adsLayout view is exposed as
        // crossPromoView.
        this.crossPromoView = adsLayout;
        this.adsButton = adsButton;
        this.rulesButton = rulesButton;
        this.noAdsButton = noAdsButton;
        this.root = root;
        this.rateButton = rateButton;
        this.settingsButton = settingsButton;
        this.separator = separator;
        this.coinIcon1 = coinIcon1;
        this.coinIcon2 = coinIcon2;
        this.coinIcon3 = coinIcon3;
        this.coinText1 = coinText1;
        this.coinText2 = coinText2;
        this.coinText3 = coinText3;
    }
}
