/*
 * Generates a wallpaper from the drawable in a shared reference, keyed by the URL string and
 * blurred if requested.
 */
package com.daltanor.bianca.ui.landing

import android.graphics.drawable.Drawable
import android.net.Uri
import com.daltanor.bianca.ui.landing.model.BackgroundUi
import kotlin.jvm.internal.Ref

internal fun WallpaperBackgroundHelper.processUrlBitmap(
    url: Uri?,
    img: Ref.ObjectRef<Drawable?>,
    event: BackgroundUi.RemoteWallpaper
) = generateBitmap(url.toString(), img.element, event.isApplyBlur)
