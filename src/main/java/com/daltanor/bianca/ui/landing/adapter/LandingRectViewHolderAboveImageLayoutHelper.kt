package com.daltanor.bianca.ui.landing.adapter

/**
 * Function object that builds an AboveImageLayoutHelper, an inner class of the given adapter,
 * around the rect view holder's item view, returning a new instance on each call.
 */
private class LandingRectViewHolderAboveImageLayoutHelper(
    private val adapter: LandingItemAdapter,
    private val holder: LandingItemAdapter.LandingRectViewHolder
) : Function0<LandingItemAdapter.AboveImageLayoutHelper> {
    override fun invoke(): LandingItemAdapter.AboveImageLayoutHelper {
        return this.adapter.AboveImageLayoutHelper(this.holder.itemView)
    }
}
