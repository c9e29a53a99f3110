/*
 * Produces the slider label for M3HapticOptionFragment by handing a(float) to the
 * formatSliderLabel lambda of one of three slider setups, picked by sliderType: 0 for controller
 * haptics, 1 for Freyja haptics, and any other value for voice rejection. The value reaches the
 * formatter unchanged.
 */
package com.daltanor.bianca.m3.settings.haptics_option;

import com.google.android.material.slider.g;

public final class HapticLabelFormatter implements g {
    // Selects which slider setup the label is formatted for.
    public final int sliderType;
    public final M3HapticOptionFragment fragment;

    public HapticLabelFormatter(M3HapticOptionFragment m3HapticOptionFragment, int sliderType) {
        this.sliderType = sliderType;
        this.fragment = m3HapticOptionFragment;
    }

    @Override // com.google.android.material.slider.g
    public final String a(float value) {
        switch (this.sliderType) {
            case 0:
                return M3HapticOptionFragment$setupControllerHaptics$1.formatSliderLabel$lambda$0(this.fragment, value);
            case 1:
                return M3HapticOptionFragment$setupFreyjaHaptics$1.formatSliderLabel$lambda$0(this.fragment, value);
            default:
                return M3HapticOptionFragment$setupVoiceRejection$1.formatSliderLabel$lambda$0(this.fragment, value);
        }
    }
}
