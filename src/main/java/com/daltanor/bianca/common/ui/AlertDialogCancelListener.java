/*
 * Forwards a dialog cancel, with the stored click listener and the cancelled dialog, to one of
 * three static helpers chosen by kind. Kind 0 goes through the base dialog's companion, and the
 * other values go to two different Material 3 helper methods.
 */
package com.daltanor.bianca.common.ui;

import android.content.DialogInterface;

public final class AlertDialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final BaseAlertDialog.BaseAlertDialogClickListener clickListener;

    public AlertDialogCancelListener(BaseAlertDialog.BaseAlertDialogClickListener baseAlertDialogClickListener, int i) {
        this.kind = i;
        this.clickListener = baseAlertDialogClickListener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Kind 1 reports a cancel request, and any value other than 0 or 1 reports a completed
        // cancel; both receive the same listener and dialog.
        switch (this.kind) {
            case 0:
                ((BaseAlertDialog.Companion) null).notifyCancel(this.clickListener, dialogInterface);
                return;
            case 1:
                M3AlertDialogHelper.notifyCancelRequested(this.clickListener, dialogInterface);
                return;
            default:
                M3AlertDialogHelper.notifyCancelled(this.clickListener, dialogInterface);
                return;
        }
    }
}
