/*
 * Gson model of one app entry; reading a property turns its raw string fields into typed values.
 * The background type falls back to a guess from the image path, interval and id are parsed to
 * Int, and the timestamp falls back to a cached creation time.
 */
package com.daltanor.bianca.neuron.api.model

import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.toTimeMillis

data class App(
    @SerializedName("AppTitle") val appTitle: String?,
    @SerializedName("ID") val id: String?,
    @SerializedName("IsHdrSupported") val isHdrSupported: String?, // "1" when supported
    @SerializedName("CustomImagePath") val customImagePath: String?,
    @SerializedName("WallpaperType") val desktopBackgroundTypeRaw: String?, // "solidcolor",
    // "spotlight",
    // "slideshow",
    // "picture",
    @SerializedName("WallpaperSildeIntervalMinute") val desktopWallpaperSildeIntervalMinuteRaw: String?,
    @SerializedName("CurrentTimestamp") val currentTimestamp: String?, // "yyyy-MM-dd'T'HH:mm"
    @SerializedName("DesktopWallpaperColor") val desktopBackgroundColor: String?,
) {
    /**
     * Fallback time for desktopWallpaperTimestamp; it stays 0 if the object is built without
     * running initializers, which Gson can do, and the getter then sets it once.
     */
    private var createdAt: Long = now()

    private fun deduceDesktopBackgroundType() = if (appTitle == "Desktop") {
        if (customImagePath == null || customImagePath == "desktop.png") {
            // it is default
            null
        } else if (!desktopBackgroundColor.isNullOrBlank()) {
            // have color value
            SOLID_COLOR
        } else if (customImagePath.startsWith("http")) {
            // remote media is not deduced
            null
        } else if (customImagePath.contains("TranscodedWallpaper")) {
            SLIDE_SHOW
        } else if (customImagePath.contains("DesktopSpotlight")) {
            SPOT_LIGHT
        } else {
            PICTURE
        }
    } else {
        null
    }

    /**
     * Any raw value, even one outside the known constants, is returned as is; the path is only
     * used when the field is absent.
     */
    val desktopBackgroundType
        get() = desktopBackgroundTypeRaw ?: deduceDesktopBackgroundType()

    /**
     * "15" gives 15; "0", "-5" or "abc" give null.
     */
    val desktopWallpaperSildeIntervalMinute: Int?
        get() = desktopWallpaperSildeIntervalMinuteRaw?.toIntOrNull()?.takeIf { it > 0 }

    /**
     * An unparsable or missing timestamp falls to createdAt, so repeated reads return the same
     * value.
     */
    val desktopWallpaperTimestamp: Long
        get() = currentTimestamp?.toTimeMillis("yyyy-MM-dd'T'HH:mm")
            ?: createdAt.takeIf { it != 0L } ?: now().also { createdAt = it }

    /**
     * Null or any other text, such as "true", counts as unsupported.
     */
    fun isHdrSupportedBool() = isHdrSupported == "1"

    val idInt: Int? get() = id?.toIntOrNull()
}
