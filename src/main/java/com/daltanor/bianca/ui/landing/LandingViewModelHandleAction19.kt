/*
 * When a package starts installing, may queue focus on the "my_games" row for that package.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.model.PendingFocus

internal fun LandingViewModel.packageInstallTask(event: LandingAction.OnPackageDidStartInstall) {
    // Neuron packages get no focus handling.
    if (with(NeuronUtil) { event.packageName.isNeuronPackageName() }) return

    val trackingInfo = appInstallRepository.getAllTrackingInfos()[event.packageName]
    // A package with no tracking info, or with an entry that is not just created, leaves
    // pendingFocus unchanged.
    if (trackingInfo != null && trackingInfo.isJustCreated) {
        pendingFocus = PendingFocus("my_games", event.packageName)
    }
}
