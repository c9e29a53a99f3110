/*
 * Binds one ManualPairingActivity and a selector into a click listener, so one class can serve
 * both static click handlers.
 */
package com.daltanor.bianca.ui.settings.neuron.manualpairing;

import android.view.View;

// Routes a click to the activity handler picked by selector.
public final class ManualPairingClickListener implements View.OnClickListener {
    public final int selector;
    public final ManualPairingActivity activity;

    public ManualPairingClickListener(ManualPairingActivity manualPairingActivity, int selector) {
        this.selector = selector;
        this.activity = manualPairingActivity;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 calls onPrimaryClick; every other value, such as 1 or 7, calls
        // onSecondaryClick.
        switch (this.selector) {
            case 0:
                ManualPairingActivity.onPrimaryClick(this.activity, view);
                return;
            default:
                ManualPairingActivity.onSecondaryClick(this.activity, view);
                return;
        }
    }
}
