/*
 * When a dialog is shown, asks the stored dialog to request its default focus, using either the
 * alert or the prompt dialog helper depending on kind.
 */
package com.daltanor.bianca.common.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.l;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final l dialog;

    public DialogShowListener(l dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The stored dialog is cast according to kind. Kind 0 needs a BaseAlertDialog and any
        // other value needs a BasePromptDialog, otherwise a ClassCastException is thrown when the
        // dialog shows.
        switch (this.kind) {
            case 0:
                BaseAlertDialog.requestDefaultFocus((BaseAlertDialog) this.dialog, dialogInterface);
                return;
            default:
                BasePromptDialog.requestDefaultFocus((BasePromptDialog) this.dialog, dialogInterface);
                return;
        }
    }
}
