/*
 * Adapts stream settings to the device. It turns a requested resolution to match the current
 * screen orientation, checks build brand, model and SDK level to spot particular devices, and
 * copies each field of a StreamQuality onto a streamer.
 */
package com.daltanor.bianca.common.extension

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.Size
import com.quabetia.android.streamer.QuabetiaStreamer
import timber.log.Timber

/**
 * Swaps width and height so the longer side follows the orientation. For example, 720x1280 becomes
 * 1280x720 in landscape and stays as it is in portrait. Square sizes come back unchanged.
 */
fun Context.checkOrientation(resolution: Size) : Size {
    val orientation = resources.configuration.orientation
    val originWidth = resolution.width
    val originHeight = resolution.height

    return when (orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> {
            if (originWidth > originHeight) Size(originWidth, originHeight)
            else Size(originHeight, originWidth)
        }
        Configuration.ORIENTATION_PORTRAIT -> {
            if (originWidth > originHeight) Size(originHeight, originWidth)
            else Size(originWidth, originHeight)
        }
        else -> {
            // Undefined or any other orientation value returns the size as given.
            resolution
        }
    }
}

fun isGooglePixel() : Boolean {
    return Build.BRAND.lowercase().contains("google") || Build.MODEL.lowercase().contains("pixel")
}

fun isSamsungS21OS12() : Boolean {
    val sdkVersion = Build.VERSION.SDK_INT
    val model = Build.MODEL
    Timber.i("Model: $model, SDK version: $sdkVersion")
    // True only when SDK_INT is exactly 31 and the model contains the given prefix.
    return sdkVersion == 31 && model.contains("SM-G998")
}

fun QuabetiaStreamer.setQuality(quality: StreamQuality) {
    setVideoOutputResolution(quality.resolution.width, quality.resolution.height)
    setVideoBitRate(quality.videoBitrate)
    setColorFormat(quality.colorFormat)
    // Exactly one of the two encoder switches runs on each call.
    if (quality.useGoogleEncoder) {
        switchToGoogleEncoder()
    } else {
        switchToNonGoogleEncoder()
    }
    setFramerate(quality.videoFramerate)
    setKeyframeInterval(quality.keyframeInterval)
}
