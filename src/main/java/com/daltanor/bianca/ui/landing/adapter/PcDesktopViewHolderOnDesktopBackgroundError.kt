package com.daltanor.bianca.ui.landing.adapter

/**
 * Stateless object, so one shared instance serves every holder.
 */
private object PcDesktopViewHolderOnDesktopBackgroundError : Function1<Throwable, Unit> {
    override fun invoke(value: Throwable) {
        // Default handler ignores the error.
    }
}
