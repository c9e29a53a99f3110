/*
 * Forwards a toggle of a compound button to one of two static handlers on
 * ControllerOptionsFragment, passing the button and its new checked state unchanged.
 */
package com.daltanor.bianca.ui.settings.controller;

import android.widget.CompoundButton;

public final class ControllerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which handler of the fragment this listener forwards to.
    public final int actionId;
    public final ControllerOptionsFragment fragment;

    public ControllerCheckedChangeListener(ControllerOptionsFragment controllerOptionsFragment, int i) {
        this.actionId = i;
        this.fragment = controllerOptionsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Id 0 handles the input mode switch; every other id handles the automatic controller
        // input mode switch.
        switch (this.actionId) {
            case 0:
                ControllerOptionsFragment.onInputModeCheckedChanged(this.fragment, compoundButton, isChecked);
                return;
            default:
                ControllerOptionsFragment.onAutoControllerInputModeChanged(this.fragment, compoundButton, isChecked);
                return;
        }
    }
}
