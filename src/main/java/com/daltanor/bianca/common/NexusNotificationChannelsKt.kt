/*
 * Creates a channel but catches any Throwable, logging it through Timber and logAndRecordException
 * instead of letting it propagate.
 */
@file:JvmName("NexusNotificationChannelsKt")

package com.daltanor.bianca.common

import android.app.NotificationChannel
import android.app.NotificationManager
import timber.log.Timber

fun NotificationManager.createNotificationChannelSafely(notificationChannel: NotificationChannel) {
    try {
        createNotificationChannel(notificationChannel)
    } catch (e: Throwable) {
        Timber.w(e)
        logAndRecordException(e)
    }
}
