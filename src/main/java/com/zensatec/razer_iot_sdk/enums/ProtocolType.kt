/*
 * Protocol families ESP32, V25, V30, AUDIO, V40 and Haptics, ordinals 0 to 5.
 */
package com.zensatec.razer_iot_sdk.enums

enum class ProtocolType {
    ESP32, V25, V30, AUDIO, V40,Haptics
}
