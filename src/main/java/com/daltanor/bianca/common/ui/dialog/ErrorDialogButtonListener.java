/*
 * Sends a click on either button of an error dialog to a static handler, handing it the stored
 * builder, the dialog and the clicked view.
 */
package com.daltanor.bianca.common.ui.dialog;

import android.view.View;

/**
 * Forwards an error dialog button click to the setup handler selected by {@code kind}.
 */
public final class ErrorDialogButtonListener implements View.OnClickListener {

    public final ErrorDialogBuilder builder;
    public final BaseErrorDialog dialog;
    public final int kind;

    public ErrorDialogButtonListener(ErrorDialogBuilder dialogBuilder, BaseErrorDialog errorDialog, int kind) {
        this.kind = kind;
        this.builder = dialogBuilder;
        this.dialog = errorDialog;
    }

    @Override
    public void onClick(View view) {
        // Only 0 is matched, so kind 1 and any other value, negatives included, reach the
        // second-button handler.
        switch(kind) {
            case 0:
                BaseErrorDialog$setup$3.onFirstButtonClick(this.builder, this.dialog, view);
                break;
            default:
                BaseErrorDialog$setup$4.onSecondButtonClick(this.builder, this.dialog, view);
        }
    }
}
