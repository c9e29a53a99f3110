/*
 * Formats slider labels for the chroma config fragment, choosing the formatter by selector. A
 * selector of 0 formats the value through the speed row's static helper, and any other value
 * formats it as brightness, passing the fragment along with the value.
 */
package com.daltanor.bianca.m3.settings.chroma_config;

import com.google.android.material.slider.LabelFormatter;

public final class ChromaConfigLabelFormatter implements LabelFormatter {
    public final int selector;
    public final M3ChromaConfigFragment fragment;

    public ChromaConfigLabelFormatter(M3ChromaConfigFragment m3ChromaConfigFragment, int i) {
        this.selector = i;
        this.fragment = m3ChromaConfigFragment;
    }

    @Override
    public final String getFormattedValue(float f) {
        switch (this.selector) {
            case 0:
                return M3ChromaConfigFragment$setupSpeedConfigRow$1.formatSpeedLabel(this.fragment, f);
            default:
                return M3ChromaConfigFragment.formatBrightnessLabel(this.fragment, f);
        }
    }
}
