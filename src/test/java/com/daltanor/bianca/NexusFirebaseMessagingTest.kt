/*
 * Hands NexusFirebaseMessagingService the intent the messaging SDK would give it and checks the
 * notification that results. message builds that intent. deliver notes how many notifications are
 * shown, creates the service, passes the intent to handleIntent and waits for one more
 * notification. The tests first mark the legal terms accepted and the welcome completed. They then
 * read each notification's title, text and content intent through the shadow NotificationManager.
 */
package com.daltanor.bianca

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.daltanor.bianca.model.pref.OobePref
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.ui.landing.LandingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A push message, delivered as the Firebase SDK delivers it, shows a notification that opens Landing. */
@RunWith(RobolectricTestRunner::class)
class NexusFirebaseMessagingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the app's NotificationManager; its allNotifications lists every notification
     * posted so far in this test.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** The intent the messaging SDK hands its service for a notification message with [messageId]. */
    private fun message(messageId: String, title: String) = Intent("com.google.android.c2dm.intent.RECEIVE").apply {
        // The message id is expected back on the content intent, which lets a test tell which
        // message a notification opens.
        putExtra("google.message_id", messageId)
        putExtra("from", "1234567890")
        putExtra("gcm.n.e", "1")
        putExtra("gcm.notification.title", title)
        putExtra("gcm.notification.body", "New games this week")
    }

    private fun deliver(intent: Intent) {
        // The count before delivery; the wait below ends as soon as any notification beyond it is
        // shown.
        val shown = notifications.allNotifications.size
        val service = Robolectric.buildService(NexusFirebaseMessagingService::class.java).create().get()
        // handleIntent is the entry point the test calls in place of the SDK's own delivery, with
        // the service already created.
        service.handleIntent(intent)
        // Waits at most 100 rounds of idling the main looper and sleeping 20 ms, about two
        // seconds, and returns early on a new notification. If none appears it simply returns, and
        // the assertions after it fail.
        repeat(100) { if (notifications.allNotifications.size > shown) return; ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    @Test
    fun messageAfterFirstRunSetupOpensLanding() {
        UserPref.setAllLegalTermsAccepted(true)
        OobePref.isWelcomeCompleted = true

        deliver(message("m-1", "Weekly picks"))

        // single() also fails if the delivery showed more than one notification.
        val notification = notifications.allNotifications.single()
        assertEquals("Weekly picks", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("New games this week", notification.extras.getString(Notification.EXTRA_TEXT))
        // savedIntent is the Intent the PendingIntent was made from, so its component and extras
        // are what a tap would open.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(LandingActivity::class.java.name, opens.component!!.className)
        assertEquals("m-1", opens.getStringExtra("google.message_id"))
    }

    @Test
    fun eachShownMessageOpensItsOwnData() {
        UserPref.setAllLegalTermsAccepted(true)
        OobePref.isWelcomeCompleted = true

        deliver(message("msg-c2", "Weekly picks"))
        // Only the second message carries a click action, so the assertions below fail if the two
        // notifications open the same data.
        deliver(message("msg-c3", "Settings tips").apply { putExtra("gcm.notification.click_action", "nexus://settings") })

        // Maps each notification's title to the intent a tap opens; the two titles differ, so
        // neither entry overwrites the other.
        val opened = notifications.allNotifications.associate { it.extras.getString(Notification.EXTRA_TITLE) to shadowOf(it.contentIntent).savedIntent }
        assertEquals("msg-c2", opened["Weekly picks"]!!.getStringExtra("google.message_id"))
        assertNull(opened["Weekly picks"]!!.getStringExtra("click_action"))
        assertEquals("msg-c3", opened["Settings tips"]!!.getStringExtra("google.message_id"))
        assertEquals("nexus://settings", opened["Settings tips"]!!.getStringExtra("click_action"))
    }
}
