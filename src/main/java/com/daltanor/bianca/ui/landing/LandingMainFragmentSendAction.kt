/*
 * Exposes the fragment's sendAction as a (LandingAction) -> Unit value that forwards each action
 * unchanged.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.behavior.LandingAction

internal class LandingMainFragmentSendAction(private val receiver: LandingMainFragment) :
    Function1<LandingAction, Unit> {
    override fun invoke(action: LandingAction) {
        receiver.sendAction(action)
    }
}
