/*
 * One dismiss listener shared by a prompt dialog and three activities. The kind decides which type
 * the stored Object is cast to and which static dismiss handler receives it along with the
 * dismissed dialog.
 */
package com.daltanor.bianca.common.ui;

import android.content.DialogInterface;

import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronActivity;
import com.daltanor.bianca.ui.settings.neuron.manualpairing.M3ManualPairingActivity;
import com.daltanor.bianca.ui.settings.neuron.manualpairing.ManualPairingActivity;

public final class DismissDispatchListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public DismissDispatchListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The owner must match the kind: 0 needs a BasePromptDialog, 1 a StartNeuronActivity, 2 an
        // M3ManualPairingActivity, and any other value a ManualPairingActivity. Because the owner
        // is held as Object, a mismatch only throws ClassCastException when the dialog is
        // dismissed, not at construction.
        switch (this.kind) {
            case 0:
                BasePromptDialog.dispatchDismiss((BasePromptDialog) this.owner, dialogInterface);
                return;
            case 1:
                StartNeuronActivity.onPinDialogDismissed((StartNeuronActivity) this.owner, dialogInterface);
                return;
            case 2:
                M3ManualPairingActivity.onPairingDialogDismissed((M3ManualPairingActivity) this.owner, dialogInterface);
                return;
            default:
                ManualPairingActivity.onPairingDialogDismissed((ManualPairingActivity) this.owner, dialogInterface);
                return;
        }
    }
}
