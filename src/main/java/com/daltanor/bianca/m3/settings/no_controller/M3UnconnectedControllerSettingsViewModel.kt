/*
 * Maps the controller manager's attached controller to an UnconnectedState for the settings page.
 * On creation it registers itself as a controller state callback and emits the current controller,
 * then maps again on every change. It unregisters in onCleared.
 */
package com.daltanor.bianca.m3.settings.no_controller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.KishiV1Device
import kotlinx.coroutines.launch

class M3UnconnectedControllerSettingsViewModel(
    private val controllerManager: IControllerManager
) : ViewModel(),
    IControllerManager.ControllerStateCallback {
    private val _stateLiveData = MutableLiveData<UnconnectedState>()
    val stateLiveData: LiveData<UnconnectedState> = _stateLiveData

    init {
        controllerManager.registerControllerStateCallback(this)
        emitControllerInfo(controllerManager.attachedController)
    }

    /**
     * The value is set inside viewModelScope, which runs on the main thread, so callbacks from
     * another thread still update the LiveData safely. KishiV1Device is tested first, so it wins
     * over any later branch it also matches.
     */
    private fun emitControllerInfo(controller: ControllerDevice) = viewModelScope.launch {
        _stateLiveData.value = when (controller) {
            is KishiV1Device -> UnconnectedState.KishiV1Attached(controller)
            is ControllerDevice.GenericDevice -> UnconnectedState.GenericDeviceAttached(controller)
            is ControllerDevice.NoDevice -> UnconnectedState.NoDeviceAttached
            is ControllerDevice.RazerDevice -> {
                // Only an explicit false counts as missing permission; true or null both map to
                // GenericDeviceAttached.
                if (controller.getHasPermission() == false) {
                    UnconnectedState.RazerDeviceWithoutPermissionAttached(controller)
                } else {
                    UnconnectedState.GenericDeviceAttached(controller)
                }
            }
        }
    }

    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        super.onControllerChanged(controllerDevice)
        emitControllerInfo(controllerDevice)
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops the manager from calling back into a cleared view model.
        controllerManager.unregisterControllerStateCallback(this)
    }
}
