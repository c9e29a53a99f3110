/*
 * Serves as one click listener class for three option rows of M3ControllerOptionFragment, choosing
 * the action from the kind fixed at construction and passing the clicked view along.
 */
package com.daltanor.bianca.m3.settings.controller_option;

import android.view.View;

public final class OptionClickHandler implements View.OnClickListener {
    public final int kind;
    public final M3ControllerOptionFragment fragment;

    public OptionClickHandler(M3ControllerOptionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 opens trigger options, kind 1 the Android thumbstick settings, and any other
        // value, negative ones included, the PC thumbstick settings.
        switch (this.kind) {
            case 0:
                M3ControllerOptionFragment$setupTriggerOptions$1.openTriggerOptions(this.fragment, view);
                return;
            case 1:
                M3ControllerOptionFragment.openAndroidThumbstickSettings(this.fragment, view);
                return;
            default:
                M3ControllerOptionFragment.openPcThumbstickSettings(this.fragment, view);
                return;
        }
    }
}
