/*
 * Extracts a palette from a generated bitmap and reports each swatch that was found to the helper
 * as a name and colour pair.
 */
package com.daltanor.bianca.ui.landing

import android.graphics.Bitmap
import androidx.palette.graphics.Palette

internal fun WallpaperBackgroundHelper.onBitmapGenerated(bitmap: Bitmap) {
    // Palette with the default targets; only swatches that were found are reported
    val palette = Palette.from(bitmap).generate()
    // Missing swatches are dropped, so a flat grey bitmap may yield fewer than six pairs, or none.
    val resultColors = listOf(
        "lightVibrant" to palette.lightVibrantSwatch,
        "vibrant" to palette.vibrantSwatch,
        "lightMuted" to palette.lightMutedSwatch,
        "muted" to palette.mutedSwatch,
        "darkMuted" to palette.darkMutedSwatch,
        "darkVibrant" to palette.darkVibrantSwatch,
    ).mapNotNull { task ->
        task.second?.let {
            task.first to it.rgb
        }
    }.toTypedArray()
    // Pairs arrive as varargs in the fixed order from lightVibrant to darkVibrant.
    onColorChange(*resultColors)
}
