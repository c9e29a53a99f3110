/*
 * Turns navigation events from the OOBE view model into calls on the fragment or its host
 * activity. Each event is logged. When the fragment's activity is missing or is not an
 * OobeActivity, the cast yields null and none of the three events has any effect.
 */
package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.common.ui.selfForeground
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class NavigateToCollector(private val fragment: OobeFragment) : FlowCollector<NavigateTo> {
    override suspend fun emit(value: NavigateTo) {
        val activity = (fragment.activity as? OobeActivity)
        Timber.v("oobeViewModel.navigation observe = $value")
        when (value) {
            is NavigateTo.RequestPermission -> activity?.let {
                fragment.requestPermission(it, value.permission)
            }
            is NavigateTo.RazerIdSignIn -> activity?.let { fragment.startRazerIdSignIn(it) }
            is NavigateTo.SelfForeground -> activity?.selfForeground()
        }
    }
}
