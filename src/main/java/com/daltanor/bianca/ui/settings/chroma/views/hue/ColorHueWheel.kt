package com.daltanor.bianca.ui.settings.chroma.views.hue

import android.graphics.ColorSpace

/**
 * One Display P3 instance shared within this module.
 */
internal val colorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
