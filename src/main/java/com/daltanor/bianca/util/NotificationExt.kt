/*
 * Wraps the notification service. Before posting, notify checks in order: the runtime permission
 * on Android 13 and later, the app-wide switch, then the channel's importance. Any failed check,
 * or a SecurityException, gives false.
 */
package com.daltanor.bianca.util

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import timber.log.Timber

fun Context.notificationManager(): NotificationManager =
    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/**
 * Posts [notification] under [id]. Returns false when notifications may not be posted (no
 * POST_NOTIFICATIONS permission, notifications or [channel] turned off).
 */
fun Context.notify(id: Int, notification: Notification, channel: NotificationChannel? = null): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
    ) return false
    if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) return false
    // The channel is read back from the system by id, so a user's change to its importance counts.
    // A channel the system does not know yet gives null and passes.
    if (channel != null && notificationManager().getNotificationChannel(channel.id)?.importance == NotificationManager.IMPORTANCE_NONE) {
        return false
    }
    return try {
        notificationManager().notify(id, notification)
        true
    } catch (e: SecurityException) {
        Timber.w(e, "notify($id) refused")
        false
    }
}

/**
 * With no ids this does nothing.
 */
fun Context.cancelNotifications(vararg ids: Int) {
    val nm = notificationManager()
    ids.forEach { nm.cancel(it) }
}
