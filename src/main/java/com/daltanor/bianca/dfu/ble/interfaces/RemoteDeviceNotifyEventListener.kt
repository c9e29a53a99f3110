/*
 * Callback contract for receiving NotifyEvents pushed from a remote device.
 */
package com.daltanor.bianca.dfu.ble.interfaces

import com.daltanor.bianca.dfu.ble.command.NotifyEvents

interface RemoteDeviceNotifyEventListener {
    fun onRemoteDeviceEventNotify(event: NotifyEvents)
}
