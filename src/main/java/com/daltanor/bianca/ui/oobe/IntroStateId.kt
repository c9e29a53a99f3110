/*
 * Intro step identifiers; every step except Neuron requires an attached Razer product.
 */
package com.daltanor.bianca.ui.oobe

enum class IntroStateId(val isRazerProductAttachRequired: Boolean = true) {
    PressShareButton,
    PressOrHoldShareButton,
    PressNexusButton,
    RemapControls,
    Neuron(false)
}
