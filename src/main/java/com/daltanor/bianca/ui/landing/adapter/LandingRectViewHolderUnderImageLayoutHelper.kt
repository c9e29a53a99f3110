package com.daltanor.bianca.ui.landing.adapter

/**
 * Function object that builds an UnderImageLayoutHelper, an inner class of the given adapter,
 * around the rect view holder's item view, returning a new instance on each call.
 */
private class LandingRectViewHolderUnderImageLayoutHelper(
    private val adapter: LandingItemAdapter,
    private val holder: LandingItemAdapter.LandingRectViewHolder
) : Function0<LandingItemAdapter.UnderImageLayoutHelper> {
    override fun invoke(): LandingItemAdapter.UnderImageLayoutHelper {
        return this.adapter.UnderImageLayoutHelper(this.holder.itemView)
    }
}
