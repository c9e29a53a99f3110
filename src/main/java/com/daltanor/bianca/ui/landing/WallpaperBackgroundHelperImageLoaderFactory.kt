/*
 * Builds Coil's wallpaper disk cache in a wallpaper_cache folder under the app cache directory,
 * sized at ten percent of free disk space.
 */
package com.daltanor.bianca.ui.landing

import coil.disk.DiskCache
import okio.Path.Companion.toOkioPath

class WallpaperBackgroundHelperImageLoaderFactory(private val helper: WallpaperBackgroundHelper): () -> DiskCache {
    override fun invoke(): DiskCache {
        return DiskCache.Builder()
            .directory(helper.applicationContext.cacheDir.resolve("wallpaper_cache").toOkioPath())
            .maxSizePercent(0.1)
            .build()
    }
}
