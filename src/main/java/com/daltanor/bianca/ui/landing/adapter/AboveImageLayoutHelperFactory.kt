/*
 * Creates a new above-image layout helper on every call, as an inner object of the given adapter
 * wrapping the PC-unavailable holder's itemView.
 */
package com.daltanor.bianca.ui.landing.adapter

/** Factory function creating new [LandingItemAdapter.AboveImageLayoutHelper]. */
private class AboveImageLayoutHelperFactory(
    private val adapter: LandingItemAdapter,
    private val holder: LandingItemAdapter.PcUnavailableViewHolder
) : () -> LandingItemAdapter.AboveImageLayoutHelper {
    override fun invoke(): LandingItemAdapter.AboveImageLayoutHelper =
        adapter.AboveImageLayoutHelper(holder.itemView)
}
