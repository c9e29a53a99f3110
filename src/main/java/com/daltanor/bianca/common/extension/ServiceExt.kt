/*
 * Starts and stops a foreground service inside runCatching, so platform exceptions come back as a
 * failed kotlin.Result instead of being thrown.
 */
package com.daltanor.bianca.common.extension

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build
import com.daltanor.bianca.common.isAboveOrEqual

fun Service.startForegroundCompat(
    id: Int, notification: Notification, triggerServiceType : Int? = null
) = runCatching {
    // From UPSIDE_DOWN_CAKE a service type is passed, and null defaults to connected-device.
    if (isAboveOrEqual(Build.VERSION_CODES.UPSIDE_DOWN_CAKE))
        startForeground(
            id,
            notification,
            triggerServiceType ?: ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
        )
    else
        startForeground(id, notification)
}

fun Service.stopForegroundAndSelf() = runCatching {
    stopForeground(Service.STOP_FOREGROUND_REMOVE)
    stopSelf()
}
