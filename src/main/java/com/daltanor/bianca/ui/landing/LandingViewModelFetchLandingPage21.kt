/*
 * Passes each discovery result emitted by a flow to the view model, which rebuilds the landing
 * page from it and then stores the result's error as the last fetch error.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.DiscoveryData
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class FetchLandingPageCollector(
    private val tag: String,
    private val logTag: String,
    private val viewModel: LandingViewModel
) : FlowCollector<Result<DiscoveryData>> {

    override suspend fun emit(fetched: Result<DiscoveryData>) {
        Timber.i("$tag: $logTag. getDiscoveryData. collect $fetched")
        // The error is recorded only after the page rebuild returns.
        viewModel.createLandingPage(fetched)
        viewModel.lastFetchLandingPageError = fetched.errorOrNull()
    }
}
