/*
 * Relays a slider change to the onSliderChanged lambda of one of three setups in
 * M3HapticOptionFragment, chosen by sliderType as in HapticLabelFormatter: 0 for controller
 * haptics, 1 for Freyja haptics, and any other value for voice rejection. Each handler gets the
 * binding and fragment captured at construction, plus the slider, the new value and whether the
 * user made the change.
 */
package com.daltanor.bianca.m3.settings.haptics_option;

import com.google.android.material.slider.Slider;
import com.google.android.material.slider.i;
import com.daltanor.bianca.databinding.M3ItemSettingsSliderBinding;

public final class HapticSliderChangeListener implements i {
    // Selects which slider setup handles the change.
    public final int sliderType;
    public final M3ItemSettingsSliderBinding binding;
    public final M3HapticOptionFragment fragment;

    public HapticSliderChangeListener(M3ItemSettingsSliderBinding m3ItemSettingsSliderBinding, M3HapticOptionFragment m3HapticOptionFragment, int sliderType) {
        this.sliderType = sliderType;
        this.binding = m3ItemSettingsSliderBinding;
        this.fragment = m3HapticOptionFragment;
    }

    @Override // com.google.android.material.slider.i
    public final void a(Object obj, float value, boolean fromUser) {
        int i = this.sliderType;
        M3ItemSettingsSliderBinding m3ItemSettingsSliderBinding = this.binding;
        M3HapticOptionFragment m3HapticOptionFragment = this.fragment;
        // The first argument is cast to Slider; any other type throws ClassCastException before a
        // handler runs.
        Slider slider = (Slider) obj;
        switch (i) {
            case 0:
                M3HapticOptionFragment$setupControllerHaptics$1.onSliderChanged$lambda$0(m3ItemSettingsSliderBinding, m3HapticOptionFragment, slider, value, fromUser);
                return;
            case 1:
                M3HapticOptionFragment$setupFreyjaHaptics$1.onSliderChanged$lambda$0(m3ItemSettingsSliderBinding, m3HapticOptionFragment, slider, value, fromUser);
                return;
            default:
                M3HapticOptionFragment$setupVoiceRejection$1.onSliderChanged$lambda$0(m3ItemSettingsSliderBinding, m3HapticOptionFragment, slider, value, fromUser);
                return;
        }
    }
}
