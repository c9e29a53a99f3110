package com.zensatec.razer_iot_sdk.enums

/**
 * Ordinals follow declaration order: USB_COMM_TYPE 0, USB_DATA_TYPE 1, USB_NOTIFY_RAW_TYPE 2.
 */
enum class UsbCmdTypeCode {
    USB_COMM_TYPE, USB_DATA_TYPE, USB_NOTIFY_RAW_TYPE
}
