/*
 * Exposes each permission or system switch as a StateFlow of Boolean that callers can observe;
 * only the background-popup check has explicit start and stop monitoring, with a caller-chosen
 * maximum duration in milliseconds.
 */
package com.daltanor.bianca.repository.inter

import kotlinx.coroutines.flow.StateFlow

interface IPermissionRepository {
    val hasRecordAudioPermission: StateFlow<Boolean>
    val hasWriteExternalStoragePermission: StateFlow<Boolean>
    val hasAccessFineLocationPermission: StateFlow<Boolean>
    val hasBluetoothScanAndConnectPermission: StateFlow<Boolean>
    val hasOverlayPermission: StateFlow<Boolean>
    val hasUsageAccessPermission: StateFlow<Boolean>
    val areNotificationsEnabled: StateFlow<Boolean>
    val isDisplayPopupInBackgroundEnabled: StateFlow<Boolean>
    val isBluetoothEnabled: StateFlow<Boolean>
    fun startMonitorDisplayPopupInBackground(maxDurationMs: Long)
    fun stopMonitorDisplayPopupInBackground()
}
