/*
 * Posts and cancels notifications on the default channel for any implementer. showTempNotification
 * falls back to a toast when notifications are disabled. Otherwise it posts an auto-cancelling
 * notification under the fixed temp id, which cancelPermissionNotification and
 * hideAllTempNotificationMessage later remove. showPairingNotification posts a persistent
 * notification under an id chosen by the caller. isActivityFinishing is declared for implementers
 * but not read by these default methods.
 */
package com.daltanor.bianca.common

import android.app.PendingIntent
import android.content.Context
import com.daltanor.bianca.common.extension.areNotificationsEnabled
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.util.NotificationUtils
import com.daltanor.bianca.util.cancelNotifications
import com.daltanor.bianca.util.notify
import timber.log.Timber

interface TempNotificationHelper {
    val isActivityFinishing: Boolean

    fun showTempNotification(context: Context, title: String, contentIntent: PendingIntent?) {
        // check to see if notification can be triggered
        if (!context.areNotificationsEnabled()) {
            // The toast replaces the notification entirely, so contentIntent is dropped on this
            // path.
            context.toast(title)
            return
        }
        val messageText = title
        val channel = NexusNotificationChannels.defaultChannel
        // This id must match cancelPermissionNotification, or the cancel will miss this
        // notification.
        if (!context.notify(
                NexusNotificationIds.TEMP_NOTIFICATION_ID,
                NotificationUtils.createNotification(
                    context,
                    channel,
                    messageText,
                    "",
                    contentIntent,
                    isAutoCancel = true
                ),
                channel
            )
        ) {
            // A failed notify is only logged here; there is no toast fallback as in the disabled
            // case.
            Timber.w("showTempNotification: Cannot call this if app doesn't have permission")
        }
    }

    fun cancelPermissionNotification(context: Context) {
        context.cancelNotifications(NexusNotificationIds.TEMP_NOTIFICATION_ID)
    }

    fun hideAllTempNotificationMessage(context: Context) {
        // Only the single temp id is cancelled, so pairing notifications posted under other ids
        // stay visible.
        cancelPermissionNotification(context)
    }

    fun showPairingNotification(context: Context, id: Int, title: String, msg: String): Boolean {
        // return true if successfully wrote
        val channel = NexusNotificationChannels.defaultChannel
        // isAutoCancel is false and there is no content intent, so the notification stays until
        // cancelled with the same id; the result of notify is returned as is.
        return context.notify(
            id,
            NotificationUtils.createNotification(
                context,
                channel,
                title,
                msg,
                null,
                isAutoCancel = false
            ),
            channel
        )
    }
}
