/*
 * On every package event, logs the event, clears the view model's cached installed apps and
 * dispatches a ReloadUI action.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.PackageEvent
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class PackageEventCollector(val viewModel: LandingViewModel) : FlowCollector<PackageEvent> {
    override suspend fun emit(value: PackageEvent) {
        Timber.v("appInstallRepository: packageEventFlow: $value")
        // The cache is cleared first so the reload that follows cannot reuse it.
        viewModel.clearCachedInstalledApps()
        viewModel.handleAction(LandingAction.ReloadUI)
    }
}
