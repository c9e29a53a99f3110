/*
 * Log output targets none, console, file or all, ordinals 0 to 3.
 */
package com.zensatec.razer_iot_sdk.enums

enum class SDKLogType {
    SDK_LOG_NONE, SDK_LOG_CONSOLE, SDK_LOG_FILE, SDK_LOG_ALL
}
