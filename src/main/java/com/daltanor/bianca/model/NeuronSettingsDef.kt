/*
 * Describes the settings screen, loaded from a bundled JSON asset as a version plus a list of
 * sections, each holding settings. getNeuronSettingsDef reads and parses that asset. Only when a
 * window is available does it add native entries to the resolution and FPS list settings. It then
 * passes each section's settings, and then the sections, through filterValidOnly. allSettings
 * flattens every section into one key lookup, built once per instance and reused.
 */
package com.daltanor.bianca.model

import android.content.Context
import android.view.Window
import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.getStringFromAssetFile
import com.daltanor.bianca.model.database.entities.filterValidOnly
import com.daltanor.bianca.repository.addNativeFpsEntries
import com.daltanor.bianca.repository.addNativeResolutionEntries
import com.daltanor.bianca.util.getDefaultJson

data class NeuronSettingsDef(
    @SerializedName("version")
    val version: String,
    @SerializedName("sections")
    val sections: List<NeuronSettingSection> = emptyList(),
) {
    /**
     * Gson skips transient fields, so the cache is never read from or written to JSON. Because it
     * is not a constructor property, each copy() starts with an empty cache.
     */
    @Transient
    private var _allSettings: Map<String, NeuronSetting>? = null

    // Lazily builds and caches a key -> setting lookup over all sections
    @Synchronized
    fun allSettings(): Map<String, NeuronSetting> {
        _allSettings?.let { return it }

        // Settings without a key are dropped. associateBy keeps the last setting for a repeated
        // key, so a later section's "list_fps" replaces an earlier one.
        val settings = sections.map { it.settings }.flatten().filter { it.key != null }
            .associateBy { it.key!! }

        return settings.also {
            _allSettings = it
        }
    }

    companion object {
        /**
         * These strings must match the keys in the JSON asset, because lookups through allSettings
         * compare them directly.
         */
        const val LIST_AUDIO_CONFIG = "list_audio_config"
        const val CHECKBOX_MOUSE_NAV_BUTTONS = "checkbox_mouse_nav_buttons"
        const val CHECKBOX_FULL_RANGE = "checkbox_full_range"
        const val CHECKBOX_GAMEPAD_TOUCHPAD_AS_MOUSE = "checkbox_gamepad_touchpad_as_mouse"
        const val CHECKBOX_GAMEPAD_MOTION_FALLBACK = "checkbox_gamepad_motion_fallback"
        const val CHECKBOX_FLIP_FACE_BUTTONS = "checkbox_flip_face_buttons"
        const val CHECKBOX_MULTI_CONTROLLER = "checkbox_multi_controller"
        const val CHECKBOX_MOUSE_EMULATION = "checkbox_mouse_emulation"
        const val CHECKBOX_USB_DRIVER = "checkbox_usb_driver"
        const val LIST_FPS = "list_fps"
        const val LIST_RESOLUTION = "list_resolution"
        const val CHECKBOX_ENABLE_POST_STREAM_TOAST = "checkbox_enable_post_stream_toast"
        const val CHECKBOX_ENABLE_PREFORMANCE_OVERLAY = "checkbox_enable_perf_overlay"
        const val CHECKBOX_SHOW_ONSCREEN_CTRLS = "checkbox_show_onscreen_controls"
        const val CHECKBOX_ABS_MOUSE_MODE = "checkbox_absolute_mouse_mode"
        const val CHECKBOX_ENABLE_PIP = "checkbox_enable_pip"
        const val CHECKBOX_DISABLE_WARNINGS = "checkbox_disable_warnings"
        const val SEEKBAR_BITRATE_KBPS = "seekbar_bitrate_kbps"
        const val CHECKBOX_GAMEPAD_MOTION_SENSORS = "checkbox_gamepad_motion_sensors"
        const val REDUCE_REFRESH_RATE = "checkbox_reduce_refresh_rate"
        const val STRETCH_VIDEO = "checkbox_stretch_video"
        const val VIDEO_FORMAT = "video_format"
        const val CHECKBOX_TOUCHSCREEN_TRACKPAD = "checkbox_touchscreen_trackpad"
        const val ENABLE_HDR = "checkbox_enable_hdr"
        const val ENABLE_SOPS = "checkbox_enable_sops"
        const val RESET_OSC = "reset_osc"
        const val SEEKBAR_DEADZONE = "seekbar_deadzone"
        const val ENABLE_AUDIO_FX_PREF_STRING = "checkbox_enable_audiofx"
        const val FRAME_PACING = "frame_pacing"

        /**
         * Holds the same key as ENABLE_AUDIO_FX_PREF_STRING, so either name finds the same
         * setting.
         */
        const val ENABLE_AUDIO_FX = "checkbox_enable_audiofx"
        const val HOST_AUDIO = "checkbox_host_audio"

        /**
         * Same keys as CHECKBOX_SHOW_ONSCREEN_CTRLS and CHECKBOX_TOUCHSCREEN_TRACKPAD.
         */
        const val SHOW_ONSCREEN_CONTROLS = "checkbox_show_onscreen_controls"
        const val TOUCHSCREEN_TRACKPAD = "checkbox_touchscreen_trackpad"
    }
}

/**
 * The default window comes from the last resumed activity. When none has been resumed, window is
 * null and both lists keep only their JSON entries.
 */
fun Context.getNeuronSettingsDef(window: Window? = BiancaApplication.lastResumed?.window): NeuronSettingsDef {
    // A missing asset is an error, thrown here instead of returning a partial definition.
    val jsonNeuronSetting: String = getStringFromAssetFile(
        "neuron/neuron_settings_def.json"
    ) ?: throw IllegalArgumentException("neuron/neuron_settings_def.json missing")

    val def = getDefaultJson().fromJson(jsonNeuronSetting, NeuronSettingsDef::class.java)

    // The tree is rebuilt with copy(), so the returned instance has a fresh, empty allSettings
    // cache that reflects the added native entries.
    return def.copy(sections = def.sections.map { section ->
        section.copy(settings = section.settings.map { setting ->
            if (window != null && setting.key == NeuronSettingsDef.LIST_RESOLUTION) {
                setting.addNativeResolutionEntries(window)
            } else if (window != null && setting.key == NeuronSettingsDef.LIST_FPS) {
                setting.addNativeFpsEntries(window)
            } else setting
        }.filterValidOnly())
    }.filterValidOnly())
}
