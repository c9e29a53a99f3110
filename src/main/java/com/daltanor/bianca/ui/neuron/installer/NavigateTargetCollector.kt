/*
 * Routes each navigate target emitted by the view model to the matching activity method. Because
 * emit waits for handle, later targets are not processed until the permission request has been
 * answered.
 */
package com.daltanor.bianca.ui.neuron.installer

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class NavigateTargetCollector(private val activity: M3NeuronInstallerActivity) :
    FlowCollector<NeuronInstallerNavigateTarget> {
    override suspend fun emit(navigateTarget: NeuronInstallerNavigateTarget) {
        Timber.i("navigateTarget=$navigateTarget")
        when (navigateTarget) {
            is NeuronInstallerNavigateTarget.Finish -> with(activity) {
                // with(activity) makes the activity the receiver for the two-argument finish,
                // which passes whether the install started together with the package name.
                finish(navigateTarget.didStartInstall, activity.streamClientPackageName)
            }

            is NeuronInstallerNavigateTarget.ShowDownloadPage -> activity.showDownloadPage()
            is NeuronInstallerNavigateTarget.RequestPermissions -> activity.handle(
                navigateTarget
            )

            is NeuronInstallerNavigateTarget.OpenBrowserForAppDownload -> with(activity) {
                openBrowserForAppDownload(
                    navigateTarget.uri,
                    navigateTarget.appPackageName,
                    navigateTarget.appName
                )
            }
        }
    }
}
