/*
 * Models each permission the OOBE flow checks as a sealed hierarchy, so callers test any of them
 * through hasPermission with a Context. Most subtypes delegate to a PermissionType, while
 * XInputUsbDevice reads stored preferences for the attached Razer USB device. toString returns
 * name, so logs and string templates show the permission's name.
 */
package com.daltanor.bianca.ui.oobe

import android.content.Context
import com.daltanor.bianca.common.extension.getAttachedRazerUsbDevice
import com.daltanor.bianca.common.extension.toProductString
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.model.enums.hasPermission
import com.daltanor.bianca.model.enums.isRequestPermissionAllowed
import com.daltanor.bianca.model.pref.SettingPref
import timber.log.Timber

sealed class OobePermission {
    /**
     * Whether this permission has been granted.
     *
     * @param context App context
     *
     * @return True if so, false if not
     */
    abstract fun hasPermission(context: Context): Boolean

    /**
     * Identifier returned by toString; AndroidPermission subtypes take it from the PermissionType
     * enum name.
     */
    abstract val name: String

    override fun toString(): String = name

    /**
     * Base for permissions that map one-to-one to a PermissionType, forwarding both the grant
     * check and whether a request may be made.
     */
    abstract class AndroidPermission(val permissionType: PermissionType) : OobePermission() {
        override val name: String
            get() = permissionType.name

        override fun hasPermission(context: Context): Boolean {
            return permissionType.hasPermission(context)
        }

        /**
         * Evaluated on every read rather than cached.
         */
        val isRequestPermissionAllowed: Boolean get() {
            return permissionType.isRequestPermissionAllowed()
        }
    }

    object AccessFineLocation : AndroidPermission(PermissionType.AccessFineLocation)

    object WriteExternalStorage : AndroidPermission(PermissionType.WriteExternalStorage)

    object UsageAccess : AndroidPermission(PermissionType.UsageAccess)

    object DisplayPopupInBackground : AndroidPermission(PermissionType.DisplayPopupInBackground)

    object RecordAudio : AndroidPermission(PermissionType.RecordAudio)

    object Notification : AndroidPermission(PermissionType.Notification)

    object BluetoothEnabled : AndroidPermission(PermissionType.BluetoothEnabled)

    object BluetoothScanAndConnect : AndroidPermission(PermissionType.BluetoothScanAndConnect)

    object Overlay : AndroidPermission(PermissionType.Overlay)

    /**
     * Extends OobePermission directly, so it has no isRequestPermissionAllowed.
     */
    object XInputUsbDevice : OobePermission() {
        override val name: String
            get() = "XInputUsbDevice"

        /**
         * Granted only if the XInput permission was both requested and granted for the
         * attached Razer USB device.
         *
         * @return True if so, false if not
         */
        override fun hasPermission(context: Context): Boolean {
            // With no attached Razer USB device, the permission counts as not granted.
            val device = context.getAttachedRazerUsbDevice() ?: return false

            // both the request and the grant must be recorded
            with(SettingPref.getUsbDeviceProp(device)) {
                Timber.v("XInputUsbDevice.hasPermission: wasXInputPermissionRequested=$wasXInputPermissionRequested wasXInputPermissionGranted=$wasXInputPermissionGranted device=${device.productName} ${device.toProductString()}")
                return wasXInputPermissionRequested && wasXInputPermissionGranted
            }
        }
    }

    /**
     * Unlike XInputUsbDevice, this delegates to a PermissionType instead of reading stored device
     * preferences.
     */
    object AttachedUsbDevice : AndroidPermission(PermissionType.AttachedUsbDevice)
}
