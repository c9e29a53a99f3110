/*
 * Chooses which of the two tracker services handles an install. When some attached USB device
 * already has permission granted, the foreground service tracks it; otherwise the basic service
 * does. The other service is told to stop first, so only one of them tracks at a time. It also
 * reports which overlay and notification permissions tracking still lacks.
 */
package com.daltanor.bianca

import android.content.Context
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.filterAttachedUsbDevice
import com.daltanor.bianca.common.extension.hasPermission
import com.daltanor.bianca.common.extension.isDrawOverlaySupported
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.model.enums.hasPermission

object AppInstallTrackerService {
    fun hasAppInstallTrackerPermissions(context: Context): Boolean = getMissingAppInstallTrackerPermissions(context).isEmpty()

    /**
     * When drawing overlays is unsupported, nothing is reported missing, so
     * hasAppInstallTrackerPermissions returns true. Otherwise it lists the ones among Overlay and
     * Notification that are not yet granted.
     */
    fun getMissingAppInstallTrackerPermissions(context: Context): List<PermissionType> {
        return if (!context.isDrawOverlaySupported()) {
            emptyList()
        } else listOf(
            PermissionType.Overlay,
            PermissionType.Notification
        ).filterNot { it.hasPermission(context) }
    }

    private fun hasAnyConnectedDevicePermission(context: Context): Boolean {
        val usbDevice = context.filterAttachedUsbDevice { it.hasPermission(context) }
        return usbDevice != null
    }

    fun trackInstall(context: Context, appPackageName: String, appName: String): Result<Boolean> {
        return if (hasAnyConnectedDevicePermission(context)) {
            AppInstallTrackerBasicService.stopTracking(context)
            AppInstallTrackerForegroundService.trackInstall(context, appPackageName, appName)
        } else {
            AppInstallTrackerForegroundService.stopTracking(context)
            AppInstallTrackerBasicService.trackInstall(context, appPackageName, appName)
        }
    }

    /**
     * Each stopTracking call only sends its stop action when that service is running.
     */
    fun stopTracking(context: Context) {
        AppInstallTrackerForegroundService.stopTracking(context)
        AppInstallTrackerBasicService.stopTracking(context)
    }

    const val ACTION_TRACK_INSTALL = "ACTION_TRACK_INSTALL"
    const val ACTION_STOP_TRACK = "ACTION_STOP_TRACK"
    const val EXTRA_APP_PACKAGE_NAME = "EXTRA_APP_PACKAGE_NAME"
    const val EXTRA_APP_NAME = "EXTRA_APP_NAME"
}
