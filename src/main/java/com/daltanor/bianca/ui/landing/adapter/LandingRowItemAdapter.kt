/*
 * Specializes the landing item adapter for the items inside one landing row and sends its footer
 * updates to that row's view holder.
 */
package com.daltanor.bianca.ui.landing.adapter

import androidx.lifecycle.LifecycleOwner
import com.daltanor.bianca.manager.VideoPlayerViewManager
import com.daltanor.bianca.ui.custom.BoxArtImageProvider
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Every constructor argument except holder passes unchanged to LandingItemAdapter.
 */
class LandingRowItemAdapter(
    private val holder: LandingMainAdapter.LandingRowViewHolder,
    eventHandler: (LandingAction) -> Unit,
    owner: LifecycleOwner?,
    scope: CoroutineDispatcher,
    videoPlayerManager: VideoPlayerViewManager,
    boxArtImageProvider: BoxArtImageProvider
) : LandingItemAdapter(
    eventHandler,
    owner,
    scope,
    videoPlayerManager,
    boxArtImageProvider
) {
    /**
     * When an item gains focus, the footer request is delegated to the row holder given at
     * construction.
     */
    override fun updateFooter(focusedViewHolder: LandingItemViewHolder) {
        holder.updateFooterForFocusedViewHolder(focusedViewHolder)
    }
}
