package com.daltanor.bianca.ui.landing.adapter

import com.daltanor.bianca.ui.landing.model.LandingItem
import kotlinx.coroutines.delay

/**
 * Waits [retryDelayMs] and then updates the footer of [holder] for [landingItem] without
 * further delay.
 */
private suspend fun updateFooterAfterDelay(
    retryDelayMs: Long,
    holder: LandingMainAdapter.LandingRowViewHolder,
    landingItem: LandingItem
) {
    // delay is cancellable; if the calling job is cancelled, the footer never updates.
    delay(retryDelayMs)
    holder.updateFooterForLandingItem(landingItem, 0)
}
