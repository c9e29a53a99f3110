/*
 * Forwards a loaded result, cast to k, to one of two static handlers on
 * M3MandatoryFirmwareFragment, along with the LottieAnimationView and fragment captured at
 * construction. The action code picks the handler, so one class serves both the settling and the
 * start composition.
 */
package com.daltanor.bianca.m3.settings.firmware;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.b0;
import com.airbnb.lottie.k;

public final class MandatoryFirmwareLottieListener implements b0 {
    // Selects which fragment handler receives the loaded result.
    public final int action;
    public final LottieAnimationView animationView;
    public final M3MandatoryFirmwareFragment fragment;

    public MandatoryFirmwareLottieListener(LottieAnimationView lottieAnimationView, M3MandatoryFirmwareFragment mandatoryFragment, int action) {
        this.action = action;
        this.animationView = lottieAnimationView;
        this.fragment = mandatoryFragment;
    }

    @Override // com.airbnb.lottie.b0
    public final void onResult(Object obj) {
        int i = this.action;
        M3MandatoryFirmwareFragment m3MandatoryFirmwareFragment = this.fragment;
        LottieAnimationView lottieAnimationView = this.animationView;
        // The cast throws ClassCastException if anything but a k arrives; null passes through to
        // the handler.
        k result = (k) obj;
        // Only 0 picks the settling handler; any other code picks the start handler.
        switch (i) {
            case 0:
                M3MandatoryFirmwareFragment.onSettlingCompositionLoaded(lottieAnimationView, m3MandatoryFirmwareFragment, result);
                return;
            default:
                M3MandatoryFirmwareFragment.onStartCompositionLoaded(lottieAnimationView, m3MandatoryFirmwareFragment, result);
                return;
        }
    }
}
