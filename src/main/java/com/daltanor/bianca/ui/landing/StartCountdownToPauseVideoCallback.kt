/*
 * A (Long) -> Unit callback that ignores every tick it receives.
 */
package com.daltanor.bianca.ui.landing

private object StartCountdownToPauseVideoCallback : (Long) -> Unit {
    override fun invoke(tick: Long) {}
}
