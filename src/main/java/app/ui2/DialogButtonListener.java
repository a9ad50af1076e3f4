/*
 * Click listener for the buttons of PurchaseDialog. It dismisses the dialog first and then runs
 * the action it was given. kind records which button it serves: 0 for confirm, 1 for the extra
 * button and 2 for remove ads. All three branches behave the same.
 */
package app.ui2;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonListener implements View.OnClickListener {
    public final Function0 action;
    public final PurchaseDialog dialog;
    public final int kind;

    public DialogButtonListener(PurchaseDialog purchaseDialog, Function0 callback, int kind) {
        this.kind = kind;
        this.dialog = purchaseDialog;
        this.action = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AppCompatDialog dialog = this.dialog;
                // Throws a NullPointerException if the listener was built without a dialog, before
                // dismiss or the action runs.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Function0 action = this.action;
                // Dismissing before invoking means the dialog is already closed when the action
                // runs, even if the action opens another dialog or screen.
                dialog.dismiss();
                action.invoke();
                return;
            }
            case 1: {
                AppCompatDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Function0 action = this.action;
                dialog.dismiss();
                action.invoke();
                return;
            }
            default: {
                AppCompatDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                this.action.invoke();
                return;
            }
        }
    }
}
