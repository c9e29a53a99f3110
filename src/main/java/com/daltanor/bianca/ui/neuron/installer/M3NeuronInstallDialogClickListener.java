/*
 * Click listener bound to one M3NeuronInstallDialog: mode 0 calls onPositiveClick with the dialog
 * and the clicked view, and any other mode calls onNegativeClick.
 */
package com.daltanor.bianca.ui.neuron.installer;

import android.view.View;

public final class M3NeuronInstallDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final M3NeuronInstallDialog dialog; // host instance (receiver)

    public M3NeuronInstallDialogClickListener(M3NeuronInstallDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                M3NeuronInstallDialog.onPositiveClick(dialog, view);
                break;

            // Any mode other than 0 lands here, so 0 is the only value that selects
            // onPositiveClick.
            default:
                M3NeuronInstallDialog.onNegativeClick(dialog, view);
                break;
        }
    }
}
