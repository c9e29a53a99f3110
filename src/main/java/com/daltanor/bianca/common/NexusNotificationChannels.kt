/*
 * Sets up the app's notification channels. init first deletes the channel ids listed as deprecated
 * in resources. It then creates a high-importance default channel and a low-importance
 * foreground-service channel with private lockscreen visibility. Both are lateinit, so init must
 * run before either is read, or reading throws UninitializedPropertyAccessException;
 * campaignChannel just returns the default channel.
 */
package com.daltanor.bianca.common

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.daltanor.bianca.R
import com.daltanor.bianca.util.notificationManager

object NexusNotificationChannels {
    lateinit var defaultChannel: NotificationChannel

    val campaignChannel: NotificationChannel
        get() = defaultChannel

    lateinit var foregroundServiceChannel: NotificationChannel

    fun init(ctx: Context) {
        val nm = ctx.notificationManager()

        // Delete deprecated notification channels
        ctx.resources.getStringArray(R.array.deprecated_notification_channel_ids).toList()
            .forEach { ctx.notificationManager().deleteNotificationChannel(it) }

        defaultChannel = NotificationChannel(
            ctx.getString(R.string.default_notification_channel_id),
            ctx.getString(R.string.default_notification_channel_name),
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            // A creation failure is logged, not thrown, and the field is still assigned.
            nm.createNotificationChannelSafely(this)
        }

        foregroundServiceChannel = NotificationChannel(
            ctx.getString(R.string.foreground_service_notification_channel_id),
            ctx.getString(R.string.razer_nexus),
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
            nm.createNotificationChannelSafely(this)
        }
    }
}
