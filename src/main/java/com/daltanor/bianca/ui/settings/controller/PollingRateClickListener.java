/*
 * Opens a polling rate dialog from a click, handing the fragment and the captured supported rates
 * to the PC or Android dialog method depending on the construction id.
 */
package com.daltanor.bianca.ui.settings.controller;

import android.view.View;

import com.daltanor.bianca.viewmodel.SupportedPollingRates;

public final class PollingRateClickListener implements View.OnClickListener {
    // Selects which handler of the fragment this listener forwards to.
    public final int actionId;
    public final SupportedPollingRates rates;
    public final ControllerOptionsFragment fragment;

    public PollingRateClickListener(ControllerOptionsFragment controllerOptionsFragment, SupportedPollingRates supportedPollingRates, int i) {
        this.actionId = i;
        this.fragment = controllerOptionsFragment;
        this.rates = supportedPollingRates;
    }

    @Override
    public final void onClick(View view) {
        // Here 0 opens the PC dialog and other ids the Android one, the reverse of the button
        // listener's order, so ids do not carry the same meaning across the two classes.
        switch (this.actionId) {
            case 0:
                ControllerOptionsFragment.showPcPollingRateDialog(this.fragment, this.rates, view);
                return;
            default:
                ControllerOptionsFragment.showAndroidPollingRateDialog(this.fragment, this.rates, view);
                return;
        }
    }
}
