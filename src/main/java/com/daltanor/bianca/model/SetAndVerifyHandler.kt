package com.daltanor.bianca.model

import com.daltanor.bianca.common.extension.delayUntil
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.inputModeFeature
import timber.log.Timber

/**
 * Handles USB events while waiting for the input-mode switch.
 * When the controller attaches, reads the current mode from the device via [delayUntil]
 * with [timeoutMs] and checks it against [targetInputMode].
 * Returns a non-null [Result] when the device is attached,
 * and `null` for all other event types (keep waiting).
 */
private fun setAndVerifyInputModeHandler(
    manager: InputModeManager,
    timeoutMs: Long,
    invokeAwaitCallbackTag: String,
    targetInputMode: ControllerCommandProvider.ControllerInputMode
): suspend (UsbDeviceEvent) -> Result<Boolean>? = { event ->
    if (event is UsbDeviceEvent.Attached) {
        // Any exception thrown while reading the mode becomes a failed Result. A failed Result is
        // still non-null, so it ends the wait instead of leaving it pending.
        runCatching {
            delayUntil(maxDurationMs = timeoutMs) {
                val device = manager.controllerManager.razerController
                // Falls back to the product's mode when the device cannot report one
                val mode = device?.inputModeFeature()?.getControllerInputMode()
                    ?: device?.product?.controllerInputMode
                Timber.v("$invokeAwaitCallbackTag peekInputMode=$mode")
                mode == targetInputMode
            }
        }
    } else {
        // Returning null keeps the waiter registered for the next event.
        null
    }
}
