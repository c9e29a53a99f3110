/*
 * Sends clicks on a DialogAlertView's buttons to its static OK or cancel handler. The integer id
 * given at construction picks the handler, and both the dialog and the clicked view are passed
 * along.
 */
package com.daltanor.bianca.overlay.views;

import android.view.View;

public final class DialogAlertClickListener implements View.OnClickListener {
    public final int listenerId;
    public final DialogAlertView dialogAlertView;

    public DialogAlertClickListener(DialogAlertView view, int listenerId) {
        this.listenerId = listenerId;
        this.dialogAlertView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only id 0 reaches onOkClick; every other id, not just 1, goes to onCancelClick.
        switch (this.listenerId) {
            case 0:
                DialogAlertView.onOkClick(this.dialogAlertView, view);
                return;
            default:
                DialogAlertView.onCancelClick(this.dialogAlertView, view);
                return;
        }
    }
}
