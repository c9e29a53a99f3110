/*
 * Supplies the full set of setup permissions as a function object, in the fixed order shown, and
 * builds a new list on each call.
 */
package com.daltanor.bianca.ui.oobe

internal object OobeAllPermissions : () -> List<OobePermission> {
    override fun invoke(): List<OobePermission> {
        // There are ten entries, returned as a read-only list copy.
        return listOf(
            OobePermission.DisplayPopupInBackground,
            OobePermission.Overlay,
            OobePermission.Notification,
            OobePermission.UsageAccess,
            OobePermission.RecordAudio,
            OobePermission.AttachedUsbDevice,
            OobePermission.XInputUsbDevice,
            OobePermission.BluetoothScanAndConnect,
            OobePermission.AccessFineLocation,
            OobePermission.BluetoothEnabled,
        ).toList()
    }
}
