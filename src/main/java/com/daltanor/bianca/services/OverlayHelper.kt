/*
 * Passes each foreground app change reported through ForegroundAppMonitorListener straight to
 * OverlayHud.notifyForegroundChange, with the package name unchanged and no state kept here.
 */
package com.daltanor.bianca.services

import com.daltanor.bianca.ForegroundAppMonitorListener
import com.daltanor.bianca.overlay.OverlayHud

class OverlayHelper : ForegroundAppMonitorListener {

    private fun handleForegroundAppChangedForVirtualController(foregroundAppPkg: String) {
        OverlayHud.notifyForegroundChange(foregroundAppPkg)
    }

    override fun onForegroundAppChanged(foregroundAppPkg: String) {
        handleForegroundAppChangedForVirtualController(foregroundAppPkg)
    }
}
