/*
 * Callback that forwards an image-load failure to the holder's onImageError, passing the Throwable
 * through unchanged.
 */
package com.daltanor.bianca.ui.landing.adapter

private class LocalGameViewHolderSetupGameViewOnImageError(private val holder: LandingItemAdapter.LocalGameViewHolder) :
    Function1<Throwable, Unit> {
    override fun invoke(value: Throwable) {
        this.holder.onImageError(value)
    }
}
