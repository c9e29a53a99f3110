/*
 * Function object that builds an adapter-inner PcAppViewHolderHelper from the 16x9 holder, its
 * above-image layout helper, its show-computer-name flag and its game image.
 */
package com.daltanor.bianca.ui.landing.adapter

private class PcApp16x9ViewHolderPcAppViewHolderHelper(
    private val adapter: LandingItemAdapter,
    private val holder: LandingItemAdapter.PcApp16x9ViewHolder
) : Function0<LandingItemAdapter.PcAppViewHolderHelper> {
    override fun invoke(): LandingItemAdapter.PcAppViewHolderHelper {
        // The holder's properties are read when this runs, so the helper gets their values at that
        // moment.
        return this.adapter.PcAppViewHolderHelper(
            this.holder,
            this.holder.aboveImageLayoutHelper,
            this.holder.isShowComputerName,
            this.holder.gameImage
        )
    }
}
