/*
 * Sends a finished icon bitmap to the same completion handler that box art uses.
 */
package com.daltanor.bianca.ui.landing

import android.graphics.Bitmap

internal fun WallpaperBackgroundHelper.completeIconProcessing(response: Bitmap) {
    onImageProcessingComplete(response)
}
