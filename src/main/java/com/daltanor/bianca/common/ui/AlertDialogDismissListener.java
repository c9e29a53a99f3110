/*
 * Forwards a dialog dismissal, with the stored click listener, to one of two static helpers chosen
 * by kind. It routes the same way as the cancel listener, but for the dismiss event.
 */
package com.daltanor.bianca.common.ui;

import android.content.DialogInterface;

public final class AlertDialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final BaseAlertDialog.BaseAlertDialogClickListener clickListener;

    public AlertDialogDismissListener(BaseAlertDialog.BaseAlertDialogClickListener baseAlertDialogClickListener, int i) {
        this.kind = i;
        this.clickListener = baseAlertDialogClickListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Kind 0 goes through the base dialog companion; every other value goes to the Material 3
        // helper.
        switch (this.kind) {
            case 0:
                ((BaseAlertDialog.Companion) null).notifyDismiss(this.clickListener, dialogInterface);
                return;
            default:
                M3AlertDialogHelper.notifyDismissed(this.clickListener, dialogInterface);
                return;
        }
    }
}
