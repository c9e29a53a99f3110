/*
 * A function object that forwards each LandingAction it receives to the fragment's sendAction.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.behavior.LandingAction

private class SendActionReference(
    private val receiver: M3LandingMainFragment,
) : (LandingAction) -> Unit {

    override fun invoke(action: LandingAction) {
        receiver.sendAction(action)
    }
}
