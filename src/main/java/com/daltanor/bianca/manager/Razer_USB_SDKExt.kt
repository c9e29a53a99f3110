/*
 * Switches verbose logging on or off for both the app's Timber output and the native USB SDK from
 * one flag. setSdkLog stores the flag that sdkLog checks, then pushes console or silent mode to
 * the native SDK for three fixed tags.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.util.isTesterBadgeAppInstalled
import com.zensatec.razer_iot_sdk.cpp.Razer_USB_SDK
import com.zensatec.razer_iot_sdk.enums.SDKLogType
import timber.log.Timber

/**
 * Starts true, so sdkLog writes even before setSdkLog has run.
 */
private var isNexusSdkLogEnabled = true

/**
 * Timber use only for [isNexusSdkLogEnabled] is true
 */
fun sdkLog(msg: String) {
    if (isNexusSdkLogEnabled) Timber.v(msg)
}

/**
 * Falls back to whether the tester badge app is installed when [enabled] is null.
 */
fun setSdkLog(enabled: Boolean? = null) {
    isNexusSdkLogEnabled =
        enabled ?: BiancaApplication.appContext.isTesterBadgeAppInstalled()
    Razer_USB_SDK.setSdkLogEnabled(isNexusSdkLogEnabled, tags = setOf("UsbCallBack", "USB", "V25"))
}
fun Razer_USB_SDK.setSdkLogEnabled(
    isEnabled: Boolean,
    maxLogLevel: Int = 4,
    tags: Set<String>
) {
    tags.forEach { tag ->
        val enumValue = if (isEnabled) SDKLogType.SDK_LOG_CONSOLE else SDKLogType.SDK_LOG_NONE
        // Sends the enum entry's ordinal rather than the entry, so reordering SDKLogType changes
        // what the native side receives.
        Razer_USB_SDK.SetSdkLog(tag, "", maxLogLevel, enumValue.ordinal)
        Timber.w("setSdkLogEnabled: Razer_USB_SDK.SetSdkLog tag=$tag is now ${if (isEnabled) "enabled" else "disabled"} ($enumValue)")
    }
}
