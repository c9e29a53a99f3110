/*
 * Builds a high-priority notification whose whole text shows when expanded. Posting it is left to
 * the caller.
 */
package com.daltanor.bianca.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.daltanor.bianca.common.Constant

object NotificationUtils {
    /**
     * Only the channel's id is used. The text fills both the one-line content and the big-text
     * style. A null contentIntent makes a tap open nothing.
     */
    fun createNotification(
        context: Context,
        channel: NotificationChannel,
        title: String,
        text: String,
        contentIntent: PendingIntent?,
        isAutoCancel: Boolean = true,
    ): Notification = NotificationCompat.Builder(context, channel.id)
        .setSmallIcon(Constant.NOTIFICATION_ICON)
        .setContentTitle(title)
        .setContentText(text)
        .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        .setContentIntent(contentIntent)
        .setAutoCancel(isAutoCancel)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .build()
}
