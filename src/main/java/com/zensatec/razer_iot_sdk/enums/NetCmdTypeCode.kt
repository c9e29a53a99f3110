/*
 * Network command categories general, ESP32 and V25, ordinals 0, 1 and 2.
 */
package com.zensatec.razer_iot_sdk.enums

enum class NetCmdTypeCode {
    NET_COMM_TYPE, NET_ESP32_TYPE, NET_V25_TYPE
}
