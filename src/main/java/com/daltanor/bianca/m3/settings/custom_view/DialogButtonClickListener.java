/*
 * Forwards a dialog button click to one of eight static handlers, picked by a case number fixed at
 * construction. The dialog and the clicked button index are passed through unchanged, and nothing
 * else is stored.
 */
package com.daltanor.bianca.m3.settings.custom_view;

import android.content.DialogInterface;

import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsFragment;
import com.daltanor.bianca.util.DialogExtKt;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the handler. Values 0 to 6 map to their own cases, and every other value, including
     * negative ones, goes to the default branch.
     */
    public final int caseIndex;

    public DialogButtonClickListener(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (caseIndex) {
            case 0: M3SingleChoiceAlertDialog.onDismissClicked(dialogInterface, i); break;
            case 1: DevNeuronSettingsFragment.dismissSeekbarDialog(dialogInterface, i); break;
            case 2: DevNeuronSettingsFragment.dismissListDialog(dialogInterface, i); break;
            case 3: DevNeuronSettingsFragment.dismissConfirmDialog(dialogInterface, i); break;
            case 4: DialogExtKt.dismissMultiChoiceDialogOnCancel(dialogInterface, i); break;
            case 5: DialogExtKt.dismissSingleChoiceDialog(dialogInterface, i); break;
            case 6: DialogExtKt.dismissMultiChoiceDialog(dialogInterface, i); break;
            // Case 7 and any out-of-range number end here; for example, caseIndex 42 calls
            // dismissSingleChoiceDialogOnCancel.
            default: DialogExtKt.dismissSingleChoiceDialogOnCancel(dialogInterface, i); break;
        }
    }
}
