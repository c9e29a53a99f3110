/*
 * Describes which background the landing UI shows: a dynamic one, a solid color, or a wallpaper.
 * Every wallpaper has a hash string and a blur flag, and copy returns a wallpaper of the same kind
 * with only the blur flag changed.
 */
package com.daltanor.bianca.ui.landing.model

import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.neuron.api.getFileCacheKey

sealed class BackgroundUi {
    object Dynamic : BackgroundUi()
    class SolidColor(val color: Int) : BackgroundUi()
    sealed class Wallpaper : BackgroundUi() {
        /**
         * Identifies the image: the box-art file cache key, the URL, or the package name, while
         * MissingWallpaper uses an empty string.
         */
        abstract val hash: String
        abstract val isApplyBlur: Boolean
        abstract fun copy(isApplyBlur: Boolean): Wallpaper
        /**
         * Prints the concrete subclass name, for example RemoteWallpaper(hash=<url>
         * isApplyBlur=true).
         */
        override fun toString(): String =
            "${javaClass.simpleName}(hash=$hash isApplyBlur=$isApplyBlur)"
    }

    class BoxArtWallpaper(val pcApp: PcApp, override val isApplyBlur: Boolean) : Wallpaper() {
        /**
         * Computed once at construction from pcApp, not on each read.
         */
        override val hash: String = pcApp.getFileCacheKey()
        override fun copy(isApplyBlur: Boolean): BoxArtWallpaper =
            BoxArtWallpaper(pcApp, isApplyBlur)
    }

    class RemoteWallpaper(val url: String, override val isApplyBlur: Boolean) : Wallpaper() {
        override val hash: String = url
        override fun copy(isApplyBlur: Boolean): RemoteWallpaper =
            RemoteWallpaper(url, isApplyBlur)
    }

    class AppIconWallpaper(val packageName: String, override val isApplyBlur: Boolean) :
        Wallpaper() {
        override val hash: String = packageName
        override fun copy(isApplyBlur: Boolean): AppIconWallpaper =
            AppIconWallpaper(packageName, isApplyBlur)
    }

    class MissingWallpaper(override val isApplyBlur: Boolean) : Wallpaper() {
        override val hash: String = ""
        override fun copy(isApplyBlur: Boolean): MissingWallpaper = MissingWallpaper(isApplyBlur)
    }
}
