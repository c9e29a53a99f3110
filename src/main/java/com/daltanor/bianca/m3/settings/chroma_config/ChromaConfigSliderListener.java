/*
 * Forwards each call of a to the chroma config fragment, choosing the handler by a selector fixed
 * at construction: 0 goes to the speed slider handler and any other value to the brightness
 * handler.
 */
package com.daltanor.bianca.m3.settings.chroma_config;

import com.google.android.material.slider.Slider;
import com.google.android.material.slider.i;

public final class ChromaConfigSliderListener implements i {
    public final int selector;
    public final M3ChromaConfigFragment fragment;

    public ChromaConfigSliderListener(M3ChromaConfigFragment m3ChromaConfigFragment, int i) {
        this.selector = i;
        this.fragment = m3ChromaConfigFragment;
    }

    @Override
    public final void a(Object obj, float f, boolean z) {
        int i = this.selector;
        Slider slider = (Slider) obj;
        switch (i) {
            case 0:
                M3ChromaConfigFragment$setupSpeedConfigRow$1.onSpeedSliderChanged(this.fragment, slider, f, z);
                return;
            default:
                M3ChromaConfigFragment.onBrightnessSliderChanged(this.fragment, slider, f, z);
                return;
        }
    }
}
