/*
 * Lists the reasons attached to permission requests. Each has a maxShowCount that defaults to
 * Int.MAX_VALUE, and only MediaProjectionAndroid14 sets it, to 2.
 */
package com.daltanor.bianca.ui.permissions

import android.os.Build
import com.daltanor.bianca.common.extension.isGooglePixel
import com.daltanor.bianca.common.isAboveOrEqual

enum class PermissionReason(val maxShowCount: Int = Int.MAX_VALUE) {
    AudioHapticsInterrupted,
    AllPermissionsForHaptics,
    MediaProjectionAndroid14(2),
    UsageAccessForVirtualController,
    ManageOverlayForIndicatorAndMapping,
    ManageOverlayForAdvancedFunctionality,
    UsageAccessForScreenshotAndRecording,
    DisplayPopupInBackgroundForNexusButton;

    companion object {
        fun mediaProjectionReason(): PermissionReason? {
            // Returns the reason only on API 34 (UPSIDE_DOWN_CAKE) or later, on devices that
            // isGooglePixel accepts. Every other device gets null.
            return if (isAboveOrEqual(Build.VERSION_CODES.UPSIDE_DOWN_CAKE) && isGooglePixel()) {
                MediaProjectionAndroid14
            } else {
                null
            }
        }
    }
}
