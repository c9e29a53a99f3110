package com.daltanor.bianca.ui.landing

import android.content.Intent
import androidx.core.graphics.Insets

/**
 * What LandingActivity asks of its landing fragment, M3 or not.
 */
interface ILandingFragment {
    val landingViewModel: LandingViewModel

    val landingActivity: LandingActivity?

    fun onSystemBarInsetsChanged(insets: Insets)

    /** Returns true when the request was taken. */
    fun scrollToRow(rowId: String): Boolean

    /** Scrolls to (and optionally clicks) an item of the discovery row with the analytics key. */
    fun scrollToLandingItem(
        playlistAnalyticsKey: String,
        appId: String?,
        articleId: String?,
        razerIdRequired: Boolean,
        performClick: Boolean
    ): Boolean

    /** Handles a push-notification payload; returns true when it was taken. */
    fun handleFcmPayload(intent: Intent): Boolean
}
