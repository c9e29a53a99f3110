/*
 * Callback channels for BLE, network, mDNS and USB, ordinals 0 to 3.
 */
package com.zensatec.razer_iot_sdk.enums

enum class CallBackTypeCode {
    BLE_CALL_BACK_TYPE, NET_CALL_BACK_TYPE, MDNS_CALL_BACK_TYPE, USB_CALL_BACK_TYPE
}
