/*
 * Wraps a box-art bitmap with the background view's resources, then generates the wallpaper keyed
 * by the event hash, blurred if requested.
 */
package com.daltanor.bianca.ui.landing

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.daltanor.bianca.ui.landing.model.BackgroundUi

internal fun WallpaperBackgroundHelper.processBoxArtBitmap(
    event: BackgroundUi.BoxArtWallpaper,
    bitmap: Bitmap
) = generateBitmap(event.hash, BitmapDrawable(imageBackground.resources, bitmap), event.isApplyBlur)
