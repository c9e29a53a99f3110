/*
 * Product kinds, passed to OpenUSBDeviceListener as produceType and logged with each event.
 */
package com.zensatec.razer_iot_sdk.enums

enum class ProduceType {

    ESP32,
    AUDIO,

    CONTROLLER,
    BLE_ESP32_GENERAL,
    BLE_AUDIO_GENERAL,
    USB_V25_GENERAL,
    BLE_V30_GENERAL,
    BLE_V30_RAIJU,
    BLE_V40_GENERAL,
}
