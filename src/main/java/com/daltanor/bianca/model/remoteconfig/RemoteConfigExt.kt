/*
 * Reads typed values from RemoteConfig by string key. JSON-valued keys are fetched with
 * getStringOrNull and parsed into model classes with a new Gson instance per call, while the
 * region, version and flag keys are returned directly as strings or booleans. Each JSON reader
 * returns null both when getStringOrNull returns null and when parsing throws, so a caller cannot
 * tell a missing key from malformed JSON.
 */
package com.daltanor.bianca.model.remoteconfig

import com.google.gson.Gson
import com.daltanor.bianca.model.enums.BackgroundOption

internal const val KEY_APP_CONFIG = "feature_flags"
internal const val KEY_VERSION = "version"
private const val KEY_REGION = "region"
private const val KEY_LANDING_PAGE_CONFIG = "landing_page_config"
private const val KEY_IS_XBOX_CLOUD_GAMING_SUPPORTED = "is_xbox_cloud_gaming_supported"

const val KEY_PC_APP_MESSAGES_CONFIG = "pc_app_messages"

private const val KEY_DYNAMIC_BACKGROUND_CONFIG = "dynamic_background_config"
private const val KEY_DEFAULT_BACKGROUND_OPTION = "default_background_option"

private const val KEY_DEV_OPTIONS_ALLOWED = "developer_options_allowed"

/**
 * define the keys of RemoteConfig and the data structure in JSON.
 */

@Suppress("LocalVariableName")
fun RemoteConfig.getAppConfig(): AppConfig? {
    val config = getStringOrNull(KEY_APP_CONFIG)

    // Catching Throwable rather than only Gson's parse exceptions means even errors thrown during
    // parsing end up as a null result.
    return try {
        config?.let { Gson().fromJson(it, AppConfig::class.java) }
    } catch (_: Throwable) {
        null
    }
}

fun RemoteConfig.getLandingPageConfig(): LandingPageConfig? {
    val config = getStringOrNull(KEY_LANDING_PAGE_CONFIG)

    return try {
        config?.let { Gson().fromJson(it, LandingPageConfig::class.java) }
    } catch (_: Throwable) {
        null
    }
}

/**
 * The function is inline with a reified T so that T::class.java is available at runtime. This lets
 * one generic reader replace the per-type functions around it.
 */
inline fun <reified T : Any> RemoteConfig.getJsonObject(key: String): T? {
    val config = getStringOrNull(key)
    return try {
        config?.let { Gson().fromJson(it, T::class.java) }
    } catch (_: Throwable) {
        null
    }
}

fun RemoteConfig.getPcAppMessages(): PcAppMessages? {
    val config = getStringOrNull(KEY_PC_APP_MESSAGES_CONFIG)

    return try {
        config?.let { Gson().fromJson(it, PcAppMessages::class.java) }
    } catch (_: Throwable) {
        null
    }
}

fun RemoteConfig.getRegion(): String? = getStringOrNull(KEY_REGION)

fun RemoteConfig.getVersion(): String? = getStringOrNull(KEY_VERSION)

/**
 * whether xbox cloud gaming is supported.
 */
fun RemoteConfig.isXboxCloudGamingSupported(): Boolean = getBoolean(KEY_IS_XBOX_CLOUD_GAMING_SUPPORTED)

fun RemoteConfig.getDynamicBackgroundConfig(): DynamicBackgroundConfig? {
    val config = getStringOrNull(KEY_DYNAMIC_BACKGROUND_CONFIG)

    return try {
        config?.let { Gson().fromJson(it, DynamicBackgroundConfig::class.java) }
    } catch (_: Throwable) {
        null
    }
}

/**
 * Unlike the JSON readers, this one has no try block. Whatever BackgroundOption.find does with an
 * unrecognised value, including throwing, reaches the caller.
 */
fun RemoteConfig.getDefaultBackgroundOption(): BackgroundOption? {
    val config = getStringOrNull(KEY_DEFAULT_BACKGROUND_OPTION)

    return config?.let { BackgroundOption.find(it) }
}


fun RemoteConfig.isDeveloperOptionsAllowed(): Boolean = getBoolean(KEY_DEV_OPTIONS_ALLOWED)
