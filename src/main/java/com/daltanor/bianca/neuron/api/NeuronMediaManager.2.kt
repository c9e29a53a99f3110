package com.daltanor.bianca.neuron.api

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.util.Size
import androidx.core.util.component1
import androidx.core.util.component2
import com.daltanor.bianca.model.database.entities.ImageAspectRatio
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.toDateTimeString
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.roundToInt

// Calculates the largest sampling rate that is a power of 2 such that the
// decoded Bitmap is still at least as large as the scaled dimensions.
//
// For example, if scaledWidth x scaledHeight is 113 x 83, then the sampling
// rate will be 1, which means no scaling takes place. However, if
// scaledWidth x scaledHeight is 113 x 57, then the sampling rate will be 2.
//
// We only decode a Bitmap by skipping pixels if the Bitmap is at least twice
// as large as scaledWidth x scaledHeight.

private fun calculateInSampleSize(desiredSize: Size, options: BitmapFactory.Options): Int {
    val (reqWidth, reqHeight) = desiredSize
    val height: Int = options.outHeight
    val width: Int = options.outWidth
    var inSampleSize = 1
    // An image already within the requested size keeps a sample size of 1; sampling never
    // upscales.
    if (height > reqHeight || width > reqWidth) {

        val halfHeight: Int = height / 2
        val halfWidth: Int = width / 2

        // Doubles while both halved sides still meet the request; e.g. 1000x800 for 200x200 gives
        // 2, 4, then 125 < 200 stops at 4, decoding 250x200.
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}

fun PcApp.getBitmapCacheKey(desiredSize: Size): String {
    return getCacheKey(desiredSize)
}

/**
 * Builds name=value pairs joined by "&"; a null field prints as "null", so equal app fields and
 * size always give an equal key.
 */
fun PcApp.getCacheKey(desiredSize: Size?): String {
    val keyData: MutableList<Pair<String, Any?>> = mutableListOf(
        "computerUuid" to computerUuid,
        "appId" to appId
    )
    keyData += "customImagePath" to (customImagePath?.takeIf { it.isNotEmpty() })

    val bgType = desktopBackgroundType?.takeIf { it.isNotEmpty() }
    keyData += "background_type" to bgType

    // A missing, zero or negative wallpaper timestamp falls back to the current time, so spotlight
    // keys change daily and slideshow keys every minute.
    val timestamp = (desktopWallpaperTimestamp?.takeIf { it > 0 } ?: now())
    when (bgType) {
        "picture", "solidcolor" -> {
            // use only an image itself
        }
        "spotlight" -> {
            // use only date
            keyData += "timestamp" to timestamp.toDateTimeString("yyyy-MM-dd")
        }
        "slideshow" -> {
            // use only time
            keyData += "timestamp" to timestamp.toDateTimeString("HH:mm")
        }
    }


    // Bitmap keys end with e.g. "size=320x180"; file keys pass null and omit it, so one file
    // serves every size.
    if (desiredSize != null) {
        keyData += "size" to "${desiredSize.width}x${desiredSize.height}" // append size
    }
    return keyData.joinToString(separator = "&") { (name, value) -> "${name}=${value}" }
}

fun PcApp.getFileCacheKey(): String {
    return getCacheKey(null)
}

private fun Bitmap.hasSize(): Boolean {
    return (width > 0 && height > 0)
}

fun Bitmap.sizeToFit(tag: String, aspectRatio: ImageAspectRatio): Bitmap {
    val mWidth = this.width.toFloat()
    val mHeight = this.height.toFloat()

    val cropRect: RectF
    if (aspectRatio == ImageAspectRatio.Square) {
        if (mWidth > mHeight) {
            // Landscape
            val x = (mWidth - mHeight) / 2
            cropRect = RectF(x, 0.0f, mHeight + x, mHeight)
        } else {
            // Portrait
            cropRect = RectF(0.0f, 0.0f, mWidth, mWidth)
        }
    } else {
        // Crops the centered region of the target ratio. For example, 16:9 on 1000x1000 takes the
        // portrait branch: height 562.5, top 218.75, rounded to 563 rows from 219.
        val widthRatio = aspectRatio.w * 1.0f / aspectRatio.h
        val heightRatio = aspectRatio.h * 1.0f / aspectRatio.w

        if (this.width > this.height * widthRatio) {
            // Landscape
            val w = mHeight * widthRatio
            val x = (mWidth - w) / 2
            cropRect = RectF(x, 0.0f, w + x, mHeight)
        } else {
            // Portrait
            val h = mWidth * heightRatio
            val y = (mHeight - h) / 2
            cropRect = RectF(0.0f, y, mWidth, h + y)
        }
    }
    Timber.v(tag + ": bitmap " + mWidth.roundToInt() + "x" + mHeight.roundToInt() +
            " resize to (" + cropRect.top.roundToInt() + "," + cropRect.left.roundToInt() + ") of " +
            cropRect.width().roundToInt() + "x" + cropRect.height().roundToInt()
    )

    // Rounding each crop edge can shift the result by a pixel from the exact ratio.
    return Bitmap.createBitmap(this,
            cropRect.left.roundToInt(), cropRect.top.roundToInt(),
            cropRect.width().roundToInt(), cropRect.height().roundToInt()
    )
}


// Decodes image and scales it to reduce memory consumption
fun ByteArray.toBitmap(desiredSize: Size? = null,
                       isCenterCropToSize: Boolean = true
): Bitmap {
    val options = BitmapFactory.Options()
    val originalSize: Size?
    if (desiredSize != null) {
        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true
        // A bounds-only decode returns no bitmap; it just fills outWidth and outHeight for the
        // sample-size calculation.
        BitmapFactory.decodeByteArray(this, 0,
                this.size, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(desiredSize, options)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        // Records the full source size before sampling, for logging only.
        originalSize = Size(options.outWidth, options.outHeight)
    } else {
        originalSize = null
    }
    // Without desiredSize the options are defaults and the full image decodes; undecodable bytes
    // throw.
    var resultBitmap = BitmapFactory.decodeByteArray(this, 0, this.size, options)
            ?: throw IllegalArgumentException("Can't convert byte array of size ${this.size}")
    // hasSize keeps a zero height out of the ratio division.
    if (desiredSize != null && resultBitmap.hasSize()) {
        val ratioBitmap = resultBitmap.width * 1.0f / resultBitmap.height
        val ratioDesired = desiredSize.width * 1.0f / desiredSize.height
        Timber.v("toBitmap: originalSize=$originalSize resultBitmap=${resultBitmap.width}x${resultBitmap.height}, desiredSize=${desiredSize.width}x${desiredSize.height}")
        // The 0.01 tolerance skips crops for ratios that differ only by rounding; cropping never
        // scales, so the result can stay larger than desiredSize.
        if (isCenterCropToSize && abs(ratioBitmap - ratioDesired) > 0.01) {
            Timber.v("toBitmap: cropping")
            resultBitmap = resultBitmap.sizeToFit("toBitmap", ImageAspectRatio.Custom(desiredSize.width, desiredSize.height))
        } else {
            Timber.v("toBitmap: no need to crop (isCenterCropToSize=$isCenterCropToSize)")
        }
    }
    Timber.v("toBitmap: result: desiredSize=$desiredSize, result=${resultBitmap.width}x${resultBitmap.height}")
    return resultBitmap
}
