/*
 * Function object that builds an AboveImageLayoutHelper, an inner class of the given adapter,
 * around the desktop view holder's item view, returning a new instance on each call.
 */
package com.daltanor.bianca.ui.landing.adapter

private class PcDesktopViewHolderAboveImageLayoutHelper(
    private val adapter: LandingItemAdapter,
    private val holder: LandingItemAdapter.PcDesktopViewHolder
) : Function0<LandingItemAdapter.AboveImageLayoutHelper> {
    override fun invoke(): LandingItemAdapter.AboveImageLayoutHelper {
        return this.adapter.AboveImageLayoutHelper(this.holder.itemView)
    }
}
