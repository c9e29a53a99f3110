/*
 * Sealed wrapper that tells BLE and USB states apart; either carried state may be null.
 */
package com.daltanor.bianca.dfu.error

import com.zensatec.razer_iot_sdk.enums.BleState
import com.zensatec.razer_iot_sdk.enums.UsbState

sealed class ConnectionState {
    data class Ble(val bleState: BleState?): ConnectionState()
    data class Usb(val usbState: UsbState?): ConnectionState()
}
