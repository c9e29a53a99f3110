package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.TrackingInfo
import com.daltanor.bianca.model.TrackingState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Any state other than Created or Failure counts as in progress and only updates progress.
 */
class TrackingInfoCollector(val viewModel: LandingViewModel) : FlowCollector<TrackingInfo> {
    override suspend fun emit(value: TrackingInfo) {
        if (value.state == TrackingState.Created || value.state == TrackingState.Failure) {
            // Created or failed: reload the whole landing page
            viewModel.reloadLandingPage()
        } else {
            // During the installation, only refresh the install progress
            viewModel.updateInstallProgress(value)
        }
    }
}
