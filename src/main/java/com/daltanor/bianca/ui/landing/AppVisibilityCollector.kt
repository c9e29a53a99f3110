/*
 * Passes each app visibility change to the review helper; when the app becomes hidden (false), it
 * also cancels any pending PC app fetch job.
 */
package com.daltanor.bianca.ui.landing

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class AppVisibilityCollector(val viewModel: LandingViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.reviewHelper.onAppVisibilityChanged(value)
        if (!value) {
            Timber.v("Canceling pendingFetchPcAppsJob from maybeAutoFetchPcApps")
            viewModel.pendingFetchPcAppsJob?.cancel()
        }
    }
}
