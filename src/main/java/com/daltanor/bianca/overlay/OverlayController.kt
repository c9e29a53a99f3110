package com.daltanor.bianca.overlay

import android.accessibilityservice.AccessibilityService
import android.content.res.Configuration
import com.daltanor.bianca.manager.RazerUsbDeviceManager

/**
 * The overlay as [com.daltanor.bianca.model.NexusAccessibilityService] sees it: one per connected
 * service, passing screen changes to the running overlay ([OverlayHud] in [OverlayService]).
 */
class OverlayController private constructor(
    val service: AccessibilityService,
    val usbDeviceManager: RazerUsbDeviceManager,
) {
    fun onConfigurationChanged(newConfig: Configuration) {
        OverlayHud.activeHud?.onConfigurationChanged(newConfig)
    }

    companion object {
        @Volatile
        private var controller: OverlayController? = null

        @Synchronized
        fun getOrCreate(service: AccessibilityService, serviceManager: RazerUsbDeviceManager): OverlayController =
            controller?.takeIf { it.service === service }
                ?: OverlayController(service, serviceManager).also { controller = it }
    }
}
