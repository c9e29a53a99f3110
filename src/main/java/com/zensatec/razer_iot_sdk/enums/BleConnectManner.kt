/*
 * Chooses whether a BLE connection targets a device by name or MAC address.
 */
package com.zensatec.razer_iot_sdk.enums

enum class BleConnectManner {
    CONNECT_BY_NAME,
    CONNECT_BY_MAC
}
