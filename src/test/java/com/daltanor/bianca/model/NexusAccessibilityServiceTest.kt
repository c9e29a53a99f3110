/*
 * Checks which accessibility events NexusAccessibilityService turns into foreground-changed
 * broadcasts. Four events go in: a window from another app, a window of the app itself, a click,
 * and a window sent while notifications are off. Only the first may produce a broadcast. The
 * try/finally restores the static isNotifyEnabled flag, so later tests see it on.
 */
package com.daltanor.bianca.model

import android.view.accessibility.AccessibilityEvent
import com.daltanor.bianca.BiancaApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The accessibility service tells the app which app came to the foreground, but not for its own overlay window. */
@RunWith(RobolectricTestRunner::class)
class NexusAccessibilityServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun windowOf(pkg: String, cls: String) = AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
        packageName = pkg
        className = cls
    }

    /**
     * Keeps only the foreground-changed broadcasts and maps each one to its packageName extra.
     */
    private fun sent() = shadowOf(app).broadcastIntents.filter { it.action == "com.daltanor.bianca.foreground.changed" }
        .map { it.getStringExtra("packageName") }

    @Test
    fun windowChangesAreBroadcastExceptTheOverlaysOwn() {
        val service = Robolectric.setupService(NexusAccessibilityService::class.java)
        service.onAccessibilityEvent(windowOf("com.game.racer", "com.game.racer.MainActivity"))
        service.onAccessibilityEvent(windowOf(app.packageName, "android.widget.FrameLayout"))
        // A click is not a window state change, so it must not be broadcast even though it names
        // another package.
        service.onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED).apply { packageName = "com.game.other" })
        BiancaApplication.isNotifyEnabled = false
        try {
            service.onAccessibilityEvent(windowOf("com.game.hidden", "Main"))
        } finally {
            BiancaApplication.isNotifyEnabled = true
        }

        assertEquals(listOf("com.game.racer"), sent())
        // The broadcast is addressed to the app's own package.
        assertEquals(app.packageName, shadowOf(app).broadcastIntents.last { it.action == "com.daltanor.bianca.foreground.changed" }.`package`)
    }
}
