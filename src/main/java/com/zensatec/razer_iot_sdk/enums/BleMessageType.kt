/*
 * BLE message kinds Notify, Read, Both and Indicate, ordinals 0 to 3.
 */
package com.zensatec.razer_iot_sdk.enums

enum class BleMessageType {
    Notify, Read, Both, Indicate
}
