/*
 * Extension functions that fill an ImageView with a game's artwork, plus bitmap helpers. The 16:9
 * and square setters use the same two-way path. A custom image URL, when present, is handed to
 * loadRemoteImage with a shimmer placeholder and the caller's callbacks. Otherwise the icon bitmap
 * comes from IconCache, and the 16:9 setter center-crops it first. computeBlurHash turns a bitmap
 * into a short BlurHash string and logs how long that took.
 */
package com.daltanor.bianca.ui.custom

import android.graphics.Bitmap
import android.widget.ImageView
import coil.util.CoilUtils
import com.daltanor.bianca.R
import com.daltanor.bianca.common.IconCache
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.extension.loadRemoteImage
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.util.now
import com.vanniktech.blurhash.BlurHash
import timber.log.Timber

/**
 * Example: a 1920x800 bitmap has ratio 2.4, which is above 1.78, so targetWidth = (800 * 16 /
 * 9).toInt() = 1422 and offsetX = (1920 - 1422) / 2 = 249. A 1000x1000 bitmap instead gets
 * targetHeight = 562 and offsetY = 219.
 */
fun Bitmap.centerCropTo16x9(): Bitmap {
    val originalWidth = width.toFloat()
    val originalHeight = height.toFloat()
    val aspectRatio16x9 = 16f / 9f

    val targetWidth: Int
    val targetHeight: Int
    val offsetX: Int
    val offsetY: Int

    if (originalWidth / originalHeight > aspectRatio16x9) {
        // Image is too wide → crop left and right
        targetWidth = (originalHeight * aspectRatio16x9).toInt()
        offsetX = (this.width - targetWidth) / 2
        offsetY = 0
        targetHeight = this.height
    } else {
        // Image is too tall → crop top and bottom
        targetHeight = (originalWidth / aspectRatio16x9).toInt()
        offsetY = (this.height - targetHeight) / 2
        offsetX = 0
        targetWidth = this.width
    }

    // Keep the crop rectangle inside the bitmap bounds
    val x = offsetX.coerceAtLeast(0)
    val y = offsetY.coerceAtLeast(0)
    val w = targetWidth.coerceAtLeast(0)
    val h = targetHeight.coerceAtLeast(0)

    // Crop center
    return Bitmap.createBitmap(
        this,
        x,
        y,
        (this.width - x).coerceAtMost(w),
        (this.height - y).coerceAtMost(h)
    )
}

fun ImageView.set16x9ImageFromGameData(
    gameData: GameData,
    onImageError: ((Throwable) -> Unit)? = null,
    onImageSuccess: (() -> Unit)? = null
) {
    contentDescription = gameData.name ?: ""

    // A custom URL takes priority over the local icon, even when it fails to parse or load.
    if (gameData.custom16x9ImageUrl != null) {
        loadRemoteImage(
            uri = gameData.custom16x9ImageUrl.toUriOrNull(),
            loadingPlaceholder = R.drawable.bg_white_shimmer,
            onError = onImageError,
            onSuccess = onImageSuccess
        )
    } else {
        val bitmap = IconCache.getIconBitmap(gameData.packageName, gameData.iconRes)
        // Without this, a remote load started earlier on a reused view could finish later and
        // overwrite the local bitmap.
        CoilUtils.dispose(this) // cancel any pending request on this view
        if (bitmap != null) {
            setImageBitmap(bitmap.centerCropTo16x9())
            // On the local path only success is reported; the fallback frame below triggers
            // neither callback.
            onImageSuccess?.invoke()
        } else
            this.setImageDrawable(getDrawableEx(R.drawable.bg_white_shimmer_frame0))
    }
}

/**
 * Computes a Blurhash preview for this Bitmap using [downSample] components per axis (4 by default).
 *
 * Returns null for an empty bitmap or when encoding fails.
 */
fun Bitmap.computeBlurHash(downSample: Int = 4): String? {
    val width = this.width
    val height = this.height
    // A zero-sized bitmap returns null without calling the encoder.
    if (width == 0 || height == 0) return null

    val tm = now()
    try {
        // downSample sets both the x and y component counts.
        return BlurHash.encode(
            this,
            downSample,
            downSample
        )

    } catch (t: Throwable) {
        // Any Throwable, Errors included, is logged and turned into null.
        Timber.w(t.message)
        return null
    } finally {
        Timber.v("computeBlurHash: took ${now() - tm}ms")
    }
}

fun ImageView.setSquareImageFromGameData(
    gameData: GameData,
    onImageError: ((Throwable) -> Unit)? = null,
    onImageSuccess: (() -> Unit)? = null
) {
    contentDescription = gameData.name ?: ""

    if (gameData.customSquareImageUrl != null) {
        loadRemoteImage(
            uri = gameData.customSquareImageUrl.toUriOrNull(),
            loadingPlaceholder = R.drawable.bg_white_shimmer,
            onError = onImageError,
            onSuccess = onImageSuccess
        )
    } else {
        val bitmap = IconCache.getIconBitmap(gameData.packageName, gameData.iconRes)
        CoilUtils.dispose(this) // cancel any pending request on this view
        if (bitmap != null) {
            // Unlike the 16:9 variant, the bitmap is shown uncropped.
            setImageBitmap(bitmap)
            onImageSuccess?.invoke()
        } else
            this.setImageDrawable(getDrawableEx(R.drawable.bg_white_shimmer_frame0))
    }
}
