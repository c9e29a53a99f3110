/*
 * Fetches the media projection system service through the application context, not the receiver
 * context.
 */
package com.daltanor.bianca.common.extension

import android.content.Context
import android.media.projection.MediaProjectionManager

fun Context.mediaProjectionManager(): MediaProjectionManager {
    return applicationContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
}
