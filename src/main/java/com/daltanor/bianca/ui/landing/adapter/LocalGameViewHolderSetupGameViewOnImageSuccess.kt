/*
 * Callback that takes no arguments and reports a successful image load to the holder's
 * onImageSuccess.
 */
package com.daltanor.bianca.ui.landing.adapter

private class LocalGameViewHolderSetupGameViewOnImageSuccess(private val holder: LandingItemAdapter.LocalGameViewHolder) :
    Function0<Unit> {
    override fun invoke() {
        this.holder.onImageSuccess()
    }
}
