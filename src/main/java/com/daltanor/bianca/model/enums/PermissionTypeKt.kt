/*
 * Maps each PermissionType to a runtime check and to a request action, and says whether a request
 * may be made at all; JvmName fixes the Java-facing class name as PermissionTypeKt. hasPermission
 * has a branch for every enum entry, while requestPermission ends in an else that only shows a
 * debug toast, so not every type can be requested. Apart from requestPermission calling itself for
 * older Android, the three functions do not call one another.
 */
@file:JvmName("PermissionTypeKt")

package com.daltanor.bianca.model.enums

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.extension.areNotificationsEnabled
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.hasAccessFineLocationPermission
import com.daltanor.bianca.common.extension.hasBluetoothScanAndConnectPermission
import com.daltanor.bianca.common.extension.hasDrawOverlayPermission
import com.daltanor.bianca.common.extension.hasHapticsMediaProjection
import com.daltanor.bianca.common.extension.hasPermissionToRequestBluetoothEnable
import com.daltanor.bianca.common.extension.hasScreenMediaProjection
import com.daltanor.bianca.common.extension.hasUsageAccessPermission
import com.daltanor.bianca.common.extension.hasWriteExternalStoragePermission
import com.daltanor.bianca.common.extension.isBluetoothEnabled
import com.daltanor.bianca.common.extension.isDisplayPopupInBackgroundEnabled
import com.daltanor.bianca.common.extension.requestBluetoothEnabled
import com.daltanor.bianca.common.extension.requestBluetoothScan
import com.daltanor.bianca.common.extension.requestNotificationEnableForApp
import com.daltanor.bianca.common.extension.requestOverlayPermissionForResult
import com.daltanor.bianca.common.extension.requestRecordAudioPermission
import com.daltanor.bianca.common.extension.requestUsageAccessPermission
import com.daltanor.bianca.common.extension.requestUsbDevicePermission
import com.daltanor.bianca.common.extension.requestWriteExternalPermission
import com.daltanor.bianca.di.globalSingletonEntryPoint
import com.daltanor.bianca.util.requestDisplayPopupInBackground

/**
 * The when has no else and is exhaustive over the enum, so adding a PermissionType entry breaks
 * compilation until it gets a branch here.
 */
fun PermissionType.hasPermission(context: Context) = when (this) {
    PermissionType.Overlay -> context.hasDrawOverlayPermission()
    PermissionType.Notification -> context.areNotificationsEnabled()
    PermissionType.UsageAccess -> context.hasUsageAccessPermission()
    // RECORD_AUDIO is checked through the application-wide context, not the context argument,
    // using ContextCompat's grant check.
    PermissionType.RecordAudio -> ContextCompat.checkSelfPermission(
        BiancaApplication.appContext,
        Manifest.permission.RECORD_AUDIO
    ) == PackageManager.PERMISSION_GRANTED
    PermissionType.WriteExternalStorage -> hasWriteExternalStoragePermission()
    // When there is no razerController, the elvis operator turns the null into false, so the type
    // counts as not granted.
    PermissionType.AttachedUsbDevice -> globalSingletonEntryPoint().controllerManager().razerController?.getHasPermission() ?: false
    PermissionType.DisplayPopupInBackground -> context.isDisplayPopupInBackgroundEnabled()
    // From Android 12 (API S) the Bluetooth scan and connect permissions are checked; before that,
    // Bluetooth scanning depended on fine location, so that permission is checked instead.
    PermissionType.BluetoothScanAndConnect -> if (isAboveOrEqual(Build.VERSION_CODES.S)) {
        hasBluetoothScanAndConnectPermission()
    } else {
        hasAccessFineLocationPermission()
    }
    PermissionType.AccessFineLocation -> hasAccessFineLocationPermission()
    PermissionType.BluetoothEnabled -> context.isBluetoothEnabled()
    PermissionType.ScreenMediaProjection -> hasScreenMediaProjection()
    PermissionType.HapticsMediaProjection -> hasHapticsMediaProjection()
}

/**
 * Only BluetoothEnabled is gated, by hasPermissionToRequestBluetoothEnable; every other type may
 * be requested.
 */
fun PermissionType.isRequestPermissionAllowed(): Boolean {
    return when (this) {
        PermissionType.BluetoothEnabled -> hasPermissionToRequestBluetoothEnable()
        else -> true
    }
}

/**
 * Starts the request for one type from an Activity; requestCode defaults to 1234 and is passed
 * only to the overlay, Bluetooth scan, fine-location and Bluetooth-enable requests, so results for
 * those are matched by that code.
 */
fun Activity.requestPermission(type: PermissionType, requestCode: Int = 1234) {
    when (type) {
        PermissionType.DisplayPopupInBackground -> requestDisplayPopupInBackground()
        PermissionType.Overlay -> requestOverlayPermissionForResult(requestCode)
        PermissionType.RecordAudio -> requestRecordAudioPermission()
        PermissionType.WriteExternalStorage -> requestWriteExternalPermission()
        PermissionType.Notification -> requestNotificationEnableForApp()
        PermissionType.UsageAccess -> requestUsageAccessPermission()
        PermissionType.AttachedUsbDevice -> requestUsbDevicePermission()
        // On API S and above this requests Bluetooth scan; below it, the function calls itself
        // once for AccessFineLocation.
        PermissionType.BluetoothScanAndConnect -> if (isAboveOrEqual(Build.VERSION_CODES.S)) {
            requestBluetoothScan(requestCode)
        } else {
            // On older Android versions the fine-location request is made with the same requestCode.
            requestPermission(PermissionType.AccessFineLocation, requestCode)
        }

        // ActivityCompat shows the system dialog, and the result comes back to the Activity's
        // onRequestPermissionsResult under requestCode.
        PermissionType.AccessFineLocation -> ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            requestCode
        )

        PermissionType.BluetoothEnabled -> requestBluetoothEnabled(requestCode)
        else -> {
            // Reached by ScreenMediaProjection and HapticsMediaProjection, which this function
            // does not request; they get only a toast naming the type.
            debugToast("Requesting $type not supported")
        }
    }
}
