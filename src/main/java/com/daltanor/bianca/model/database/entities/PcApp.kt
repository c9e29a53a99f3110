/*
 * Describes one app on a remote computer, keyed by computer UUID and appId, with its list
 * position, artwork path and desktop background settings. It can be built from an App response.
 * The companion provides column names and extensions that pull the computer UUID back out of the
 * synthetic packageName. Derived properties classify artwork, guess an aspect ratio and test
 * whether this app is the running game.
 */
package com.daltanor.bianca.model.database.entities

import android.graphics.Color
import androidx.annotation.ColorInt
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.neuron.api.model.App
import com.daltanor.bianca.neuron.api.model.ServerInfo
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class PcApp(
    val appId: Int,
    val name: String,
    val hdrSupported: Boolean = false,
    val computerUuid: String,
    val position: Int,
    val customImagePath: String? = null,
    val desktopBackgroundColor: String? = null,
    val desktopBackgroundType: String? = null,
    val desktopWallpaperTimestamp: Long? = null,
    val desktopWallpaperSlideShowIntervalMs: Long? = null,
) {
    /**
     * Throws IllegalArgumentException when the App lacks a numeric id or a title. The slideshow
     * interval arrives in minutes and is stored in milliseconds, so 5 minutes becomes 300000.
     */
    constructor(computerDetailsUuid: String, pos: Int, app: App) : this(
        appId = app.idInt ?: throw IllegalArgumentException("id missing"),
        name = app.appTitle ?: throw IllegalArgumentException("appTitle missing"),
        hdrSupported = app.isHdrSupportedBool(),
        computerUuid = computerDetailsUuid,
        position = pos,
        customImagePath = app.customImagePath,
        desktopBackgroundColor = app.desktopBackgroundColor,
        desktopBackgroundType = app.desktopBackgroundType,
        desktopWallpaperTimestamp = app.desktopWallpaperTimestamp,
        desktopWallpaperSlideShowIntervalMs = app.desktopWallpaperSildeIntervalMinute
            ?.toDuration(DurationUnit.MINUTES)?.inWholeMilliseconds
    )

    companion object {
        const val COL_APP_ID = "app_id"
        const val COL_NAME = "name"
        const val COL_COMPUTER_UUID = "computer_uuid"
        const val COL_HDR_SUPPORT = "hdr_supported"
        const val COL_CUSTOM_IMAGE_PATH = "image_url"
        const val COL_DESKTOP_BACKGROUND_COLOR = "desktop_background_color"
        const val COL_DESKTOP_BACKGROUND_TYPE = "desktop_background_type"
        const val COL_DESKTOP_WALLPAPER_TIMESTAMP = "desktop_wallpaper_timestamp"
        const val COL_DESKTOP_WALLPAPER_SLIDE_SHOW_INTERVAL_MS = "desktop_wallpaper_slide_show_interval_ms"
        const val COL_POSITION = "position"

        const val PC_APP_PACKAGE_PREFIX = "PcApp:"

        // For "PcApp:abc.12" this yields "abc", the text between the prefix and the first dot.
        // Strings without the prefix give null.
        val String.computerUuid: String?
            get() = if (isPcAppPackageName()) {
                this.substringAfter(PC_APP_PACKAGE_PREFIX).substringBefore('.')
            } else {
               null
            }

        fun String.isPcAppPackageName(): Boolean =
            startsWith(PC_APP_PACKAGE_PREFIX)
    }

    /**
     * True only when the reported running game id equals appId. A null id yields false.
     */
    fun isRunningGame(serverInfo: ServerInfo) = serverInfo.runningGameId?.let {
        appId == it
    } == true

    fun isRunningGame(computerDetails: ComputerDetails) = computerDetails.runningGameId?.let {
        appId == it
    } == true

    /**
     * Color.parseColor throws IllegalArgumentException on an unparseable string, so a bad stored
     * colour fails when this is read.
     */
    val desktopBackgroundColorInt: Int?
        @ColorInt
        get() = desktopBackgroundColor?.let { Color.parseColor(it) }

    // http artwork under a "/v/" path is 2:3, other http artwork 16:9
    val guessImageAspectRatio : ImageAspectRatio
        get() = httpImageUrl?.let { imageUrl ->
            if (imageUrl.isBlank()) null
            else if (imageUrl.contains("/v/", true))
                // A non-empty custom path that is not http artwork counts as Square. No path, or
                // an empty one, falls back to 188x105.
                ImageAspectRatio.AspectRatio2X3
            else ImageAspectRatio.AspectRatio16X9
        } ?: customImagePath?.let { customImagePath ->
            if (customImagePath.isEmpty()) null
            else ImageAspectRatio.Square
        } ?: ImageAspectRatio.AspectRatio188x105



    /**
     * Only apps named Desktop qualify. For them, either http artwork or a stored background type
     * is enough.
     */
    val hasDesktopBackground
        get() = isDesktop && (httpImageUrl != null || desktopBackgroundType != null)


    val httpImageUrl: String?
        get() {
            val customImagePath = customImagePath
            val customImagePathLower = customImagePath?.lowercase()
            // The path is accepted only if it starts with "http", ignoring case, and also parses
            // through toUriOrNull. Otherwise the result is null.
            return if (
                customImagePathLower?.startsWith("http") == true
                && customImagePath.toUriOrNull() != null
            )
                customImagePath
            else
                null
        }

    /**
     * The companion's computerUuid extension reverses this. For example, computer "abc" with appId
     * 12 gives "PcApp:abc.12".
     */
    val packageName: String get() = "$PC_APP_PACKAGE_PREFIX$computerUuid.$appId"

    val isDesktop get() = name.equals("Desktop", ignoreCase = true)
}
