/*
 * Sets the attached controller's interhaptics mode to ERM or design when a package is launched or
 * a Neuron game starts or stops. Every request goes through setInterHapticMode. It cancels any
 * pending request and launches a delayed coroutine in the global scope, so only the last request
 * made within one second reaches the controller. Nothing is sent if the attached controller does
 * not implement InterhapticsSupported.
 */
package com.daltanor.bianca.services

import android.content.Context
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.dfu.usb.command.InterHapticCommandProvider
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class ERMModeHelper(
    val context: Context,
    @GlobalCoroutineScope val globalScope: CoroutineScope,
    val controllerManager: IControllerManager
) {
    /**
     * Pending delayed request, replaced on every call.
     */
    private var ermModeJob: Job? = null

    private fun setInterHapticMode(interhapticsModeParam: InterHapticCommandProvider.Usage?) {
        ermModeJob?.cancel()
        ermModeJob = globalScope.launch {
            // Debounce window. For example, onStartNeuronGame then onStopNeuronGame 300 ms later
            // cancels the first job, so only DESIGN_MODE is sent.
            delay(1000)
            if (isActive) {
                (controllerManager.attachedController as? InterhapticsSupported)?.apply {
                    Timber.v("setInterHapticMode: $interhapticsModeParam")
                    // Controller errors are swallowed here and never reach onPackageLaunch's
                    // onFailure.
                    runCatching {
                        setInterHapticMode(interhapticsModeParam)
                    }
                }
            }
        }
    }

    /**
     * Switches the controller to ERM mode when the launched package is the installed Neuron app,
     * otherwise to design mode.
     */
    fun onPackageLaunch(context: Context, controller: ControllerDevice, packageName: String) : Result<Unit> {
        // Only catches errors from choosing the mode and launching the job, since the controller
        // call runs later.
        return runCatching {
            setInterHapticMode(
                if (NeuronUtil.getInstalledNeuronPackageName(context) == packageName) { // the launched app is Neuron
                    InterHapticCommandProvider.Usage.ERM_MODE
                } else {
                    InterHapticCommandProvider.Usage.DESIGN_MODE
                }
            )
        }.onFailure {
            Timber.v("InterHapticMode error: ${it.message} for launchPackage $packageName")
        }
    }

    fun onStartNeuronGame() {
        setInterHapticMode(InterHapticCommandProvider.Usage.ERM_MODE)
    }

    fun onStopNeuronGame() {
        setInterHapticMode(InterHapticCommandProvider.Usage.DESIGN_MODE)
    }
}
