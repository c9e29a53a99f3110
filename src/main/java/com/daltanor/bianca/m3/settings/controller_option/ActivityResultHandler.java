/*
 * Routes an activity result back to M3ControllerOptionFragment, choosing the handler from the kind
 * fixed at construction.
 */
package com.daltanor.bianca.m3.settings.controller_option;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final int kind;
    public final M3ControllerOptionFragment fragment;

    public ActivityResultHandler(M3ControllerOptionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // Kind 0 goes to thumbstick calibration and every other value to trigger options; the
        // result is cast to ActivityResult, so a launcher delivering any other type fails with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                M3ControllerOptionFragment.onThumbstickCalibrationResult(this.fragment, (ActivityResult) obj);
                return;
            default:
                M3ControllerOptionFragment.onTriggerOptionsResult(this.fragment, (ActivityResult) obj);
                return;
        }
    }
}
