/*
 * Keeps remote-play settings in one private SharedPreferences file that is opened lazily from the
 * application context. Each setting is a typed property delegated through Krate's pref helpers,
 * and most of them fall back to a default when the key is missing. Set-valued settings are stored
 * as one comma-joined string and split again on read. Keys are string constants, most of them
 * public, so other code can address the same file. Per-message read flags use keys built at
 * runtime under the nexus prefix.
 */
package com.daltanor.bianca.model.pref

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.Constant
import hu.valnerio.krate.Krate
import hu.valnerio.krate.booleanPref
import hu.valnerio.krate.default.withDefault
import hu.valnerio.krate.intPref
import hu.valnerio.krate.longPref
import hu.valnerio.krate.stringPref

object RemotePlaySettingsPref : Krate {

    /**
     * Because of lazy, BiancaApplication.appContext is read only on the first use of any
     * preference, not when this object is initialized.
     */
    override val sharedPreferences: SharedPreferences by lazy { BiancaApplication.appContext.getSharedPreferences(REMOTE_PLAY_SETTINGS_NAME, Context.MODE_PRIVATE) }

    private const val NEURON = "neuron"
    private const val NEXUS = "nexus"
    /**
     * isReadOnlyKey matches only at the start of a key, so "nexus_last_sync_at" matches but
     * "key_is_neuron_installed_event_sent" does not, since neuron appears only in its middle.
     */
    private val READ_ONLY_PREFIXES = setOf(NEURON, NEXUS)

    /**
     * This is the file name passed to getSharedPreferences, so changing it points every property
     * at a different file.
     */
    const val REMOTE_PLAY_SETTINGS_NAME = "NeuronSettings"

    const val NEURON_INSTALLED_TIMESTAMP = "neuron_installed_timestamp"
    const val NEURON_LAST_ACTIVE_TIMESTAMP = "neuron_last_active_at"

    const val ONLY_USE_CURRENT_NATIVE_RES = "only_use_current_native_res"

    const val IGNORED_COMPUTERS = "ignored_computers"

    private const val NEXUS_LAST_SYNC_TIMESTAMP = "nexus_last_sync_at"
    private const val NEXUS_LAST_ACTIVE_TIMESTAMP = "nexus_last_active_at"

    const val IS_PAIR_WITH_PIN_CODE = "nexus_is_pair_with_pin_code"
    const val IS_REMOTE_PLAY_ENABLE = "nexus_is_remote_play_enable"
    const val KEY_IS_NEURON_INSTALLED_EVENT_SENT = "key_is_neuron_installed_event_sent"

    const val CHECKBOX_FULL_RANGE = "checkbox_full_range"
    const val CHECKBOX_SHOW_ONSCREEN_CTRLS = "checkbox_show_onscreen_controls"
    const val CHECKBOX_FLIP_FACE_BUTTONS = "checkbox_flip_face_buttons"
    const val CHECKBOX_USB_DRIVER = "checkbox_usb_driver"
    const val CHECKBOX_MOUSE_EMULATION = "checkbox_mouse_emulation"
    const val CHECKBOX_ABS_MOUSE_MODE = "checkbox_absolute_mouse_mode"
    const val MANUALLY_UNPAIRED = "manually_unpaired_computers_v2"

    // Touchscreen as a trackpad Setting
    const val TOUCHSCREEN_TRACKPAD = "checkbox_touchscreen_trackpad"
    /**
     * Holds the same string as TOUCHSCREEN_TRACKPAD, so both constants read and write one stored
     * value.
     */
    const val CHECKBOX_TOUCHSCREEN_TRACKPAD = "checkbox_touchscreen_trackpad"

    const val CHECKBOX_DISABLE_WARNINGS = "checkbox_disable_warnings"

    const val STRETCH_VIDEO = "checkbox_stretch_video"
    private const val PREF_HAS_USER_SPECIFIED_VID_BITRATE_KBPS = "PREF_HAS_CUSTOM_VID_BITRATE_KBPS"

    const val VIDEO_FORMAT = "video_format"
    const val PREF_VIDEO_FORMAT_JSON = "PREF_VIDEO_FORMAT_JSON"

    const val CHECKBOX_ENABLE_PIP = "checkbox_enable_pip"
    const val CHECKBOX_ENABLE_PREFORMANCE_OVERLAY = "checkbox_enable_perf_overlay"
    const val CHECKBOX_ENABLE_POST_STREAM_TOAST =
        "checkbox_enable_post_stream_toast"
    const val HOST_AUDIO = "checkbox_host_audio"
    const val CHECKBOX_MULTI_CONTROLLER = "checkbox_multi_controller"
    const val CHECKBOX_GAMEPAD_TOUCHPAD_AS_MOUSE =
        "checkbox_gamepad_touchpad_as_mouse"
    const val CHECKBOX_MOUSE_NAV_BUTTONS = "checkbox_mouse_nav_buttons"
    const val SEEKBAR_BITRATE_KBPS = "seekbar_bitrate_kbps"
    const val SEPARATE_SCREEN_DISPLAY = "separate_screen_display"
    const val ENABLE_AUDIO_FX_PREF_STRING = "checkbox_enable_audiofx"
    const val ENABLE_HDR = "checkbox_enable_hdr"
    const val ENABLE_SOPS = "checkbox_enable_sops"
    const val CHECKBOX_GAMEPAD_MOTION_SENSORS = "checkbox_gamepad_motion_sensors"
    const val CHECKBOX_GAMEPAD_MOTION_FALLBACK = "checkbox_gamepad_motion_fallback"
    const val LIST_AUDIO_CONFIG = "list_audio_config"
    const val SEEKBAR_DEADZONE = "seekbar_deadzone"

    const val PREF_DISPLAY_MODE = "PREF_DISPLAY_MODE_V2"

    const val LIST_RESOLUTION = "list_resolution"

    const val LIST_FPS = "list_fps"
    const val REDUCE_REFRESH_RATE = "checkbox_reduce_refresh_rate"
    const val FRAME_PACING = "frame_pacing"
    private const val PREF_VIRTUAL_DISPLAY_CROP_TO_SAFE_AREA = "PREF_VIRTUAL_DISPLAY_CROP_TO_SAFE_AREA"

    const val RESET_OSC = "reset_osc"
    const val AUTO_CLOSE_RUNNING_GAME_COUNTDOWN_IN_SEC =
        "auto_close_running_game_countdown_sec"

    /**
     * Both raw strings are null until first written and are parsed only by the set properties
     * below.
     */
    private var ignoredComputersRaw by stringPref(IGNORED_COMPUTERS)
    private var manuallyUnpairedRaw by stringPref(MANUALLY_UNPAIRED)

    /**
     * On read, null gives an empty set, and "a,,b" splits to a, "" and b with the blank dropped,
     * giving {a, b}. Writing an empty set stores "", which reads back as empty. An ID containing a
     * comma reads back as two entries.
     */
    var ignoredComputers: Set<String>
        get() = ignoredComputersRaw?.split(",")?.filter { it.isNotBlank() }?.toSet() ?: emptySet()
        set(value) { ignoredComputersRaw = value.joinToString(",") }

    /**
     * Uses the same comma-joined scheme as ignoredComputers.
     */
    var manuallyUnpaired: Set<String>
        get() = manuallyUnpairedRaw?.split(",")?.filter { it.isNotBlank() }?.toSet() ?: emptySet()
        set(value) { manuallyUnpairedRaw = value.joinToString(",") }

    /**
     * Each of these timestamps reads 0L until it is first written.
     */
    var nexusLastSyncAt by longPref(NEXUS_LAST_SYNC_TIMESTAMP).withDefault(0L)
    var neuronInstalledTimestamp by longPref(NEURON_INSTALLED_TIMESTAMP).withDefault(0L)
    var nexusLastActiveAt by longPref(NEXUS_LAST_ACTIVE_TIMESTAMP).withDefault(0L)

    /**
     * Delegates to isReduceRefreshRate, so both names share the REDUCE_REFRESH_RATE key and always
     * agree.
     */
    var isLimitRefreshRate : Boolean
        get() = isReduceRefreshRate
        set(value) { isReduceRefreshRate = value }
    /**
     * The null default lets callers tell "never chosen" apart from an explicit false.
     */
    var isPairWithPinCode: Boolean? by booleanPref(IS_PAIR_WITH_PIN_CODE).withDefault(null)
    /**
     * When the key is absent, the value follows Constant.IS_REMOTE_PLAY_SUPPORTED instead of a
     * fixed literal.
     */
    var isRemotePlayEnabled by booleanPref(IS_REMOTE_PLAY_ENABLE).withDefault(Constant.IS_REMOTE_PLAY_SUPPORTED)
    var isNeuronInstalledEventSent by booleanPref(KEY_IS_NEURON_INSTALLED_EVENT_SENT).withDefault(false)
    var autoCloseGameCountDown by intPref(AUTO_CLOSE_RUNNING_GAME_COUNTDOWN_IN_SEC).withDefault(30)

    // Int.MIN_VALUE marks a bitrate that was never stored
    val seekbarBitrateKbps: Int?
        get() = sharedPreferences.getInt(SEEKBAR_BITRATE_KBPS, Int.MIN_VALUE).takeIf { it != Int.MIN_VALUE }
    /**
     * Has no default, so it stays null until written, as does displayMode.
     */
    var videoFormatJson by stringPref(PREF_VIDEO_FORMAT_JSON)
    var displayMode by stringPref(PREF_DISPLAY_MODE)
    var hasUserSpecifiedVideoBitrate by booleanPref(PREF_HAS_USER_SPECIFIED_VID_BITRATE_KBPS).withDefault(false)
    var isOnlyUseCurrentNativeRes by booleanPref(ONLY_USE_CURRENT_NATIVE_RES).withDefault(true)
    var isSeparateScreenDisplayEnabled by booleanPref(SEPARATE_SCREEN_DISPLAY).withDefault(false)
    var isReduceRefreshRate by booleanPref(REDUCE_REFRESH_RATE).withDefault(false)
    var isVirtualDisplayCropToSafeArea by booleanPref(PREF_VIRTUAL_DISPLAY_CROP_TO_SAFE_AREA).withDefault(false)

    /**
     * The match is case-sensitive, so "Nexus_x" returns false. As a member extension, it can only
     * be called with RemotePlaySettingsPref in scope.
     */
    fun String.isReadOnlyKey(): Boolean {
        return READ_ONLY_PREFIXES.any { prefix -> this.startsWith(prefix) }
    }

    /**
     * For id "42", the key is "nexus_42_read", and it reads false when absent. Because these keys
     * start with nexus, isReadOnlyKey reports them read-only.
     */
    fun isPcAppMessageRead(messageId: String): Boolean {
        return sharedPreferences.getBoolean("${NEXUS}_${messageId}_read", false)
    }

    /**
     * The core-ktx edit block applies without commit, so the value is visible in memory at once.
     * Passing read = false stores false rather than removing the key.
     */
    fun setPcAppMessageRead(messageId: String, read: Boolean = true) {
        sharedPreferences.edit {
            putBoolean("${NEXUS}_${messageId}_read", read)
        }
    }
}
