/*
 * Sealed set of states, each exposing an optional controller: the three attached-device classes
 * require a non-null one, while NoDeviceAttached always returns null.
 */
package com.daltanor.bianca.m3.settings.no_controller

import com.daltanor.bianca.model.device.ControllerDevice

sealed class UnconnectedState {
    abstract val controller: ControllerDevice?

    class KishiV1Attached(
        override val controller: ControllerDevice
    ) : UnconnectedState()

    /**
     * Only state whose controller is narrowed to RazerDevice.
     */
    class RazerDeviceWithoutPermissionAttached(
        override val controller: ControllerDevice.RazerDevice
    ) : UnconnectedState()

    class GenericDeviceAttached(override val controller: ControllerDevice) :
        UnconnectedState()

    data object NoDeviceAttached : UnconnectedState() {
        override val controller: Nothing? = null
    }
}
