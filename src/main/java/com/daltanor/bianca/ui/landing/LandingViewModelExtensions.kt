/*
 * Lookup helpers for landing pages and rows, plus the choice of background for a desktop PcApp;
 * the JvmName puts these top-level functions in the JVM class LandingViewModelKt.
 */
@file:JvmName("LandingViewModelKt")

package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.ui.landing.model.BackgroundUi
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingPage
import com.daltanor.bianca.ui.landing.model.LandingRow

fun LandingPage.findRowById(rowId: String): LandingRow? {
    return items.find { it.rowId == rowId }
}

fun PcApp.getBackgroundUi(): BackgroundUi? {
    // Throws IllegalArgumentException for non-desktop apps, so callers must check isDesktop first.
    require(isDesktop) { "getBackgroundUi can only be used for Desktop app" }

    return if (hasDesktopBackground) {
        val remoteImageUrl = httpImageUrl
        val colorInt = desktopBackgroundColorInt

        val fallback = BackgroundUi.BoxArtWallpaper(this, false)
        val remoteOrNull =
            remoteImageUrl?.let { BackgroundUi.RemoteWallpaper(remoteImageUrl, false) }
        // The background type string picks the result: for example "solidcolor" with a null colour
        // gives null, and an unlisted type gives the remote wallpaper, or null without a URL.
        when (desktopBackgroundType) {
            "unknown" -> if (remoteImageUrl != null) {
                remoteOrNull ?: fallback
            }
            else {
                fallback
            }
            "picture",
            "slideshow",
            "spotlight" -> {
                fallback
            }
            "solidcolor" -> {
                when {
                    colorInt != null -> {
                        BackgroundUi.SolidColor(colorInt)
                    }
                    else -> { // sanity
                        null
                    }
                }
            }
            else -> {
                // sanity
                remoteOrNull
            }
        }
    } else {
        // sanity
        null
    }
}

/**
 * Both index lookups return -1 when no element matches, as indexOfFirst does.
 */
fun LandingRow.indexOfItemById(id: String): Int {
    return items.indexOfFirst { it.id == id }
}

fun LandingPage.indexOfRowById(rowId: String): Int {
    return items.indexOfFirst { it.rowId == rowId }
}
