/*
 * Turns the controller manager's device reports into a three-value ControllerInfo and publishes it
 * through LiveData. At construction it registers as a state callback and emits the currently
 * attached controller, so observers get a value immediately. It emits again on each change and
 * unregisters in onCleared. The value is assigned directly, so these calls must happen on the main
 * thread.
 */
package com.daltanor.bianca.m3.settings.no_controller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.KishiV1Device

class M3NoControllerViewModel(
    private val controllerManager: IControllerManager
): ViewModel(), IControllerManager.ControllerStateCallback {
    enum class ControllerInfo {
        NO_DEVICE,
        KISHI_V1_DEVICE,
        GENERIC_DEVICE
    }

    private val _controllerInfoLiveData = MutableLiveData<ControllerInfo>()
    val controllerInfoLiveData: LiveData<ControllerInfo> = _controllerInfoLiveData

    /**
     * A null device falls to the else branch, so no attached controller at startup gives
     * NO_DEVICE.
     */
    private fun emitControllerInfo(controllerDevice: ControllerDevice?) =
        when (controllerDevice){
            is KishiV1Device -> {
                // The Kishi check comes first, so a KishiV1Device reports KISHI_V1_DEVICE even if
                // a later branch would also match it.
                _controllerInfoLiveData.value = ControllerInfo.KISHI_V1_DEVICE
            }
            is ControllerDevice.GenericDevice -> {
                _controllerInfoLiveData.value = ControllerInfo.GENERIC_DEVICE
            }
            is ControllerDevice.NoDevice -> {
                _controllerInfoLiveData.value = ControllerInfo.NO_DEVICE
            }
            else -> {
                _controllerInfoLiveData.value = ControllerInfo.NO_DEVICE
            }
        }

    init {
        // Registers before reading attachedController, so a change that lands between the two
        // steps still reaches onControllerChanged.
        controllerManager.registerControllerStateCallback(this)
        emitControllerInfo(controllerManager.attachedController)
    }

    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        super.onControllerChanged(controllerDevice)
        emitControllerInfo(controllerDevice)
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters so the manager stops calling back into a cleared view model.
        controllerManager.unregisterControllerStateCallback(this)
    }
}
