package com.daltanor.bianca.ui.oobe

/**
 * Check for whether color blurs are ready for animation.
 */
internal class ColorBlursReadyCheck(private val fragment: OobeFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        // isAdded short-circuits, so binding is read only while the fragment is added.
        return fragment.isAdded && fragment.binding.colorBlursBackground.isReadyForAnimation(true)
    }
}
