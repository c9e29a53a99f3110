/*
 * Routes a button click, with the clicked view, to the positive or negative static handler of the
 * stored BaseAlertDialog.
 */
package com.daltanor.bianca.common.ui;

import android.view.View;

public final class AlertDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseAlertDialog dialog;

    public AlertDialogClickListener(BaseAlertDialog baseAlertDialog, int i) {
        this.kind = i;
        this.dialog = baseAlertDialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        BaseAlertDialog baseAlertDialog = this.dialog;
        // Only kind 0 counts as the positive button; any other value is handled as the negative
        // button.
        switch (kind) {
            case 0:
                BaseAlertDialog.onPositiveButtonClick(baseAlertDialog, view);
                return;
            default:
                BaseAlertDialog.onNegativeButtonClick(baseAlertDialog, view);
                return;
        }
    }
}
