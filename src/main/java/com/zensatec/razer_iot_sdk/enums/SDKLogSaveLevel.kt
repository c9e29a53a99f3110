/*
 * Log levels ordered SDK_LEVEL_TRACE 0 through SDK_LEVEL_CRITICAL 5, then SDK_LEVEL_OFF 6.
 */
package com.zensatec.razer_iot_sdk.enums

enum class SDKLogSaveLevel {
    SDK_LEVEL_TRACE,
    SDK_LEVEL_DEBUG,
    SDK_LEVEL_INFO,
    SDK_LEVEL_WARN,
    SDK_LEVEL_ERROR,
    SDK_LEVEL_CRITICAL,
    SDK_LEVEL_OFF
}
