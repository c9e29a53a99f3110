/*
 * Picks the resolution and refresh rate for a virtual display from the native modes of a window's
 * display. Any exception is wrapped in the returned Result. The refresh rate is either the highest
 * native fps or the supported fps nearest the default display's rate, chosen by
 * isLimitRefreshRate.
 */
package com.daltanor.bianca.util

import android.content.Context
import android.util.Size
import android.view.Window
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.NativeResolution
import com.daltanor.bianca.common.extension.getAllSupportedNativeFps
import com.daltanor.bianca.common.extension.getDefaultDisplayRefreshRateHz
import com.daltanor.bianca.common.extension.getMaxNativeFps
import com.daltanor.bianca.common.extension.getNativeResolutions
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.repository.inter.DisplayModeMeta
import kotlin.math.abs

fun calculateVirtualDisplayMode(
    context : Context,
    isLimitRefreshRate: Boolean = RemotePlaySettingsPref.isLimitRefreshRate,
    window: Window? = BiancaApplication.lastResumed?.window,
): Result<DisplayModeMeta?> {
    return runCatching {
        val defaultDisplayRefreshRateHz = context.getDefaultDisplayRefreshRateHz()
        // Without a window the fps falls back to 60, but the resolution list is then empty, so the
        // call fails.
        val maxNativeFps = window?.let { getMaxNativeFps(it) } ?: 60
        // Supported native fps closest to the default display refresh rate
        val refreshRateHz = window?.let { getAllSupportedNativeFps(it) }
            .orEmpty()
            .minByOrNull { abs( defaultDisplayRefreshRateHz - it)  } ?: maxNativeFps
        // With native rates 60, 90 and 120 and a default display at 90 Hz, this gives 120 when
        // limiting is on and 90 when it is off.
        val maxRefreshRateHz = if (isLimitRefreshRate) {
            maxNativeFps
        }
        else{
            refreshRateHz
        }

        // The mode with the most pixels wins.
        val nativeResolution: NativeResolution? = window?.let { getNativeResolutions(it) }.orEmpty()
            .maxByOrNull { it.pixelsCount }
        // An empty list throws here, and runCatching turns that into a failed Result rather than a
        // null meta.
        checkNotNull(nativeResolution) { "nativeResolutions is empty" }
        DisplayModeMeta(
            Size(nativeResolution.width, nativeResolution.height),
            maxRefreshRateHz
        )
    }
}
