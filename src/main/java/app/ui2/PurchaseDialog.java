/*
 * Builds a modal purchase prompt from the purchase_dialog layout. The window has a transparent
 * background and dims what lies behind it. The dialog shows a title, a confirm button, an optional
 * extra button, HTML help text and a remove-ads button labelled with a stored price. Each button
 * gets a DialogButtonListener that dismisses the dialog and then runs the callback passed in for
 * that button.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import net.pelvevo.lasers.logic.puzzle.App;
import net.pelvevo.lasers.logic.puzzle.R;

public final class PurchaseDialog extends AppCompatDialog {

    /**
     * title, confirmActionText and extraActionText are string resource ids. Passing 0 for
     * extraActionText hides the extra button, and extraAction is then never attached.
     */
    public PurchaseDialog(Context context, int title, int confirmActionText,
                          int extraActionText, Function0 confirmAction,
                          Function0 extraAction, Function0 removeAdsAction) {
        super(context, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        setContentView(R.layout.purchase_dialog);
        Window win = getWindow();
        WindowManager.LayoutParams windowParams = win != null ? win.getAttributes() : null;
        if (windowParams != null) {
            // A dim amount of 0.7 takes visual effect only together with FLAG_DIM_BEHIND, which is
            // added below.
            windowParams.dimAmount = 0.7f;
        }
        Window window = getWindow();
        if (window != null) {
            // A ColorDrawable of 0 is fully transparent, so only the layout's own drawing shows in
            // place of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        // Back presses and outside touches do not dismiss the dialog.
        setCancelable(false);

        TextView tvTitle = findViewById(R.id.title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        TextView tvConfirm = findViewById(R.id.confirmButton);
        if (tvConfirm != null) {
            tvConfirm.setText(confirmActionText);
        }
        View confirmView = findViewById(R.id.confirmButton);
        if (confirmView != null) {
            confirmView.setOnClickListener(new DialogButtonListener(this, confirmAction, 0));
        }
        // 0 is never a valid resource id, so it serves here as the marker for no extra button.
        if (extraActionText == 0) {
            View extraContainerView = findViewById(R.id.extraContainer);
            if (extraContainerView != null) {
                extraContainerView.setVisibility(View.GONE);
            }
        } else {
            View extraContainerView = findViewById(R.id.extraContainer);
            if (extraContainerView != null) {
                extraContainerView.setVisibility(View.VISIBLE);
            }
            TextView tvExtraAction = findViewById(R.id.extraButton);
            if (tvExtraAction != null) {
                tvExtraAction.setText(extraActionText);
            }
            View extraActionView = findViewById(R.id.extraButton);
            if (extraActionView != null) {
                extraActionView.setOnClickListener(new DialogButtonListener(this, extraAction, 1));
            }
        }
        String htmlText = context.getString(R.string.high_score_auth_help);
        Intrinsics.checkNotNullExpressionValue(htmlText, "getString(...)");
        // HTML rendering collapses plain newlines, so they become explicit line breaks before
        // parsing.
        htmlText = htmlText.replace("\n", "<br>");
        // API 24 and later pass FROM_HTML_MODE_LEGACY. Older versions use the single-argument
        // Html.fromHtml.
        Spanned spanned = Build.VERSION.SDK_INT >= 24
                ? Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(htmlText);
        TextView tvDescription = findViewById(R.id.removeAdsDescription);
        if (tvDescription != null) {
            tvDescription.setText(spanned);
        }

        TextView tvRemoveAds = findViewById(R.id.removeAds);
        if (tvRemoveAds != null) {
            App app = App.instance;
            // The price is read under the key skuStringPrice_remove_ads and is null when nothing
            // has been stored under that key.
            String price = PreferenceManager.getDefaultSharedPreferences(app)
                    .getString("skuStringPrice_".concat("remove_ads"), null);
            tvRemoveAds.setText(context.getString(R.string.remove_ads_by_price, price));
        }
        View removeAdsView = findViewById(R.id.removeAds);
        if (removeAdsView != null) {
            removeAdsView.setOnClickListener(new DialogButtonListener(this, removeAdsAction, 2));
        }
    }

    /**
     * Only calls the AppCompatDialog constructor. No layout, window styling or listeners are set
     * up.
     */
    public PurchaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
