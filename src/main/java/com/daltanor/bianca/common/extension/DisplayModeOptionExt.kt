/*
 * Reads the default display from the window's DisplayManager to report refresh rates and
 * resolutions, and keeps a fixed list of standard 16:9 sizes. Each public function looks up the
 * display on its own, and the only shared state is the lazily built standard list. Resolutions are
 * always made landscape, with width at least height. getNativeResolutions adds a size that leaves
 * out the cutout before adding the display-mode sizes.
 */
package com.daltanor.bianca.common.extension

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.Display
import android.view.DisplayCutout
import android.view.Window
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Six fixed 16:9 sizes, which isNativeResolution treats as not native.
 */
private val standardResolutions by lazy {
    listOf(
        Size(640, 360),
        Size(854, 480),
        Size(1280, 720),
        Size(1920, 1080),
        Size(2560, 1440),
        Size(3840, 2160)
    )
}

/**
 * get all refresh rates supported by the default display,
 * falling back to the current refresh rate when no mode is reported
 */
fun getAllSupportedNativeFps(window: android.view.Window): Set<Int> {
    val defaultDisplay = window
        .context
        .getSystemService(Context.DISPLAY_SERVICE)
        .let { it as DisplayManager }
        .getDisplay(Display.DEFAULT_DISPLAY)

    // A linked set drops repeated rates, such as two modes that both round to 60, and keeps the
    // order of the modes.
    val allSupportedFps = linkedSetOf<Int>()

    val allModes: Array<Display.Mode> = defaultDisplay.supportedModes

    for (i in allModes.indices) {
        allSupportedFps.add(allModes[i].refreshRate.roundToInt())
    }

    return if (allSupportedFps.isEmpty()) {
        // If the display reports no modes, the current refresh rate is the only entry.
        setOf(defaultDisplay.refreshRate.roundToInt())
    } else {
        allSupportedFps
    }
}

/**
 * get the highest refresh rate supported by the default display
 */
fun getMaxNativeFps(window: android.view.Window): Int {
    val defaultDisplay = window
        .context
        .getSystemService(Context.DISPLAY_SERVICE)
        .let { it as DisplayManager }
        .getDisplay(Display.DEFAULT_DISPLAY)

    // Starts from the current rate, so a mode only replaces it if it is faster.
    var maxRate = defaultDisplay.refreshRate.roundToInt()

    val allModes = defaultDisplay.supportedModes
    for (i in allModes.indices) {
        if (allModes[i].refreshRate > maxRate) // Ignore lower frame rates
            maxRate = allModes[i].refreshRate.roundToInt()
    }

    // The current rate is used again if the result is 0.
    if (maxRate == 0) maxRate = defaultDisplay.refreshRate.roundToInt()

    return maxRate
}

/**
 * get supported native resolutions
 * [isOnlyUseCurrentNativeRes] to only get current native resolution
 */
fun getNativeResolutions(
    window: android.view.Window,
    isOnlyUseCurrentNativeRes: Boolean = RemotePlaySettingsPref.isOnlyUseCurrentNativeRes
): Set<NativeResolution> {
    val context = window.context
    val currentDisplay = context.getSystemService(Context.DISPLAY_SERVICE)
        .let { it as DisplayManager }
        .getDisplay(Display.DEFAULT_DISPLAY)
     val nativeResolutions = mutableSetOf<NativeResolution>()

    // Prevent camera hole region to be used
    var cutoutHeight = 0
    var cutoutWidth = 0
    var hasCutout = false
    // From Q on, the cutout comes from the window manager's display; before that, it comes from
    // the decor view's root insets.
    val cutout: DisplayCutout? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val display = window.windowManager.defaultDisplay
        display.cutout
    } else {
        window.decorView.rootWindowInsets.displayCutout
    }

    if (cutout != null) {
        // Left and right insets are summed into one width, and top and bottom into one height.
        cutoutWidth = cutout.safeInsetLeft + cutout.safeInsetRight
        cutoutHeight = cutout.safeInsetBottom + cutout.safeInsetTop

        if (cutoutWidth != 0 || cutoutHeight != 0) {
            hasCutout = true
            val metrics = DisplayMetrics().apply {
                currentDisplay.getRealMetrics(this)
            }

            // Example: a real size of 2400x1080 with 100 px of side insets gives max(2300,
            // 1080)=2300 and min(2300, 1080)=1080.
            val maxWidth = max(metrics.widthPixels - cutoutWidth, metrics.heightPixels - cutoutHeight)
            val maxHeight = min(metrics.widthPixels - cutoutWidth, metrics.heightPixels - cutoutHeight)

            nativeResolutions += NativeResolution(maxWidth, maxHeight, hasInsets = false) // full screen proportioned resolution without cutout/camera region used
        }
    }

    // get supported resolutions
    val isTV = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    val resolutions = if (isOnlyUseCurrentNativeRes) {
        // Either the current mode alone or every supported mode, each passed the cutout flag found
        // above.
        listOf(currentDisplay.mode.toNativeResolution(hasCutout))
    } else {
        currentDisplay.supportedModes.map { it.toNativeResolution(hasCutout) }
    }

    resolutions.forEach {
        // On leanback (TV) devices, only modes for which isHigherThan4K returns true are kept.
        if (isTV && !it.isHigherThan4K()) return@forEach
         nativeResolutions += it
    }

    return nativeResolutions
}

private fun Display.Mode.toNativeResolution(hasCutout: Boolean): NativeResolution {
     // Orders the sides as landscape, so a 1080x2400 mode becomes 2400x1080.
     val maxWidth: Int = max(physicalWidth, physicalHeight)
    val maxHeight: Int = min(physicalWidth, physicalHeight)

    return NativeResolution(maxWidth, maxHeight, hasCutout)
}

@JvmName("getStandardResolutionList")
fun getStandardResolutions(): List<Size> = standardResolutions

/**
 * if current NativeResolution is already at max NativeResolution, then returns true
 */
fun isCurrentNativeResolutionAlreadyMax(window: android.view.Window): Boolean {
    val matchingMode = window.context
        .getSystemService(Context.DISPLAY_SERVICE)
        .let { it as DisplayManager }
        .getDisplay(Display.DEFAULT_DISPLAY)

    val currentMode = matchingMode.mode ?: return false
    val supportedModes = matchingMode.supportedModes

    return when {
        supportedModes.isEmpty() -> {
            true
        }

        else -> {
            // Picks the mode with the largest pixel area; for example, 3840x2160 is picked over
            // 1920x1080. The result is true only if the current mode has that same width and
            // height.
            val defaultMode = supportedModes.maxBy { it.physicalWidth * it.physicalHeight }
            currentMode.physicalWidth == defaultMode.physicalWidth &&
                    currentMode.physicalHeight == defaultMode.physicalHeight
        }
    }
}

/**
 * A size is native when it is not in the standard list, so 2400x1080 is native and 1920x1080 is
 * not.
 */
fun Size.isNativeResolution(): Boolean = !getStandardResolutions().contains(this)
