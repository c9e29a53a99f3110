/*
 * Accessibility service that reports foreground app changes to the rest of the app. On
 * window-state events it sends a broadcast carrying the package name, limited to the app's own
 * package. It skips events with a blank package, the app's own overlay-class windows, and cases
 * where BiancaApplication.isNotifyEnabled is false. On connection it creates the overlay
 * controller when RazerUsbDeviceManager.instance is available. It then replaces its service info
 * so it receives only window-state events and asks to filter key events. Configuration changes are
 * passed on to that overlay controller.
 */
package com.daltanor.bianca.model

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Intent
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.manager.RazerUsbDeviceManager
import com.daltanor.bianca.overlay.OverlayController
import timber.log.Timber

class NexusAccessibilityService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (event == null) return
        when (event.eventType) {
            AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED -> {
                Timber.d("window changed to package name: ${event.packageName ?: ""}, class: ${event.className}")
                // The broadcast goes out only when needToNotify approves, and the event's package
                // name is its only extra.
                if (needToNotify(event)) {
                    val packageName = event.packageName.toString()
                    val intent = Intent("com.daltanor.bianca.foreground.changed")
                    intent.putExtra("packageName", packageName)
                    // setPackage restricts delivery to receivers inside the app's own package.
                    intent.setPackage(BiancaApplication.appContext.packageName)
                    BiancaApplication.appContext.sendBroadcast(intent)
                }
            }
        }
    }

    /**
     * Checks run in order: a blank package is rejected first, then this app's windows of the
     * overlay class, and only then does the global notify flag decide.
     */
    private fun needToNotify(event: AccessibilityEvent): Boolean {
        if (event.packageName.isNullOrBlank()) return false
        if (event.packageName == "com.daltanor.bianca" && event.className == OVERLAY_CLASS) return false
        return BiancaApplication.isNotifyEnabled
    }

    override fun onInterrupt() {
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        Timber.d("onServiceConnected")
        // The overlay is only created once RazerUsbDeviceManager exists; otherwise connection proceeds
        // without it.
        RazerUsbDeviceManager.instance?.let { serviceManager ->
            OverlayController.getOrCreate(this, serviceManager)
        }

        // Assigning serviceInfo replaces the service's configuration at runtime. Because
        // eventTypes is limited to window-state changes, onAccessibilityEvent only needs that one
        // branch.
        val info = AccessibilityServiceInfo()
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC
        info.flags = AccessibilityServiceInfo.FLAG_REQUEST_FILTER_KEY_EVENTS
        this.serviceInfo = info
    }

    /**
     * Passes every key event to the base implementation and returns its result unchanged.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean {
        return super.onKeyEvent(event)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Toast.makeText(BiancaApplication.appContext, "accessibility onUnbind", Toast.LENGTH_SHORT).show()
        return super.onUnbind(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // getOrCreate can create the controller here if the manager was not yet available at
        // connection time. It is skipped when the manager instance is still null.
        RazerUsbDeviceManager.instance?.let { serviceManager ->
            OverlayController.getOrCreate(this, serviceManager).onConfigurationChanged(newConfig)
        }
    }

    companion object {
        /**
         * Builds the "package/class" component string, with the application package written in
         * directly.
         */
        fun getServiceName(): String {
            return "com.daltanor.bianca/${NexusAccessibilityService::class.java.name}"
        }

        private const val OVERLAY_CLASS = "android.widget.FrameLayout"
    }
}
