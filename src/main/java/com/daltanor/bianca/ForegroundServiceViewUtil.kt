/*
 * Builds the notification a foreground service shows: silent, posted to the foreground-service
 * channel, with the title as big text and an optional progress bar. Tapping it opens
 * LandingActivity through an immutable PendingIntent. Priority defaults to PRIORITY_MIN.
 */
package com.daltanor.bianca

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.daltanor.bianca.common.Constant
import com.daltanor.bianca.common.NexusNotificationChannels
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.ui.landing.LandingActivity
import kotlin.math.roundToInt

object ForegroundServiceViewUtil {
    val NOTIFICATION_CHANNEL_ID = NexusNotificationChannels.foregroundServiceChannel.id

    fun createForegroundNotification(
        context: Context,
        title: String,
        showProgress: Boolean = false,
        progress: Float? = null,
        priority: Int = NotificationCompat.PRIORITY_MIN
    ): Notification {
        val notificationIntent = Intent(context, LandingActivity::class.java)
        // Request code 0 and an equal intent on every call make each call resolve to the same
        // PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // Set up a basic text style for the notification
        val notificationStyle = NotificationCompat.BigTextStyle()
            .bigText(title)

        val notificationBuilder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL)
        notificationBuilder.setPriority(priority)
        // A builder holds a single style, so the BigTextStyle set in the chain below replaces this
        // one.
        notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        notificationBuilder
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setSilent(true)
            .setSmallIcon(Constant.NOTIFICATION_ICON)
            .setColor(getColorExt(R.color.accent))
            .setContentIntent(pendingIntent)
            .setStyle(notificationStyle)

        if (showProgress) {
            // Progress is a fraction scaled to percent: 0.426 gives 43, and null gives 0 with an
            // indeterminate bar.
            val percentage = ((progress ?: 0F) * 100).roundToInt()
            val indeterminate = progress == null
            notificationBuilder.setProgress(100, percentage, indeterminate)
        }

        // Built first because the flag is set on the Notification itself; the assignment replaces
        // any flags the builder set.
        val notification = notificationBuilder.build()

        // Mark the notification as belonging to a foreground service
        notification.flags = Notification.FLAG_FOREGROUND_SERVICE
        return notification
    }
}
