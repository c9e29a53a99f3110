/*
 * Passes each changed value to one of two static handlers on M3MandatoryFirmwareFragment: code 0
 * treats it as an Integer for update progress, and any other code treats it as a Boolean for
 * device connection.
 */
package com.daltanor.bianca.m3.settings.firmware;

import androidx.lifecycle.q0;

public final class MandatoryFirmwareObserver implements q0 {
    // Selects which fragment handler receives the changed value.
    public final int action;
    public final M3MandatoryFirmwareFragment fragment;

    public MandatoryFirmwareObserver(M3MandatoryFirmwareFragment mandatoryFragment, int action) {
        this.action = action;
        this.fragment = mandatoryFragment;
    }

    @Override // androidx.lifecycle.q0
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                M3MandatoryFirmwareFragment.onUpdateProgressChanged(this.fragment, (Integer) obj);
                return;
            default:
                // Unboxing throws NullPointerException on a null value, whereas the progress
                // branch hands a null Integer through.
                M3MandatoryFirmwareFragment.onDeviceConnectionChanged(this.fragment, ((Boolean) obj).booleanValue());
                return;
        }
    }
}
