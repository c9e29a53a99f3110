/*
 * Records on the model whether each navigation target is the XInput USB permission request, which
 * pauses controller-change handling.
 */
package com.daltanor.bianca.ui.oobe

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveNavigateToCollector(private val model: OobeViewModel) :
    FlowCollector<NavigateTo> {

    override suspend fun emit(navigateTo: NavigateTo) {
        // Every other destination resets the flag to false.
        model.isRequestingXInputUsbDevicePermission =
            navigateTo is NavigateTo.RequestPermission && navigateTo.permission == OobePermission.XInputUsbDevice
    }

}
