/*
 * Events sent into the Neuron installer flow: start with the package to install, a download click,
 * detection of the installed app, and a permission result.
 */
package com.daltanor.bianca.ui.neuron.installer

import com.daltanor.bianca.ui.permissions.PermissionResponse

sealed class NeuronInstallerAction {
    class OnCreate(val installAppPackageName: String) : NeuronInstallerAction()
    object OnDownloadClicked : NeuronInstallerAction()
    object NeuronInstalled : NeuronInstallerAction()
    class OnPermissionResponse(val permissionResponse: PermissionResponse) :
        NeuronInstallerAction()
}
