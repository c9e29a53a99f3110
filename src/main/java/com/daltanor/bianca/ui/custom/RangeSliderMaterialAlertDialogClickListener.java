/*
 * Click listener for two buttons of a RangeSliderMaterialAlertDialog: kind 0 runs the
 * positive-button handler, and any other kind runs the neutral-button handler. Each handler is
 * given the dialog and the clicked view.
 */
package com.daltanor.bianca.ui.custom;

import android.view.View;

public final class RangeSliderMaterialAlertDialogClickListener implements View.OnClickListener {

    public final int kind;
    public final RangeSliderMaterialAlertDialog dialog;

    public RangeSliderMaterialAlertDialogClickListener(RangeSliderMaterialAlertDialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RangeSliderMaterialAlertDialog.onPositiveButtonClicked(this.dialog, view);
                return;
            default:
                RangeSliderMaterialAlertDialog.onNeutralButtonClicked(this.dialog, view);
                return;
        }
    }
}
