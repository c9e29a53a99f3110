package com.daltanor.bianca.repository

import android.util.Size
import android.view.Window

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.NativeResolution
import com.daltanor.bianca.common.extension.getMaxNativeFps
import com.daltanor.bianca.common.extension.getNativeResolutions
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.isNativeResolution
import com.daltanor.bianca.model.NeuronSetting
import com.daltanor.bianca.model.NeuronSettingList
import com.daltanor.bianca.model.NeuronSettingOption
import com.daltanor.bianca.model.NeuronSettingString
import com.daltanor.bianca.model.NeuronSettingValue

/**
 * Adds list of [maxNativeFps] options from device window.
 * Currently supports only a single maxNativeFps value.
 */
fun NeuronSetting.addNativeFpsEntries(window: Window): NeuronSetting {
    val maxNativeFps = getMaxNativeFps(window)
    // Throws IllegalStateException when the setting has no list, and IllegalArgumentException when
    // its options are empty.
    val list: NeuronSettingList = checkNotNull(this.list)
    require(list.options.isNotEmpty())
    // Appends one native FPS entry unless an option with the same value already exists, so
    // repeated calls leave the list unchanged.
    val newOptions = plusWithNoRepeat(
        list.options, createFPSSettingOption(maxNativeFps)
    )
    return copy(list = list.copy(options = newOptions))
}

/**
 * Adds list of [NativeResolution] options from device display.
 */
fun NeuronSetting.addNativeResolutionEntries(window: Window): NeuronSetting {
    val nativeResolutions = getNativeResolutions(window)

    val list: NeuronSettingList = checkNotNull(this.list)
    require(list.options.isNotEmpty())

    var newOptions = list.options
    // Options are matched by "WxH" value only, so a size listed both with and without insets keeps
    // whichever came first.
    nativeResolutions.forEach {
        val option = createResolutionSettingOption(it.width, it.height, it.hasInsets)
        newOptions = plusWithNoRepeat(newOptions, option)
    }

    return copy(list = list.copy(options = newOptions))
}

/**
 * Creates a [NeuronSettingOption] from a given [fps].
 */
private fun createFPSSettingOption(fps: Int): NeuronSettingOption =
    NeuronSettingOption(
        name = NeuronSettingString(
            "",
            getStringExt(R.string.resolution_prefix_native) + " ($fps ${getStringExt(
                R.string.fps_key
            )})"
        ),
        value = NeuronSettingValue("$fps")
    )

/**
 * Creates a [NeuronSettingOption] from a given [width] and [height], labelled as fullscreen
 * when [insetsRemoved] is set.
 */
private fun createResolutionSettingOption(
    width: Int, height: Int, insetsRemoved: Boolean
) = NeuronSettingOption(
    name = NeuronSettingString(
        "", buildString {
            append(
                getStringExt(if (insetsRemoved) R.string.resolution_prefix_native_fullscreen else R.string.resolution_prefix_native)
            )
            append(" (")
            append(width)
            append('x')
            append(height)
            append(')')
        }), value = NeuronSettingValue("${width}x${height}")
)

/**
 * "1920x1080" gives Size(1920, 1080). A single number, or a zero or negative side, gives null.
 * Non-numeric parts are dropped before indexing.
 */
fun String.toResolution() = split("x").mapNotNull { it.toIntOrNull() }.let {
    if (it.size > 1) Size(it.getOrNull(0) ?: 0, it.getOrNull(1) ?: 0)
        .takeIf { it.width > 0 && it.height > 0 } else null
}

/**
 * "1920x1080x60" gives 60. Fewer than three numeric parts gives null.
 */
fun String.getFps() = split("x").mapNotNull { it.toIntOrNull() }
    .takeIf { it.size > 2 }?.getOrNull(2)

/**
 * Whether this [NeuronSettingOption] (and its contained resolution string) represents
 * a native resolution.
 */
fun NeuronSettingOption.isNativeResolutionOption() =
    value.string.toResolution()?.isNativeResolution() == true

/**
 * Matches on value alone and appends at the end.
 */
private fun plusWithNoRepeat(
    list: List<NeuronSettingOption>,
    settingOption: NeuronSettingOption
) = if (list.any { it.value == settingOption.value }) list else list + settingOption
