/*
 * Fetches the floating header fragment hosted in the binding's landing header container on every
 * invocation.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader

internal class LandingFloatingHeaderProvider(
    private val fragment: M3LandingMainFragment
) : () -> M3LandingFloatingHeader {
    override fun invoke(): M3LandingFloatingHeader {
        return fragment.binding.landingHeader.getFragment<M3LandingFloatingHeader>()
    }
}
