/*
 * Routes clicks from the trigger options section to one of four actions: opening the trigger range
 * adjustment, starting Android or PC calibration, or toggling the controller API info. The id
 * fixed at construction picks the action.
 */
package com.daltanor.bianca.ui.settings.controller;

import android.view.View;

public final class TriggerOptionsClickListener implements View.OnClickListener {
    // Selects which handler of the fragment this listener forwards to.
    public final int actionId;
    public final ControllerOptionsFragment fragment;

    public TriggerOptionsClickListener(ControllerOptionsFragment controllerOptionsFragment, int i) {
        this.actionId = i;
        this.fragment = controllerOptionsFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        ControllerOptionsFragment controllerOptionsFragment = this.fragment;
        // Ids 0 to 2 map to range adjustment, Android calibration and PC calibration in that
        // order; 3 and any other value toggle the API info.
        switch (i) {
            case 0:
                // Range adjustment is reached through a separate class tied to the fragment's
                // trigger setup, not a static method of the fragment itself.
                ControllerOptionsFragment$setupTriggerOptions$1.openTriggersRangeAdjustment(controllerOptionsFragment, view);
                return;
            case 1:
                ControllerOptionsFragment.startAndroidCalibration(controllerOptionsFragment, view);
                return;
            case 2:
                ControllerOptionsFragment.startPcCalibration(controllerOptionsFragment, view);
                return;
            default:
                ControllerOptionsFragment.toggleControllerApiInfo(controllerOptionsFragment, view);
                return;
        }
    }
}
