/*
 * Holds the per-item and per-row state of the landing UI as value objects that compare by their
 * fields. The sealed class only groups them, because neither nested class extends it. The
 * launch-option flags on LandingItemState read false whenever no launch option is set.
 */
package com.daltanor.bianca.ui.landing.behavior

import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.model.TrackingInfo

sealed class LandingUIState {
    data class LandingItemState(
        val packageName: String,
        val launchOption: LaunchOption? = null,
        val trackingInfo: TrackingInfo? = null,
        val connectionState: ConnectionState? = null
    ) {
        /**
         * This is null when there is no tracking info, unlike the Boolean flags below, which fall
         * back to false.
         */
        val trackingInfoLastProgress: Float?
            get() = trackingInfo?.lastProgress

        val withHapticsOnController: Boolean
            get() = launchOption?.withHapticsOnController ?: false

        val withHapticsOnWirelessDevice: Boolean
            get() = launchOption?.withHapticsOnWirelessDevice ?: false

        val withOverlay: Boolean
            get() = launchOption?.withOverlay ?: false

        val withAutoControllerInputMode: Boolean
            get() = launchOption?.withAutoControllerInputMode ?: false

        val withoutControllerSupport: Boolean
            get() = launchOption?.withoutControllerSupport ?: false
    }
    data class LandingRowState(
        val connectionState: ConnectionState? = null
    )
}
