/*
 * Lists the three effect kinds a chroma row can mark as in use, each with its display name string.
 */
package com.daltanor.bianca.m3.settings.custom_view.chroma

import androidx.annotation.StringRes
import com.daltanor.bianca.R

enum class M3ChromaEffectType(@StringRes val nameResId: Int) {
    SPECTRUM(R.string.cma_spectrum_cycling),
    STATIC(R.string.cma_static),
    WAVE(R.string.cma_wave)
}
