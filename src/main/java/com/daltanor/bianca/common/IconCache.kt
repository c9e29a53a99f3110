/*
 * Builds icon bitmaps for installed apps and keeps them in an LRU cache keyed by package name,
 * with the count and size limits set by device tier. getIconBitmap checks the cache first and
 * calls createBitmap only on a miss. createBitmap loads the drawable from the app's own resources
 * at the launcher icon density, falling back to the package's default icon, and paints it over its
 * dominant color. A failed build returns null and is not cached, so the next call tries again.
 */
package com.daltanor.bianca.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.util.LruCache
import androidx.core.graphics.drawable.toBitmap
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.getApplicationInfoExt
import com.daltanor.bianca.common.extension.getIconDensity
import com.daltanor.bianca.common.extension.isLowTierDevice
import com.daltanor.bianca.common.extension.isMidTierDevice
import com.daltanor.bianca.util.getDominantColor
import kotlin.math.min

object IconCache {

    /**
     * Max count of icons based on device tier:
     * - Low: 100 icons
     * - Mid: 200 icons
     * - High: 300 icons
     */
    private val maxCacheSize by lazy {
        when {
            BiancaApplication.appContext.isLowTierDevice() -> 100
            BiancaApplication.appContext.isMidTierDevice() -> 200
            else -> 300
        }
    }

    /**
     * Max icon resolution based on device tier:
     * - Low-end (low tier): 128x128
     * - Mid-end (mid tier): 224x224
     * - High-end (high tier): 320x320
     */
    private val maxIconResolution by lazy {
        when {
            BiancaApplication.appContext.isLowTierDevice() -> 128
            BiancaApplication.appContext.isMidTierDevice() -> 224
            else -> 320
        }
    }

    /**
     * Capacity counts entries rather than bytes, because sizeOf is not overridden. Building the
     * cache here forces the lazy tier check as soon as the object is first used.
     */
    private val iconCache = LruCache<String, Bitmap>(maxCacheSize)

    private fun createBitmap(packageName: String, resId: Int): Bitmap? {
        try {
            val context = BiancaApplication.appContext
            val applicationInfo = context.packageManager.getApplicationInfoExt(packageName, 0)
            val applicationResources = context.packageManager.getResourcesForApplication(applicationInfo)
            val iconDrawable = applicationResources.getDrawableForDensity(resId, getIconDensity(), null)
                ?: context.packageManager.getApplicationIcon(packageName)
            // Caps each side on its own, so the aspect ratio can change. For example, a 432x432
            // icon on a mid tier device becomes 224x224, while a 96x96 icon stays 96x96. A
            // drawable with no intrinsic size reports -1, which makes createBitmap throw, and the
            // catch then returns null.
            val iconWidth = min(maxIconResolution, iconDrawable.intrinsicWidth)
            val iconHeight = min(maxIconResolution, iconDrawable.intrinsicHeight)
            // RGB_565 has no alpha channel, so transparent parts of the icon show the dominant
            // color fill instead.
            val bitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.RGB_565)
            val bitmapCanvas = Canvas(bitmap)
            bitmapCanvas.drawColor(iconDrawable.toBitmap().getDominantColor())
            iconDrawable.setBounds(0, 0, iconWidth, iconHeight)
            // Drawing the two layers directly bypasses the mask that the adaptive drawable applies
            // in its own draw. The safe calls skip a missing layer.
            if (iconDrawable is AdaptiveIconDrawable) {
                val bg = iconDrawable.background
                val fg = iconDrawable.foreground

                bg?.draw(bitmapCanvas)
                fg?.draw(bitmapCanvas)
            } else {
                iconDrawable.draw(bitmapCanvas)
            }
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getIconBitmap(packageName: String, resId: Int): Bitmap? {
        // Lookups use only the package name, so resId is ignored on a cache hit. Later calls for
        // the same package with a different id return the first cached bitmap.
        return iconCache.get(packageName) ?: kotlin.run {
            this.createBitmap(packageName, resId)?.also { bitmap ->
                iconCache.put(packageName, bitmap)
            }
        }
    }

}
