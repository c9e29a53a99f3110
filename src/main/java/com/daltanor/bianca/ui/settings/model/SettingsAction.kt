/*
 * Lists the events the settings screen handles, each subclass carrying only the data that event
 * needs.
 */
package com.daltanor.bianca.ui.settings.model

import com.daltanor.bianca.model.device.ControllerDevice

sealed class SettingsAction {
    object InitUI : SettingsAction()
    class NeedUpdate(val canUpdate: Boolean) : SettingsAction()
    class ClickOption(val option: Option) : SettingsAction()
    class DeviceState(val controller: ControllerDevice) : SettingsAction() {
        /**
         * Recomputed on each read. It is true only for a RazerDevice whose isConnected returns
         * true, and false for any other device type.
         */
        val controllerConnected: Boolean
            get() {
                return if (controller is ControllerDevice.RazerDevice) {
                    controller.isConnected()
                } else
                    false
            }
    }
    object NavigateToDefault: SettingsAction()
}
