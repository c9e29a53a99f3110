/*
 * Wraps runtime permission checks. Most helpers test one permission against the application
 * context. getPermissionStatus classifies an activity's permission before it is requested. It
 * combines the grant state, the system's rationale flag and a first-request flag for each
 * permission, kept in private shared preferences.
 */
package com.daltanor.bianca.common.extension

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.isAboveOrEqual

fun Context.checkSelfSinglePermission(permission: String): Boolean {
    return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * The checks run in this order. A granted permission gives AlreadyGranted. Otherwise, a rationale
 * flag of true gives PreviouslyDenied. Otherwise, a stored first-time flag (true by default) gives
 * ProceedToAsk once and is then set to false. Any later call with no rationale gives
 * DisabledBySystem. So a second call before the permission is actually requested reports
 * DisabledBySystem.
 */
fun Activity.getPermissionStatus(permission: String): PermissionStatus {
    return if (shouldAskPermission(this, permission)) {
        if (shouldShowRequestPermissionRationale(permission)) {
            PermissionStatus.PreviouslyDenied
        } else if (isFirstTimeAskingPermission(this, permission)) {
            setFirstTimeAskingPermission(this, permission, false)
            PermissionStatus.ProceedToAsk
        } else {
            PermissionStatus.DisabledBySystem
        }
    } else {
        PermissionStatus.AlreadyGranted
    }
}

private fun shouldAskPermission(context: Context, permission: String): Boolean {
    return ContextCompat.checkSelfPermission(
        context,
        permission
    ) != PackageManager.PERMISSION_GRANTED
}

/**
 * Below Android S this returns true without checking anything. From S on, it needs both
 * BLUETOOTH_SCAN and BLUETOOTH_CONNECT.
 */
fun hasPermissionToRequestBluetoothEnable(): Boolean {
    return if (isAboveOrEqual(Build.VERSION_CODES.S)) {
        hasBluetoothScanAndConnectPermission()
    } else {
        true
    }
}

/**
 * The version check short-circuits, so this is always false below Android S whatever has been
 * granted.
 */
fun hasBluetoothScanAndConnectPermission(): Boolean {
    return isAboveOrEqual(Build.VERSION_CODES.S) &&
            ContextCompat.checkSelfPermission(
                BiancaApplication.appContext,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                BiancaApplication.appContext,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
}

fun hasAccessFineLocationPermission(): Boolean {
    return ContextCompat.checkSelfPermission(
        BiancaApplication.appContext,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

fun hasPostNotificationPermissions(): Boolean {
    return ContextCompat.checkSelfPermission(
        BiancaApplication.appContext,
        Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Checks any permission name against the application context, not a caller's context.
 */
fun hasPermission(name: String): Boolean {
    return ContextCompat.checkSelfPermission(
        BiancaApplication.appContext,
        name
    ) == PackageManager.PERMISSION_GRANTED
}

fun hasReadStoragePermission(): Boolean {
    return ContextCompat.checkSelfPermission(
        BiancaApplication.appContext,
        Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED
}

fun hasRecordAudioPermission(): Boolean {
    return ContextCompat.checkSelfPermission(
        BiancaApplication.appContext,
        Manifest.permission.RECORD_AUDIO
    ) == PackageManager.PERMISSION_GRANTED
}

fun hasWriteExternalStoragePermission(): Boolean {
    return ContextCompat.checkSelfPermission(
        BiancaApplication.appContext,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * True only when both write and read external storage are granted.
 */
fun hasStoragePermissions(): Boolean {
    return ContextCompat.checkSelfPermission(
        BiancaApplication.appContext,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(
            BiancaApplication.appContext,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
}

/**
 * This private preferences file holds one boolean for each permission string, keyed by the
 * permission name.
 */
private const val PREFS_FILE_NAME = "PermissionRequestRecords"

/**
 * A permission with no stored value counts as never asked, so the default is true.
 */
private fun isFirstTimeAskingPermission(context: Context, permission: String): Boolean {
    return context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean(
        permission,
        true
    )
}

private fun setFirstTimeAskingPermission(
    context: Context,
    permission: String,
    isFirstTime: Boolean
) {
    val sharedPreference = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
    // apply() writes to disk asynchronously, but the in-memory value changes at once, so the next
    // read sees false.
    sharedPreference.edit().putBoolean(permission, isFirstTime).apply()
}
