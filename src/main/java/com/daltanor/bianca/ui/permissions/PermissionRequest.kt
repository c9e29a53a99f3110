/*
 * Pairs a permission type with an optional reason. It can also put overlay and background-popup
 * requests at the front of a list that asks for media projection on Android 14 and later.
 */
package com.daltanor.bianca.ui.permissions

import android.content.Context
import android.os.Build
import com.daltanor.bianca.common.extension.isDrawOverlaySupported
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.model.enums.PermissionType

data class PermissionRequest(
    val type: PermissionType,
    val reason: PermissionReason? = null
)

// Insert two special permissions at the front of the list if we are requesting media projection on Android 14+
fun MutableList<PermissionRequest>.insertSelfForegroundPermissionsForMediaProjection(context: Context) {
    /**
     * Returns without changes below API 34, on an empty list, when no request is for media
     * projection, or when drawing overlays is not supported.
     */
    if (!isAboveOrEqual(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
        return
    }

    if (this.isEmpty()) {
        return
    }

    val requestsMediaProjection =
        this.find { it.type.isMediaProjection }

    if (requestsMediaProjection != null) {
        if (context.isDrawOverlaySupported()) {
            this.add(
                0,
                PermissionRequest(
                    type = PermissionType.Overlay,
                    reason = PermissionReason.ManageOverlayForAdvancedFunctionality
                )
            )
            // This is also inserted at index 0, which pushes the overlay request to index 1. For
            // example, [MediaProjection] becomes [DisplayPopupInBackground, Overlay,
            // MediaProjection].
            this.add(
                0,
                PermissionRequest(
                    type = PermissionType.DisplayPopupInBackground,
                    reason = PermissionReason.DisplayPopupInBackgroundForNexusButton
                )
            )
        }
    }
}
