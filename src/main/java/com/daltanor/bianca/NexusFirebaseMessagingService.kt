/*
 * Turns incoming FCM messages into campaign-channel notifications, but only when the
 * show-received-message setting is on, notifications are enabled and the message has a
 * notification payload. onMessageReceived launches the work on the injected global scope,
 * onMessageReceivedImpl checks those conditions, and toAndroidNotification builds the
 * notification. The tap target is either the landing activity, carrying the click action and
 * message id as extras, or a VIEW intent for a URI click action. That target is wrapped in a
 * PendingIntent keyed by the same title-derived id the notification is posted under. The Intent
 * extensions let a receiving screen detect and strip those extras.
 */
package com.daltanor.bianca

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import com.daltanor.bianca.common.NexusNotificationChannels
import com.daltanor.bianca.common.NexusNotificationIds
import com.daltanor.bianca.common.extension.areNotificationsEnabled
import com.daltanor.bianca.common.extension.download
import com.daltanor.bianca.common.extension.toBitmap
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.model.pref.OobePref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.util.MD5
import com.daltanor.bianca.util.notificationManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class NexusFirebaseMessagingService : Hilt_NexusFirebaseMessagingService() {
    @Inject
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    // generate a notification id from the title within the campaign notification id range
    private fun generateNotificationIdWithTitle(remoteMessage: RemoteMessage): Int {
        val range = NexusNotificationIds.CAMPAIGN_NOTIFICATION_ID_RANGE
        val bytes = ("title=" + remoteMessage.notification?.title).MD5()
        // Digest bytes are signed, so the sum can be negative; mod keeps the remainder between 0
        // and last minus first minus one, so the id is at least first and never equals last.
        // Example with a range of 1000..1999: a sum of -5 gives -5.mod(999) = 994, so the id is
        // 1994. A null title hashes as "title=null", so all untitled messages share one id, and a
        // null digest gives the id first.
        val sum = bytes?.sumOf { it.toInt() } ?: 0
        return sum.mod(range.last - range.first) + range.first
    }

    private fun getCustomClickAction(message: RemoteMessage): String? {
        // A click_action in the data payload wins over the notification's own click action; the
        // result is null when neither is set.
        val clickAction =
            message.data.getOrDefault(EXTRA_FCM_CLICK_ACTION, null)
        return clickAction ?: message.notification?.clickAction
    }

    private fun getUriIntentClickAction(message: RemoteMessage): Intent? {
        // only click actions that look like a URI open a VIEW intent
        return getCustomClickAction(message)
            ?.takeIf { it.contains("://") }
            ?.let { Intent(Intent.ACTION_VIEW, it.toUri()) }
    }

    private fun isPostNotificationOnReceive(): Boolean {
        return SettingPref.isShowReceivedMessage
    }

    private suspend fun onMessageReceivedImpl(remoteMessage: RemoteMessage) {
        Timber.v("onMessageReceived: ${remoteMessage.notification}")

        val notification = remoteMessage.notification

        // Without a notification payload nothing is posted, which also keeps toAndroidNotification
        // from throwing on it.
        if (isPostNotificationOnReceive() && areNotificationsEnabled() && notification != null) {
            val notificationId = generateNotificationIdWithTitle(remoteMessage)
            Timber.v("onMessageReceived: generateNotificationIdWithTitle notificationId=$notificationId")
            notificationManager()
                .notify(notificationId, toAndroidNotification(remoteMessage))
        }
    }

    private suspend fun toAndroidNotification(
        remoteMessage: RemoteMessage,
        channelId: String = NexusNotificationChannels.campaignChannel.id,
    ): Notification {
        // Throws when the message has no notification payload; onMessageReceivedImpl checks for
        // one before calling.
        val rNotification =
            remoteMessage.notification ?: throw IllegalArgumentException("notification must not be null")
        val defaultIntent = getUriIntentClickAction(remoteMessage)

        Timber.v("toAndroidNotification: defaultIntent=$defaultIntent")

        val landingActivityIntent = Intent(this, LandingActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Either value may be null; bundleOf still stores the key, and isFcmPayload later
            // counts only a non-empty message id.
            val pushNotificationClickAction =
                getCustomClickAction(remoteMessage).let {
                    EXTRA_FCM_CLICK_ACTION to it
                }
            val googleMsgId =
                remoteMessage.messageId.let { messageId ->
                    EXTRA_NAME_GOOGLE_FIREBASE_MESSAGE_ID to messageId
                }
            putExtras(bundleOf(pushNotificationClickAction, googleMsgId))
        }
        Timber.v("toAndroidNotification: landingActivityIntent=$landingActivityIntent")

        // The landing screen is used only after legal terms and welcome are done. Otherwise the
        // URI intent is used, which is null when the click action has no "://"; the notification
        // then has no content intent.
        val intent =
            if (UserPref.allLegalTermsAccepted && OobePref.isWelcomeCompleted) {
                landingActivityIntent
            } else {
                defaultIntent
            }

        Timber.v("toAndroidNotification: allLegalTermsAccepted=${UserPref.allLegalTermsAccepted}, isWelcomeCompleted=${OobePref.isWelcomeCompleted}")

        // The request code is the notification's id, so each shown notification keeps its own
        // PendingIntent; FLAG_UPDATE_CURRENT updates only the one a same-titled message replaces.
        val pendingIntent =
            intent?.let {
                PendingIntent.getActivity(
                    this,
                    generateNotificationIdWithTitle(remoteMessage),
                    it,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
            }

        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val title = rNotification.title
        val body = rNotification.body

        Timber.v("toAndroidNotification: title=$title, body=$body")
        Timber.v("toAndroidNotification: getCustomClickAction=${getCustomClickAction(remoteMessage)}")
        Timber.v("toAndroidNotification: imageUrl=${rNotification.imageUrl}")

        // Auto-cancel removes the notification on tap, public visibility shows its full content on
        // the lock screen, and a null pendingIntent leaves it without a tap action.
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification_nexus)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(sound)
            .setContentIntent(pendingIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // download the notification image off the main thread
        val bitmap = withContext(Dispatchers.IO) {
            val imageUrl = rNotification.imageUrl
            // A missing URL or a failed download gives null, and the notification is then built
            // without a large icon rather than failing.
            val bytes = imageUrl?.toString()?.download()?.getOrNull()
            bytes?.toBitmap()
        }

        // use the downloaded image as the large icon
        bitmap?.let {
            builder.setLargeIcon(it)
        }

        return builder.build()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // The callback returns at once; the notification, including its image download, is built
        // in the injected global scope rather than on the callback.
        globalScope.launch {
            onMessageReceivedImpl(message)
        }
    }
}

// Keys from firebase notification
internal const val EXTRA_FCM_CLICK_ACTION = "click_action"
internal const val EXTRA_NAME_GOOGLE_FIREBASE_MESSAGE_ID = "google.message_id"

/**
 * True only when the extras hold a non-empty string under the message id key, as landing intents
 * built above do when the message has an id.
 */
fun Intent.isFcmPayload(): Boolean {
    return getExtras()?.getString(EXTRA_NAME_GOOGLE_FIREBASE_MESSAGE_ID)?.isNotEmpty() == true
}

/**
 * Removes the message id and click action keys from the bundle returned by getExtras and returns
 * it; null when the intent has no extras.
 */
fun Intent.removeFcmPayload(): Bundle? {
    return getExtras()?.apply {
        remove(EXTRA_NAME_GOOGLE_FIREBASE_MESSAGE_ID)
        remove(EXTRA_FCM_CLICK_ACTION)
    }
}
