package app.ui2;

import android.view.View;

import dialogs.AppDialog;

import functions.Callback;

import kotlinsupport.DrawFunctionBase;
import kotlinsupport.Intrinsics;

/**
 * All three kinds behave the same. The kind only tells the confirm, extra and remove-ads listeners
 * apart.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final DrawFunctionBase action;
    public final PurchaseDialog dialog;
    public final int kind;

    public DialogButtonListener(PurchaseDialog purchaseDialog, Callback callback, int kind) {
        this.kind = kind;
        this.dialog = purchaseDialog;
        // The callback must also be a DrawFunctionBase, or this cast throws.
        this.action = (DrawFunctionBase) callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AppDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                DrawFunctionBase action = this.action;
                // The dialog is dismissed before the action runs, so the action sees it already
                // closed.
                dialog.dismiss();
                ((Callback) action).invoke();
                return;
            }
            case 1: {
                AppDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                DrawFunctionBase action = this.action;
                dialog.dismiss();
                ((Callback) action).invoke();
                return;
            }
            default: {
                AppDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                ((Callback) this.action).invoke();
                return;
            }
        }
    }
}
