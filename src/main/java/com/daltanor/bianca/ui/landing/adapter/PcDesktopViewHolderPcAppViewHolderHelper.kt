package com.daltanor.bianca.ui.landing.adapter

private class PcDesktopViewHolderPcAppViewHolderHelper(
    private val adapter: LandingItemAdapter,
    private val holder: LandingItemAdapter.PcDesktopViewHolder
) : Function0<LandingItemAdapter.PcAppViewHolderHelper> {
    override fun invoke(): LandingItemAdapter.PcAppViewHolderHelper {
        // The holder's aboveImageLayoutHelper, isShowComputerName and ivDesktopWallpaper are read when
        // invoked, not at construction.
        return this.adapter.PcAppViewHolderHelper(
            this.holder,
            this.holder.aboveImageLayoutHelper,
            this.holder.isShowComputerName,
            this.holder.ivDesktopWallpaper
        )
    }
}
