/*
 * States for the BLE adapter, connection, location and permission setup, scanning, and command
 * outcomes. Ordinals count in declaration order, e.g. BleConnect is 6 and BleScanFound 14.
 */
package com.zensatec.razer_iot_sdk.enums

enum class BleState {
    BleUnknown,
    BleResetting,
    BleUnsupported,
    BleUnauthorized,
    BlePoweredOff,
    BlePoweredOn,
    BleConnect,
    BleFailToConnect,
    BleDisconnect,

    BleInitLocationOpenComplete,
    BleInitLocationOpenFail,
    BleInitPermissionRequestComplete,

    BleScanStarted,
    BleScanFinished,
    BleScanFound,

    BleInitPermissionRequestFail,
    BleCommandSendComplete,
    BleCommandSendFail,
    BleCommandNotFound,
    BleCommandReadFail,
    BleCommandParseFail,
    BleCommandTimeout,
    BleCommandResponseNotExpected
}
