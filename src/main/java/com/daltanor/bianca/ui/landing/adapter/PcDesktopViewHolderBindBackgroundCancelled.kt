/*
 * Callback that reports a cancelled background load by passing a new LoadImageCancelledException
 * to the holder's desktop background error handler.
 */
package com.daltanor.bianca.ui.landing.adapter

private class PcDesktopViewHolderBindBackgroundCancelled(private val holder: LandingItemAdapter.PcDesktopViewHolder) :
    Function0<Unit> {
    override fun invoke() {
        this.holder.onDesktopBackgroundError.invoke(LoadImageCancelledException())
    }
}
