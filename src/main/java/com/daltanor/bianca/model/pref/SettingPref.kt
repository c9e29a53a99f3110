package com.daltanor.bianca.model.pref

import android.content.Context
import android.content.SharedPreferences
import android.hardware.usb.UsbDevice
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.api.NeuronApiEnv
import com.daltanor.bianca.api.NexusApiEnv
import com.daltanor.bianca.api.S3Env
import com.daltanor.bianca.common.enumPref2
import com.daltanor.bianca.common.extension.isLowTierDevice
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.dfu.usb.command.ChromaCommandProvider
import com.daltanor.bianca.di.globalSingletonEntryPoint
import com.daltanor.bianca.haptic.VoiceRejectionIntensity
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.manager.RazerIdEnv
import com.daltanor.bianca.model.ProductProp
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.UsbDeviceProp
import com.daltanor.bianca.model.enums.BackgroundOption
import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.getAppConfig
import com.daltanor.bianca.model.remoteconfig.getDefaultBackgroundOption
import com.daltanor.bianca.model.remoteconfig.getRegion
import com.daltanor.bianca.model.remoteconfig.isXboxCloudGamingSupported
import com.daltanor.bianca.util.isTesterBadgeAppInstalled
import hu.valnerio.krate.Krate
import hu.valnerio.krate.booleanPref
import hu.valnerio.krate.default.withDefault
import hu.valnerio.krate.floatPref
import hu.valnerio.krate.intPref
import hu.valnerio.krate.longPref
import hu.valnerio.krate.stringPref
import timber.log.Timber

/**
 * Object-level fields are only created on first touch, and both context and sharedPreferences are
 * lazy, so BiancaApplication.appContext is read on first use rather than when SettingPref
 * initializes.
 */
object SettingPref : Krate, DevicePref {
    private val context by lazy { BiancaApplication.appContext }

    private const val SETTING_SHARED_PREFERENCE = "setting_sp"
    override val sharedPreferences: SharedPreferences by lazy {
        BiancaApplication.appContext.getSharedPreferences(SETTING_SHARED_PREFERENCE, Context.MODE_PRIVATE)
    }

    /**
     * These strings are the keys saved on disk. Changing any of them, including the version
     * suffixes, stops existing saved values from being read, and the property falls back to its
     * default.
     */
    private const val KEY_FW_SDK_LOG_ENABLED = "key_fw_sdk_log_enabled"
    private const val KEY_AUTO_INVERT_VIBRATION_ENABLED = "key_auto_invert_vibration_v2"
    private const val KEY_LAST_APP_VERSION_CODE = "key_last_app_version_code"
    private const val KEY_INTERHAPITC_DELAY_ENABLED = "key_interhaptic_dealy_switch"
    private const val KEY_INTERHAPITC_DELAY_VALUE = "key_interhaptic_dealy"
    private const val KEY_VOICE_REJECTION_ENABLED = "key_voice_rejection_enabled"
    private const val KEY_VOICE_REJECTION_VALUE = "key_voice_rejection_value_V2"
    private const val KEY_XBOX_GAME_LIST = "key_xbox_game_list"
    private const val KEY_CONTROLLER_DETECTION = "key_controller_detection"

    private const val KEY_ENABLE_VIDEO_VOICE = "key_enable_video_voice"
    private const val KEY_BACKGROUND_OPTION = "key_background_option"
    private const val KEY_AUTOPLAY_TRAILER = "key_autoplay_trailer"
    private const val KEY_IS_WALLPAPER_BACKGROUND_OPTION_AVAIL = "key_wallpaper_bg_option_avail"
    private const val KEY_USE_RANDOM_PLACEHOLDER_GAMECOVER = "key_use_random_placeholder_gamecover"
    private const val KEY_SHOW_DEBUG_TOAST = "key_show_debug_toast"
    private const val KEY_NEVER_SHOW_CHROME_VIBRATION_CHECK_DIALOG = "key_never_show_chrome_vibration_check_dialog"
    private const val KEY_TRACK_APP_INSTALL = "key_show_package_installer"

    private const val KEY_SORT_TYPE_MORE_GAMES = "key_sort_type"
    private const val KEY_SORT_TYPE_MANAGE_GAMES = "key_sort_type_manage_games"
    private const val KEY_SORT_TYPE_PC_MORE_GAMES = "key_sort_type_pc_more_games"
    private const val KEY_SHOW_HAPTICS_INDICATOR = "key_show_haptics_indicator"

    private const val KEY_ALWAYS_ALLOW_HAPTICS = "key_always_allow_haptics"
    private const val KEY_ALWAYS_ALLOW_VIRTUAL_CONTROLLER = "key_always_allow_vc"
    const val KEY_AUTO_CONTROLLER_INPUT_MODE = "key_auto_controller_input_mode_v3"
    private const val KEY_CUSTOM_GAMELIST_FILEPATH = "key_custom_gamelist_filepath"
    private const val KEY_CUSTOM_NEURON_API_ENV_NAME = "key_custom_neuron_api_env_name"
    private const val KEY_CUSTOM_NEXUS_API_ENV_NAME = "key_custom_nexus_api_env_name"
    private const val KEY_CUSTOM_RAZER_ID_ENV_NAME = "key_custom_razer_id_env_name"
    private const val KEY_CUSTOM_S3_ENV_NAME = "key_custom_s3_env_name"
    private const val KEY_CUSTOM_STREAMING_DEVICE_NAME = "key_custom_streaming_device_name"
    const val KEY_DEF_MODE = "key_dev_mode"
    private const val KEY_DEV_ARTICLE_DEMO_URL = "key_dev_article_demo_url"
    private const val KEY_FLOATING_COLOR = "key_floating_color"
    private const val KEY_IS_ANIMATE_LANDING_VERTICAL_SCROLL = "key_is_animate_landing_vertical_scroll"
    const val KEY_IS_FORCE_AUDIO_HAPTICS_COMPAT = "key_is_force_audio_haptics_compat"
    private const val KEY_IS_USE_HIGH_RES_ICON = "key_use_high_res_icon"
    private const val KEY_LAST_CHROMA_EFFECT = "key_last_chroma_effect"
    private const val KEY_SHOW_DISCOVERY_SECTION_IN_UNSUPPORTED_REGION = "show_discovery_section_in_unsupported_region"
    const val KEY_SHOW_RECEIVED_MESSAGE = "key_show_received_message"
    private const val KEY_UI_HAPTICS_ENABLED = "key_is_ui_vibration_enabled"
    private const val KEY_UNFOCUSED_ITEM_EFFECT_ENABLED = "key_unfocused_item_effect_enabled2"
    private const val KEY_UNFOCUSED_ROW_ALPHA_EFFECT_ENABLED = "key_unfocused_row_alpha_effect_enabled"
    private const val KEY_UNFOCUSED_ROW_DIM_EFFECT_ENABLED = "key_unfocused_row_dim_effect_enabled"

    // Non-null prefs wrap the nullable pref delegate together with their default value
    var isForceAudioHapticsCompat: Boolean by booleanPref(KEY_IS_FORCE_AUDIO_HAPTICS_COMPAT).withDefault(false)

    /**
     * Each screen keeps its own sort key, so changing one does not affect the others. Each falls
     * back to NAME until set.
     */
    var sortTypeMoreGames: SortType by enumPref2(KEY_SORT_TYPE_MORE_GAMES, SortType::class, SortType.NAME)
    var sortTypeManageGames: SortType by enumPref2(KEY_SORT_TYPE_MANAGE_GAMES, SortType::class, SortType.NAME)
    var sortTypePcMoreGames: SortType by enumPref2(KEY_SORT_TYPE_PC_MORE_GAMES, SortType::class, SortType.NAME)

    var backgroundOption: BackgroundOption by enumPref2(
        KEY_BACKGROUND_OPTION,
        BackgroundOption::class,
        BackgroundOption.default
    )
    var isShowHapticsIndicator: Boolean by booleanPref(KEY_SHOW_HAPTICS_INDICATOR).withDefault(false)
    var isTrackAppInstallation: Boolean by booleanPref(KEY_TRACK_APP_INSTALL).withDefault(true)

    var controllerDetection: Boolean by booleanPref(KEY_CONTROLLER_DETECTION).withDefault(false)

    private var xboxGameList: Boolean by booleanPref(KEY_XBOX_GAME_LIST).withDefault(false)
    /**
     * This is the public entry point for the private xboxGameList. applyRemoteConfig checks
     * KEY_XBOX_GAME_LIST directly, so any write made through here keeps the remote value from
     * being applied.
     */
    var showXboxGameList: Boolean
        get() = xboxGameList
        set(value) {
            xboxGameList = value
        }
    var isVoiceRejectionEnabled: Boolean by booleanPref(KEY_VOICE_REJECTION_ENABLED).withDefault(true)
    var voiceRejectionValue: Float by floatPref(KEY_VOICE_REJECTION_VALUE).withDefault(VoiceRejectionIntensity.DEFAULT_INTENSITY.sl)
    var isInterHapticDelayEnabled: Boolean by booleanPref(KEY_INTERHAPITC_DELAY_ENABLED).withDefault(false)
    var interHapticDelayValue: Long by longPref(KEY_INTERHAPITC_DELAY_VALUE).withDefault(0L)
    var lastAppVersionCode: Int by intPref(KEY_LAST_APP_VERSION_CODE).withDefault(0)
    var isAutoInvertVibrationEnabled: Boolean by booleanPref(KEY_AUTO_INVERT_VIBRATION_ENABLED).withDefault(false)
    var isFwSdkLogEnabled: Boolean by booleanPref(KEY_FW_SDK_LOG_ENABLED).withDefault(false)

    var customStreamingDeviceName: String? by stringPref(KEY_CUSTOM_STREAMING_DEVICE_NAME)
    var neverShowChromeVibrationCheckDialog: Boolean by booleanPref(KEY_NEVER_SHOW_CHROME_VIBRATION_CHECK_DIALOG).withDefault(false)

    var videoAudioEnable: Boolean by booleanPref(KEY_ENABLE_VIDEO_VOICE).withDefault(false)
    var autoplayTrailer: Boolean by booleanPref(KEY_AUTOPLAY_TRAILER).withDefault(true)
    var isWallpaperBackgroundOptionAvailable: Boolean by booleanPref(KEY_IS_WALLPAPER_BACKGROUND_OPTION_AVAIL).withDefault(true)
    var isDevMode: Boolean by booleanPref(KEY_DEF_MODE).withDefault(false)
    var isUseRandomPlaceholderGameCover: Boolean by booleanPref(KEY_USE_RANDOM_PLACEHOLDER_GAMECOVER).withDefault(false)

    /**
     * This has no default, so null means it was never set.
     */
    var isShowDebugToast: Boolean? by booleanPref(KEY_SHOW_DEBUG_TOAST)

    var isAutoControllerInputModeEnabled: Boolean by booleanPref(KEY_AUTO_CONTROLLER_INPUT_MODE).withDefault(false)
    var customGamelistFilePath: String? by stringPref(KEY_CUSTOM_GAMELIST_FILEPATH)
    var isHighResThumbnailImgSizeReq : Boolean by booleanPref(KEY_IS_USE_HIGH_RES_ICON).withDefault(true)

    var isUIHapticsEnabled: Boolean by booleanPref(KEY_UI_HAPTICS_ENABLED).withDefault(true)

    private var customNeuronApiEnvName: String? by stringPref(KEY_CUSTOM_NEURON_API_ENV_NAME)
    private var customNexusApiEnvName: String? by stringPref(KEY_CUSTOM_NEXUS_API_ENV_NAME)
    private var customS3EnvName: String? by stringPref(KEY_CUSTOM_S3_ENV_NAME)
    var razerIdEnv: RazerIdEnv by enumPref2(KEY_CUSTOM_RAZER_ID_ENV_NAME, RazerIdEnv::class, RazerIdEnv.PROD)

    /**
     * Returns null when no name is stored. Otherwise it returns whatever find gives for the stored
     * name.
     */
    var customNeuronApiEnv: NeuronApiEnv?
        get() = customNeuronApiEnvName?.let { NeuronApiEnv.find(it) }

    /**
     * A null value stores a null name, which the getter maps back to null.
     */
        set(value) {
        customNeuronApiEnvName = value?.envName
    }

    var customNexusApiEnv: NexusApiEnv?
        get() = customNexusApiEnvName?.let { NexusApiEnv.find(it) }
        set(value) {
        customNexusApiEnvName = value?.envName
    }

    var customS3Env: S3Env?
        get() = customS3EnvName?.let { S3Env.find(it) }

    /**
     * S3 stores the env's value field, not an envName like the others, so the getter passes
     * that stored value to S3Env.find.
     */
        set(value) {
        customS3EnvName = value?.value
    }

    /**
     * This reads the raw string because razerIdEnv falls back to PROD when nothing is stored. The
     * property alone cannot show whether an environment was chosen.
     */
    val hasCustomRazerIdEnv: Boolean
        get() = sharedPreferences.getString(KEY_CUSTOM_RAZER_ID_ENV_NAME, null) != null

    private fun isInSharedPref(key: String) = sharedPreferences.contains(key)

    suspend fun applyRemoteConfig() {
        if (BiancaApplication.appContext.isLowTierDevice()) {
            // Reading a property returns its default even when nothing is stored, so contains() is
            // the only way to tell "never set" from "set to the default". Only keys that were
            // never written get device-based values here, and a user's choice is left alone.
            if (!isInSharedPref(KEY_AUTOPLAY_TRAILER)) {
                autoplayTrailer = false
            }

            if (!isInSharedPref(KEY_BACKGROUND_OPTION)) {
                backgroundOption = BackgroundOption.GRAY
            }
        }

        val remoteConfig = RemoteConfig.getInstance()
        val appConfig = remoteConfig.getAppConfig()

        val defaultBackgroundOption = remoteConfig.getDefaultBackgroundOption()
        if (defaultBackgroundOption != null && !isInSharedPref(KEY_BACKGROUND_OPTION)) {
            // localConfig is looked up only when a remote default exists and no option is stored.
            // If the config is not international, nothing is written, so the same check runs again
            // on the next call.
            val localConfig = globalSingletonEntryPoint().localConfig()
            if (localConfig.isInternational()) {
                Timber.v("applyRemoteConfig: Background option not set. Setting to default $defaultBackgroundOption")
                backgroundOption = defaultBackgroundOption
            }
        }

        // This is overwritten on every call. A missing appConfig counts as wallpaper available.
        isWallpaperBackgroundOptionAvailable = appConfig?.isWallpaperEnabled ?: true

        // This must run after availability is updated. A stored WALLPAPER choice is replaced with
        // the default whenever wallpaper is disabled, even if the user picked it.
        if (backgroundOption == BackgroundOption.WALLPAPER && !isWallpaperBackgroundOptionAvailable) {
            Timber.v("applyRemoteConfig: Wallpaper option disabled")
            backgroundOption = BackgroundOption.default
        }

        // The remote value is applied only until the key exists. After this first write, or any
        // user change through showXboxGameList, later calls keep the stored value.
        if (!isInSharedPref(KEY_XBOX_GAME_LIST)) {
            Timber.v("applyRemoteConfig: showXboxGameList has not been set")

            val region = remoteConfig.getRegion()
            val isXboxCloudGameSupported = remoteConfig.isXboxCloudGamingSupported()

            Timber.v("applyRemoteConfig: ($region) supported = $isXboxCloudGameSupported")
            showXboxGameList = isXboxCloudGameSupported
        }
    }

    /**
     * This is computed fresh on each call and never stored.
     */
    fun defaultShowDebugToast(): Boolean {
        return context.isTesterBadgeAppInstalled() || DevModeManager.isDevMode()
    }
    var debugArticleDemoUrl: String? by stringPref(KEY_DEV_ARTICLE_DEMO_URL)

    var isAlwaysAllowVirtualController: Boolean by booleanPref(KEY_ALWAYS_ALLOW_VIRTUAL_CONTROLLER).withDefault(false)

    var isShowFloatColorView: Boolean by booleanPref(KEY_FLOATING_COLOR).withDefault(false)

    /**
     * The default is the SPECTRUM effect's value converted to Int, so it matches what is stored
     * after a write.
     */
    var lastChromaEffect: Int by intPref(KEY_LAST_CHROMA_EFFECT).withDefault(ChromaCommandProvider.Effect.SPECTRUM.value.toInt()
    )

    /**
     * Only setting this to false touches in-app messaging: messages are suppressed before the pref
     * is saved. Setting true again leaves them suppressed.
     */
    var isShowReceivedMessage: Boolean
        get() = _isShowReceivedMessage
        set(value) {
            if (!value) {
                FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true)
            }

            _isShowReceivedMessage = value
        }

    private var _isShowReceivedMessage: Boolean by booleanPref(KEY_SHOW_RECEIVED_MESSAGE).withDefault(true)

}
