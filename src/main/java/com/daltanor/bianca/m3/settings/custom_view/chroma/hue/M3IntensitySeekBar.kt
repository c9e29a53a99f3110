package com.daltanor.bianca.m3.settings.custom_view.chroma.hue

import android.content.Context
import android.util.AttributeSet
import com.daltanor.bianca.ui.settings.chroma.views.hue.IntensitySeekBar

/** The M3 colour picker's brightness bar; it behaves as [IntensitySeekBar]. */
class M3IntensitySeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : IntensitySeekBar(context, attrs, defStyleAttr)
