/*
 * Callback that tells the given above-image layout helper to hide its game name text.
 */
package com.daltanor.bianca.ui.landing.adapter

private class PcDesktopViewHolderBindHideGameNameText(private val helper: LandingItemAdapter.AboveImageLayoutHelper) :
    Function0<Unit> {
    override fun invoke() {
        this.helper.hideGameNameText()
    }
}
