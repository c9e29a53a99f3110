package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.common.ui.selfForeground
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

private class NavigateToCollector(
    private val fragment: M3OobeFragment
) : FlowCollector<NavigateTo> {
    /**
     * Every command is dropped when the fragment's activity is not an M3OobeActivity, including
     * when it is null because the fragment is detached.
     */
    override suspend fun emit(navigateTo: NavigateTo) {
        val activity = fragment.activity
        val oobe = activity as? M3OobeActivity

        Timber.v("oobeViewModel.navigation observe = $navigateTo")
        // Any other NavigateTo type is ignored by this collector.
        when (navigateTo) {
            is NavigateTo.RequestPermission -> {
                if (oobe != null) fragment.requestPermission(oobe, navigateTo.permission)
            }

            is NavigateTo.SelfForeground -> {
                if (oobe != null) oobe.selfForeground()
            }

            is NavigateTo.RazerIdSignIn -> {
                if (oobe != null) fragment.startRazerIdSignIn(oobe)
            }

            else -> {}
        }
    }
}
