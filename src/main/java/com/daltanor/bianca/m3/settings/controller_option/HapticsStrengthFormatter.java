/*
 * Supplies slider label text by passing each value to
 * M3ControllerOptionFragment$setupHapticsStrength$1.formatHapticStrength.
 */
package com.daltanor.bianca.m3.settings.controller_option;

public final class HapticsStrengthFormatter implements com.google.android.material.slider.LabelFormatter {
    @Override // com.google.android.material.slider.LabelFormatter
    public final String getFormattedValue(float value) {
        return M3ControllerOptionFragment$setupHapticsStrength$1.formatHapticStrength(value);
    }
}
