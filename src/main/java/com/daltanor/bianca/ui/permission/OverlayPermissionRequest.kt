/*
 * Requests the draw-over-other-apps permission through the system settings, starting in ALLOW if
 * it is already granted.
 */
package com.daltanor.bianca.ui.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.daltanor.bianca.common.extension.hasDrawOverlayPermission

/**
 * Used to handle request for permissions to draw over applications
 */
class OverlayPermissionRequest(state: State = State.NONE) : PermissionRequest(state) {
    /**
     * The package URI opens the settings entry for this app.
     */
    override val requestIntent: Intent =
        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))

    /**
     * Replaces the constructor state only when the permission is already held.
     */
    init {
        if (hasPermission()) {
            this.state = State.ALLOW
        }
    }

    override fun hasPermission() = context.hasDrawOverlayPermission()
}
