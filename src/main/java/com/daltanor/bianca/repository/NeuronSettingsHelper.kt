/*
 * Reads and writes stream settings in RemotePlaySettingsPref's shared preferences, choosing
 * string, int or boolean storage by whether a NeuronSetting has a list, seekbar or single
 * checkbox. On construction it launches a coroutine that fills in missing preferences from a
 * preset table, computes a default bitrate, and only then registers itself as a preference
 * listener so later format, resolution or fps changes recompute that bitrate. Values the helper
 * writes by itself are published on autoChangedSettingFlow so observers can refresh. The top-level
 * extensions add native fps and resolution options to list settings and parse "WxH" or "WxHxF"
 * strings.
 */
package com.daltanor.bianca.repository

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.util.Size
import android.view.Window
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.NativeResolution
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.getMaxNativeFps
import com.daltanor.bianca.common.extension.getNativeResolutions
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.isNativeResolution
import com.daltanor.bianca.common.putAny
import com.daltanor.bianca.model.NeuronSetting
import com.daltanor.bianca.model.NeuronSettingList
import com.daltanor.bianca.model.NeuronSettingOption
import com.daltanor.bianca.model.NeuronSettingString
import com.daltanor.bianca.model.NeuronSettingValue
import com.daltanor.bianca.model.NeuronSettingsDef
import com.daltanor.bianca.model.getNeuronSettingsDef
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class NeuronSettingsHelper(
    val context: Context,
    val globalScope: CoroutineScope,
) : INeuronSettingsHelper, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Carries key/value pairs written by the helper rather than by the user; with the default
     * MutableSharedFlow settings there is no replay, so values emitted while nobody collects are
     * lost.
     */
    private val _autoChangedSettingFlow = MutableSharedFlow<Pair<String, Any?>>()
    override val autoChangedSettingFlow = _autoChangedSettingFlow.asSharedFlow()

    init {
        globalScope.launch {
            applyPreset()
            setImplicitSettingValues()
            RemotePlaySettingsPref.sharedPreferences.registerOnSharedPreferenceChangeListener(this@NeuronSettingsHelper)
        }
    }

    private fun applyPreset() {
        val presets =
            listOf(
                Pair("seekbar_bitrate_kbps", 30000),
                Pair("frame_pacing", "balanced"),
                Pair("checkbox_stretch_video", false),
                Pair("list_audio_config", "2"),
                Pair("checkbox_enable_audiofx", false),
                Pair("seekbar_deadzone", 1),
                Pair("checkbox_multi_controller", true),
                Pair("checkbox_usb_driver", false),
                Pair("checkbox_mouse_emulation", false),
                Pair("checkbox_flip_face_buttons", false),
                Pair("checkbox_gamepad_touchpad_as_mouse", false),
                Pair("checkbox_gamepad_motion_sensors", false),
                Pair("checkbox_gamepad_motion_fallback", false),
                Pair("checkbox_touchscreen_trackpad", false),
                Pair("checkbox_mouse_nav_buttons", false),
                Pair("checkbox_absolute_mouse_mode", false),
                Pair("checkbox_show_onscreen_controls", false),
                Pair("checkbox_enable_pip", false),
                Pair("checkbox_disable_warnings", false),
                Pair("video_format", "auto"),
                Pair("checkbox_enable_hdr", false),
                Pair("checkbox_full_range", false),
                Pair("checkbox_enable_perf_overlay", false),
                Pair("checkbox_enable_post_stream_toast", false),
            )

        val editor = RemotePlaySettingsPref.sharedPreferences.edit()
        // Only keys absent from preferences are written, so user values survive; all writes share
        // one editor and a single apply.
        for ((key, value) in presets) {
            if (!RemotePlaySettingsPref.sharedPreferences.contains(key)) {
                // Setting the flag here means the 30000 kbps preset is treated as user-chosen, so
                // setImplicitSettingValues will not replace it with a calculated value.
                if (key == "seekbar_bitrate_kbps") {
                    RemotePlaySettingsPref.hasUserSpecifiedVideoBitrate = true
                }
                Log.v("RemotePlaySettingsPref", "applyPreset: $key=$value")
                editor.putAny(key, value)
            }
        }
        editor.apply()
    }

    override fun NeuronSetting.getString(): String? {
        val key = key ?: return null
        val list = list ?: return null
        // When nothing is stored, the fallback is the list's default option string, which may
        // itself be null.
        return RemotePlaySettingsPref.sharedPreferences.getString(key, list.defaultOption?.value?.string)
    }

    override fun NeuronSetting.getInt(): Int? {
        val key = key ?: return null
        val seekbar = seekbar ?: return null
        // Int.MAX_VALUE marks "no stored value and no default"
        val result = RemotePlaySettingsPref.sharedPreferences.getInt(key, seekbar.defaultOptionInt ?: Int.MAX_VALUE)
        // A stored value that happens to equal Int.MAX_VALUE is also reported as null.
        return if (result != Int.MAX_VALUE) result else null
    }

    override fun NeuronSetting.getBoolean(): Boolean? {
        val key = key ?: return null
        // The default expression returns null before any read when there is no checkbox or it has
        // no default, even if a boolean is stored under the key.
        return RemotePlaySettingsPref.sharedPreferences.getBoolean(key, singleCheckbox?.defaultValue ?: return null)
    }

    /**
     * The first matching kind wins: a setting with both a list and a seekbar is read as a string.
     */
    override fun NeuronSetting.get(): Any? =
        when {
            list != null -> this.getString()
            seekbar != null -> this.getInt()
            singleCheckbox != null -> this.getBoolean()
            else -> null
        }

    /**
     * Keeps the keys of allSettings() and replaces each entry with its current value via get(), so
     * unreadable settings map to null.
     */
    override fun NeuronSettingsDef.getAll(): Map<String, Any?> =
        allSettings()
            .mapValues {
                it.value.get()
            }

    override fun NeuronSetting.putString(value: String?) {
        val key = key ?: return
        Timber.v("NeuronSetting.putString: $key = $value")
        RemotePlaySettingsPref.sharedPreferences
            .edit()
            .putString(key, value)
            .apply()
    }

    override fun NeuronSetting.putInt(value: Int?) {
        Timber.v("NeuronSetting.putInt: $key = $value")
        // The flag is set before the null-key check and even for a null value, so removing the
        // bitrate also stops automatic bitrate calculation.
        if (key == "seekbar_bitrate_kbps") {
            RemotePlaySettingsPref.hasUserSpecifiedVideoBitrate = true
        }

        val key = key ?: return
        val editor = RemotePlaySettingsPref.sharedPreferences.edit()
        // A null value removes the key, so the next getInt falls back to the seekbar default.
        value
            ?.let {
                editor.putInt(key, it)
            }
            ?: run {
                editor.remove(key)
            }
        editor.apply()
    }

    override fun NeuronSetting.putBoolean(value: Boolean?) {
        Timber.v("NeuronSetting.putBoolean: $key = $value")
        val editor = RemotePlaySettingsPref.sharedPreferences.edit()
        // A null value removes the key instead of storing false.
        value
            ?.let {
                editor.putBoolean(key, it)
            } ?: editor.remove(key)
        editor.apply()
    }

    /**
     * The value type must match the setting kind; a mismatch, a null value or a setting with none
     * of the three kinds removes the stored key, e.g. put("60") on a seekbar setting clears it.
     */
    override fun NeuronSetting.put(value: Any?) {
        if (list != null && value is String) {
            this.putString(value)
        } else if (seekbar != null && value is Int) {
            this.putInt(value)
        } else if (singleCheckbox != null && value is Boolean) {
            this.putBoolean(value)
        } else {
            val editor = RemotePlaySettingsPref.sharedPreferences.edit()
            editor.remove(key)
            editor.apply()
        }
    }

    /**
     * Returns false only for a null key; true does not mean a value was stored.
     */
    override fun NeuronSetting.remove(): Boolean {
        val key = key ?: return false
        val editor = RemotePlaySettingsPref.sharedPreferences.edit()
        editor.remove(key)
        editor.apply()
        return true
    }

    override fun NeuronSetting.onConfirmed(def: NeuronSettingsDef) {
        // Resetting finds the section that contains this setting, removes every setting in it,
        // then emits each key's now-default value so observers update; a missing section throws
        // IllegalArgumentException.
        if (key == "reset_osc") {
            val section =
                def.sections.firstOrNull {
                    it.settings.find { it.key == key } != null
                } ?: throw IllegalArgumentException("Section not found for $key")

            var count = 0
            section.settings.forEach { setting ->
                if (setting.remove()) count++
            }
            // Emission runs in its own coroutine because emit suspends; the reads already see the
            // removals since apply updates the in-memory map at once.
            globalScope.launch {
                section.settings.forEach { setting ->
                    val key = setting.key ?: return@forEach
                    val value = setting.get()
                    _autoChangedSettingFlow.emit(key to value)
                }
            }

            // The count covers settings whose key is non-null.
            debugToast("$count settings from ${section.title?.key} reset")
        }
    }

    override fun getNeuronSettingsDef(window: Window?): NeuronSettingsDef = context.getNeuronSettingsDef(window)

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?,
    ) {
        key ?: return
        // Only these keys feed calculateDefaultBitrateMbps; the bitrate key written by
        // setImplicitSettingValues is not listed, so that write does not trigger another
        // recalculation.
        when (key) {
            "video_format",
            "list_resolution",
            "list_fps",
            -> {
                globalScope.launch { setImplicitSettingValues() }
            }
        }
    }

    override suspend fun setImplicitSettingValues() {
        // The lock serialises recalculations started from init and from several listener
        // callbacks, so two of them do not interleave their reads and writes.
        implicitSettingValuesLock
            .withLock {
                if (!RemotePlaySettingsPref.hasUserSpecifiedVideoBitrate) {
                    // Example: h264 at 1920x1080 and 60 fps gives 5.0 × (60 / 30) × 1.7 ≈ 17.0
                    // Mbps, stored as 17000 kbps.
                    val defaultBitrateKbps = (calculateDefaultBitrateMbps() * 1000).toInt()

                    val editor = RemotePlaySettingsPref.sharedPreferences.edit()
                    editor.putInt("seekbar_bitrate_kbps", defaultBitrateKbps)
                    editor.apply()

                    // Emitting in a separate coroutine keeps the lock from being held while the
                    // emit waits for collectors.
                    globalScope.launch { _autoChangedSettingFlow.emit("seekbar_bitrate_kbps" to defaultBitrateKbps) }
                }
            }
    }

    private fun calculateDefaultBitrateMbps(
        defaultVideoRes: String = DEFAULT_RESOLUTION,
        defaultFps: Int = DEFAULT_FPS,
        defaultVideoFormat: String = H264,
        defaultBitrateMbps: Float = 10.0f,
    ): Float {
        // A missing or non-numeric fps string falls back to 60.
        val fps =
            RemotePlaySettingsPref.sharedPreferences
                .getString("list_fps", null)
                ?.toIntOrNull() ?: defaultFps

        val videoRes =
            RemotePlaySettingsPref.sharedPreferences
                .getString("list_resolution", defaultVideoRes) ?: defaultVideoRes

        // "neverh265" must be checked before "h265", which it contains
        val videoFormat =
            (
                RemotePlaySettingsPref.sharedPreferences
                    .getString("video_format", defaultVideoFormat) ?: defaultVideoFormat
            ).lowercase()
                .let {
                    // AV1 is tested first; anything unrecognised, such as "auto", is priced as
                    // h264.
                    when {
                        it.contains(AV1) -> AV1
                        it.contains("neverh265") || it.contains(H264) -> H264
                        it.contains(H265) -> H265
                        else -> H264
                    }
                }

        // A resolution absent from the table, such as a native one, yields a flat 10 Mbps with no
        // fps scaling.
        val bitrateForResolution =
            bitrateMap[videoFormat]
                ?.get(videoRes)
                ?: return defaultBitrateMbps

        // Bitrate scales linearly from a 30 fps baseline and then gets a 1.7× margin.
        val fpsFactor = fps / 30.0f
        val averageBitrate = bitrateForResolution * fpsFactor
        val finalBitrateMbps = averageBitrate * 1.7f
        return finalBitrateMbps.toFloat()
    }

    /**
     * Table values are Mbps at 30 fps, keyed by codec and then by "WxH" strings that must match
     * list_resolution values exactly.
     */
    private val bitrateMap: Map<String, Map<String, Double>> =
        mapOf(
            H264 to
                mapOf(
                    "640x360" to 0.8,
                    "854x480" to 1.5,
                    "1280x720" to 3.0,
                    "1920x1080" to 5.0,
                    "2560x1440" to 8.0,
                    "3840x2160" to 15.0,
                ),
            H265 to
                mapOf(
                    "640x360" to 0.5,
                    "854x480" to 1.0,
                    "1280x720" to 2.0,
                    "1920x1080" to 4.0,
                    "2560x1440" to 6.0,
                    "3840x2160" to 10.0,
                ),
            AV1 to
                mapOf(
                    "640x360" to 0.3,
                    "854x480" to 0.8,
                    "1280x720" to 1.5,
                    "1920x1080" to 3.0,
                    "2560x1440" to 4.0,
                    "3840x2160" to 8.0,
                ),
        )

    companion object {
        const val DEFAULT_RESOLUTION = "1280x720"
        const val DEFAULT_FPS = 60
        private const val H264 = "h264"
        private const val H265 = "h265"
        private const val AV1 = "av1"
        // Living in the companion object, the lock is shared by every helper instance.
        private val implicitSettingValuesLock = Mutex()
    }
}

/**
 * Adds list of [maxNativeFps] options from device window.
 * Currently supports only a single maxNativeFps value.
 */
fun NeuronSetting.addNativeFpsEntries(window: Window): NeuronSetting {
    // checkNotNull throws IllegalStateException for a setting without a list, and require throws
    // IllegalArgumentException when the list has no options.
    val maxNativeFps = getMaxNativeFps(window)
    val list: NeuronSettingList = checkNotNull(this.list)
    require(list.options.isNotEmpty())
    // The native option is appended only if no existing option already has the same value, e.g. an
    // existing "60" leaves the list unchanged.
    val newOptions = plusWithNoRepeat(
        list.options, createFPSSettingOption(maxNativeFps)
    )
    // Returns a modified copy; the receiver keeps its original options.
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
    // Each native resolution is appended in order, and duplicates are checked against the original
    // options and the ones added in earlier iterations.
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
            // Produces a label like "<prefix> (1920x1080)" whose option value is the bare
            // "1920x1080".
            append(" (")
            append(width)
            append('x')
            append(height)
            append(')')
        }), value = NeuronSettingValue("${width}x${height}")
)

/**
 * Non-numeric parts are dropped before indexing, so "1920x1080x60" and "1920xabcx1080" both give
 * Size(1920, 1080), while "abc" or "0x720" give null.
 */
fun String.toResolution() = split("x").mapNotNull { it.toIntOrNull() }.let {
    if (it.size > 1) Size(it.getOrNull(0) ?: 0, it.getOrNull(1) ?: 0)
        .takeIf { it.width > 0 && it.height > 0 } else null
}

/**
 * Returns the third number, e.g. 60 for "1920x1080x60"; strings with two or fewer numeric parts
 * give null.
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
 * Options are compared by their value only, so a new option with a different label but the same
 * value is not added.
 */
private fun plusWithNoRepeat(
    list: List<NeuronSettingOption>,
    settingOption: NeuronSettingOption
) = if (list.any { it.value == settingOption.value }) list else list + settingOption
