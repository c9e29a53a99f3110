package com.daltanor.bianca.ui.landing.adapter

/**
 * Function object that builds an adapter-inner IndicatorsHelper around the square view holder's
 * item view, returning a new instance on each call.
 */
private class LandingSquareViewHolderIndicatorsHelper(
    private val adapter: LandingItemAdapter,
    private val holder: LandingItemAdapter.LandingSquareViewHolder
) : Function0<LandingItemAdapter.IndicatorsHelper> {
    override fun invoke(): LandingItemAdapter.IndicatorsHelper {
        return this.adapter.IndicatorsHelper(this.holder.itemView)
    }
}
