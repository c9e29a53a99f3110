package com.daltanor.bianca.model

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.hasPermission
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.dfu.usb.command.INPUT_MODE_XINPUT
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.inputModeFeature
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.util.toDebugJustTimeString
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/** Events and methods for auto switching input modes. */
interface IInputModeManager {
    /** Holds the meta of the current input mode switch. */
    val isSwitchingInputFlow: StateFlow<SwitchingInputMeta>
    val switchingInputMeta: SwitchingInputMeta get() = isSwitchingInputFlow.value

    val lastSwitchInputModeAt: Long?

    /** Set to false to temporarily disable [revertAutoSwitchInputMode]. */
    var isRevertEnabled: Boolean

    /** Reverts an auto switched input mode. */
    fun revertAutoSwitchInputMode()

    /** Auto switches the controller input mode to [targetInputMode]. */
    suspend fun autoSwitchInputMode(targetInputMode: ControllerCommandProvider.ControllerInputMode): Boolean

    /**
     * Forces the controller to enumerate again by switching to the other input mode and back,
     * with revert and auto input mode switching disabled meanwhile.
     */
    @Throws(IllegalStateException::class, AutoInputModeException::class, CancellationException::class)
    suspend fun forceEnumerate(
        razerDevice: ControllerDevice.RazerDevice,
        timeoutMs: Long = 15_000,
    ) {
        val app = BiancaApplication.appContext
        val usbDevice = razerDevice.getUsbDevice()
            ?: throw IllegalStateException("Matching usbDevice not found for ${razerDevice.deviceHash}")
        if (!usbDevice.hasPermission(app)) {
            throw IllegalStateException("No permission for ${ControllerDevice.generateDeviceHash(usbDevice.productId, usbDevice.vendorId, usbDevice.productName)}")
        }
        val inputModeFeature = razerDevice.inputModeFeature()
            ?: throw IllegalArgumentException("Controller does not support input mode")
        val lastInputMode = inputModeFeature.getControllerInputMode()
        val modes = listOf(
            ControllerCommandProvider.ControllerInputMode.INPUT_MODE_HID,
            ControllerCommandProvider.ControllerInputMode.INPUT_MODE_XINPUT,
        )
        // Picks the mode after the current one and wraps around: HID (index 0) gives XINPUT,
        // XINPUT (index 1) gives (1 + 1) % 2 = 0, which is HID. A mode not in the list has index
        // -1, which is clamped to 0, so XINPUT is chosen.
        val nextInputMode = modes[(modes.indexOf(lastInputMode).coerceAtLeast(0) + 1) % modes.size]

        // Both flags are saved before being turned off so the finally block can restore the
        // caller's values, even on timeout, failure or cancellation.
        val lastIsAutoSwitchXInputEnabled = SettingPref.isAutoControllerInputModeEnabled
        val wasRevertEnabled = isRevertEnabled
        try {
            isRevertEnabled = false
            SettingPref.isAutoControllerInputModeEnabled = false
            // Switches to the other mode first, then back to the starting mode. Both steps are
            // needed for the controller to enumerate again and end in its original mode.
            setAndVerifyControllerInputMode("forceEnumerate", razerDevice, nextInputMode, 0L, timeoutMs)
            setAndVerifyControllerInputMode("forceEnumerate", razerDevice, lastInputMode, 0L, timeoutMs)
        } finally {
            isRevertEnabled = wasRevertEnabled
            SettingPref.isAutoControllerInputModeEnabled = lastIsAutoSwitchXInputEnabled
        }
    }

    /**
     * Runs [function] with [revertAutoSwitchInputMode] disabled, and re-enables it afterwards
     * unless an auto switch happened in the meantime.
     */
    suspend fun disableRevertAutoSwitchInputMode(function: suspend () -> Unit) {
        val lastSwitchAt = lastSwitchInputModeAt
        // Revert is only turned off when an auto switch has already been recorded.
        if (lastSwitchAt != null) {
            Timber.v("Disabling revertAutoSwitchInputMode()")
            isRevertEnabled = false
        }

        try {
            function()
        } finally {
            // An unchanged timestamp means no auto switch happened while function ran. A changed
            // one leaves revert disabled.
            if (lastSwitchAt == lastSwitchInputModeAt) {
                isRevertEnabled = true
            } else {
                val toDebugTime = lastSwitchInputModeAt?.toDebugJustTimeString()
                Timber.v("Auto XInput was just active again at $toDebugTime. Cannot reenable revertAutoSwitchInputMode")
            }
        }
    }

    suspend fun onXboxCustomTabsEnterFullScreen(): Boolean

    suspend fun onXboxCustomTabsExitFullScreen(delayMs: Long): Boolean

    /**
     * Sets the controller input mode to [targetInputMode] and verifies it.
     * @return true if the target input mode was set successfully, false otherwise.
     */
    @Throws(AutoInputModeWarning::class)
    suspend fun setAndVerifyControllerInputMode(
        logTag: String,
        attachedController: ControllerDevice?,
        targetInputMode: ControllerCommandProvider.ControllerInputMode,
        initialDelayMs: Long = 0L,
        timeoutMs: Long = 15_000,
    ): Boolean

    companion object {
        val defaultTarget: ControllerCommandProvider.ControllerInputMode = INPUT_MODE_XINPUT
    }
}
