/*
 * Forwards a finished box-art bitmap to the helper's shared completion handler.
 */
package com.daltanor.bianca.ui.landing

import android.graphics.Bitmap

internal fun WallpaperBackgroundHelper.completeBoxArtProcessing(response: Bitmap) {
    onImageProcessingComplete(response)
}
