package com.zensatec.razer_iot_sdk.enums

/**
 * Ordinals follow declaration order: USB_COMM_TYPE 0, USB_DATA_TYPE 1.
 */
enum class UsbCmdTypeCode {
    USB_COMM_TYPE, USB_DATA_TYPE
}
