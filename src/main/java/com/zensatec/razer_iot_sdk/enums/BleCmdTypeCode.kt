/*
 * Two BLE command categories, communication and data, ordinals 0 and 1.
 */
package com.zensatec.razer_iot_sdk.enums

enum class BleCmdTypeCode {
    BLE_COMM_TYPE, BLE_DATA_TYPE
}
