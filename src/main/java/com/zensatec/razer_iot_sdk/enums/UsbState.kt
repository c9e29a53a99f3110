/*
 * USB connection and command outcomes, sent as ordinals, e.g. UsbConnect 0, UsbDisconnect 2 and
 * UsbCommandReadFail 6.
 */
package com.zensatec.razer_iot_sdk.enums

enum class UsbState {
    UsbConnect,
    UsbFailToConnect,
    UsbDisconnect,

    UsbCommandSendComplete,
    UsbCommandSendFail,
    UsbCommandNotFound,
    UsbCommandReadFail,
    UsbAttached,
    UsbDetached,
    UsbNoSupport,
    UsbCommandTimeout,
    UsbCommandResponseNotExpected
}
