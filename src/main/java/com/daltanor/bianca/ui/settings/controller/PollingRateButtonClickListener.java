/*
 * Handles a button press in a polling rate dialog. It passes the chosen index and the captured
 * supported rates to the fragment's Android or PC polling rate setter, picked by the id given at
 * construction.
 */
package com.daltanor.bianca.ui.settings.controller;

import com.daltanor.bianca.common.ui.dialog.OnButtonClickListener;
import com.daltanor.bianca.viewmodel.SupportedPollingRates;

public final class PollingRateButtonClickListener implements OnButtonClickListener {
    // Selects which handler of the fragment this listener forwards to.
    public final int actionId;
    public final SupportedPollingRates rates;
    public final ControllerOptionsFragment fragment;

    public PollingRateButtonClickListener(ControllerOptionsFragment controllerOptionsFragment, SupportedPollingRates supportedPollingRates, int i) {
        this.actionId = i;
        this.fragment = controllerOptionsFragment;
        this.rates = supportedPollingRates;
    }

    @Override
    public final void onButtonClick(int i) {
        // Id 0 selects the Android rate; any other id selects the PC rate.
        switch (this.actionId) {
            case 0:
                ControllerOptionsFragment.selectAndroidPollingRate(this.fragment, this.rates, i);
                return;
            default:
                ControllerOptionsFragment.selectPcPollingRate(this.fragment, this.rates, i);
                return;
        }
    }
}
