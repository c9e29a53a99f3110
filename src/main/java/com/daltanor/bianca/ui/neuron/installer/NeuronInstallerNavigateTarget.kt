/*
 * Destinations the installer flow can send its UI to: a permission request, the download page, a
 * browser opened at an app's download address, or closing the flow.
 */
package com.daltanor.bianca.ui.neuron.installer

import android.net.Uri
import com.daltanor.bianca.model.enums.PermissionType

sealed class NeuronInstallerNavigateTarget {
    class RequestPermissions(val missingPermissions: List<PermissionType>) :
        NeuronInstallerNavigateTarget()

    object ShowDownloadPage : NeuronInstallerNavigateTarget()

    class OpenBrowserForAppDownload(
        val uri: Uri,
        val appPackageName: String,
        val appName: String,
    ) : NeuronInstallerNavigateTarget()

    /**
     * Defaults to false, so a plain Finish() reports that no install was started.
     */
    class Finish(val didStartInstall: Boolean = false) : NeuronInstallerNavigateTarget()

}
