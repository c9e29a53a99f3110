/*
 * Enumerates the permissions and device states the app checks, each with a string resource for its
 * name, a number used to order requests and a flag marking the two media projection entries.
 */
package com.daltanor.bianca.model.enums

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt

/**
 * requestOrder values are sparse and not unique: BluetoothScanAndConnect and AccessFineLocation
 * both use 21, so sorting by requestOrder cannot separate those two.
 */
enum class PermissionType(val stringRes: Int, val requestOrder: Int, val isMediaProjection: Boolean = false) {
    Overlay(R.string.permission_name_display_over_apps, 0),
    DisplayPopupInBackground(R.string.permission_display_popup_in_background, 1),
    Notification(R.string.permission_name_notification, 10),
    UsageAccess(R.string.permission_name_usage_access, 12),
    RecordAudio(R.string.permission_name_record_audio, 13),
    AttachedUsbDevice(R.string.permission_name_usb_device, 14),
    WriteExternalStorage(R.string.permission_write_external_storage, 15),
    BluetoothScanAndConnect(R.string.permission_bluetooth_scan_and_connect, 21),
    AccessFineLocation(R.string.permission_access_fine_location, 21),
    BluetoothEnabled(R.string.permission_name_bluetooth_enabled, 30),
    HapticsMediaProjection(R.string.permission_name_media_projection, 998, isMediaProjection = true),
    ScreenMediaProjection(R.string.permission_name_media_projection, 999, isMediaProjection = true);

    val displayName: String get() = getStringExt(stringRes)
}
