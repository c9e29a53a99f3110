/*
 * Switches an attached Razer controller between HID and XInput input modes when an Xbox custom tab
 * enters full screen, and switches it back to HID when the tab leaves. Entering full screen runs
 * autoSwitchInputMode, then switchControllerInputMode, then setAndVerifyControllerInputMode. That
 * last step sends the mode command, waits for a USB Attached event, and then waits for permission
 * and a reconnect. Progress goes out through isSwitchingInputFlow by way of send. The
 * isRevertEnabled flag and lastSwitchInputModeAt, which is used as a 2000 ms guard, keep a revert
 * from running during or right after a switch. A preference listener keeps the function-button and
 * auto-mode settings consistent, and the top-level helpers detect a user's answer to a permission
 * dialog by watching which app is in the foreground.
 */
package com.daltanor.bianca.model

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.getAttachedRazerUsbDevice
import com.daltanor.bianca.common.extension.getRazerProduct
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerInputMode
import com.daltanor.bianca.dfu.usb.command.INPUT_MODE_AUTO_XINPUT
import com.daltanor.bianca.dfu.usb.command.INPUT_MODE_HID
import com.daltanor.bianca.dfu.usb.command.INPUT_MODE_XINPUT
import com.daltanor.bianca.dfu.usb.command.description
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.hasInputModeFeature
import com.daltanor.bianca.model.device.interfaces.inputModeFeature
import com.daltanor.bianca.model.pref.FunctionButtonPref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.randomInt
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import android.hardware.usb.UsbDevice
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.delayUntil
import com.daltanor.bianca.common.extension.getLastForegroundEvent
import com.daltanor.bianca.common.extension.hasPermission
import com.daltanor.bianca.common.extension.hasUsageAccessPermission
import com.daltanor.bianca.common.extension.usageStatsManager
import com.daltanor.bianca.di.globalSingletonEntryPoint
import kotlinx.coroutines.Job

/**
 * Acts as the manager, a listener on both preference stores, and a standing USB event callback for
 * connect-state and input-mode events, all registered in init.
 */
class InputModeManager(
    val context: Context,
    @GlobalCoroutineScope val globalScope: CoroutineScope,
    val controllerManager: IControllerManager,
) : IInputModeManager,
    SharedPreferences.OnSharedPreferenceChangeListener,
    UsbEventCallback {

    /**
     * Last input mode reported by a GetControllerInputMode event, kept only so the debug toast
     * fires when the mode changes.
     */
    private var lastReadControllerInputMode: ControllerInputMode? = null

    /**
     * Set just before a real switch starts, after the already-in-target short-circuit, and cleared
     * when the auto-mode setting is turned on; revertAutoSwitchInputModeImpl refuses to revert
     * within 2000 ms of it.
     */
    override var lastSwitchInputModeAt: Long? = null
        private set

    companion object {
        /**
         * At 0, the initialDelayMs > 0 check in setAndVerifyControllerInputMode skips the delay
         * entirely.
         */
        const val defaultRevertDelayMs = 0L
    }

    /**
     * Starts as not switching, so collectors see a defined idle state before any switch.
     */
    private val _isSwitchingInput = MutableStateFlow(SwitchingInputMeta(false))

    override val isSwitchingInputFlow: StateFlow<SwitchingInputMeta> get() = _isSwitchingInput

    /**
     * Written by autoSwitchInputMode in the caller's coroutine and read by the revert launched on
     * globalScope, so the write must be visible across threads.
     */
    @Volatile
    override var isRevertEnabled: Boolean = true

    /**
     * Registration happens in the constructor, so preference changes and USB events are handled
     * from creation on; this object is never unregistered here.
     */
    init {
        FunctionButtonPref.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        SettingPref.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        controllerManager.registerUsbEventCallbacks(
            this,
            UsbDeviceEvent.GetControllerInputMode.Factory,
            UsbDeviceEvent.ConnectState.Factory,
        )
    }

    /**
     * Acts only on controllers that report auto XInput support, and reads the current mode first
     * so that a controller already in HID gets no command.
     */
    private suspend fun defaultToHID() {
        val tag = "defaultToHID"
        Timber.v("$tag:")
        val inputModeFeature = controllerManager.razerController?.inputModeFeature()
        inputModeFeature?.takeIf {
            it.isAutoXInputModeSupported
        }?.let {
            val currInputMode = it.getControllerInputMode()
            if (currInputMode != INPUT_MODE_HID) {
                Timber.v("$tag: switching to HID")
                it.setControllerInputMode(INPUT_MODE_HID)
            }
        }
    }

    /**
     * Returns null if no switch has happened yet; e.g. a switch at 10000 ms and a call at 11500 ms
     * give 1500.
     */
    private fun getDurationSinceLastAutoInputMode(): Long? = (lastSwitchInputModeAt?.let {
        System.currentTimeMillis() - it
    })

    /**
     * Registers a temporary USB event callback, runs [function] and waits until [onCallback]
     * yields a result for one of the events of [types], or until [timeoutMs] passes.
     */
    private suspend fun <E> invokeAwaitCallback(
        logTag: String,
        timeoutMs: Long,
        function: () -> Unit,
        onCallback: suspend (UsbDeviceEvent) -> E?,
        types: Array<UsbDeviceEvent.UsbDeviceEventFactory>,
    ): E {
        // The random suffix tells apart concurrent or repeated waits in the logs.
        val tag = "$logTag(${randomInt(0, 100)})"
        var usbEventCallback: UsbEventCallback? = null

        // function runs only after the callback is registered, so an event the command causes
        // right away cannot be missed.
        fun register(callback: UsbEventCallback) {
            Timber.v("$tag:registerUsbEventCallbacks")
            usbEventCallback = callback
            controllerManager.registerUsbEventCallbacks(callback, *types)
            function()
        }

        // Clearing usbEventCallback makes this idempotent, so the completion path and the catch
        // path may both call it without unregistering twice.
        fun unregister(reason: String) {
            val callback = usbEventCallback
            if (callback != null) {
                Timber.v("$tag $reason (unregisterUsbCallback)")
                controllerManager.unregisterUsbEventCallback(callback)
                usbEventCallback = null
            }
        }

        return try {
            withTimeout(timeoutMs) {
                // USB callbacks are not suspending, so each event launches on globalScope to run
                // the suspending onCallback. A null result keeps waiting. The isActive check
                // avoids resuming a continuation that the timeout has already cancelled.
                suspendCancellableCoroutine<E> { continuation ->
                    register(object : UsbEventCallback {
                        override fun callback(event: UsbDeviceEvent) {
                            globalScope.launch {
                                val result = onCallback(event) ?: return@launch
                                unregister("Completed")
                                if (continuation.isActive) {
                                    continuation.resume(result)
                                }
                            }
                        }
                    })
                }
            }
        } catch (e: Throwable) {
            unregister(e.message ?: "Cancellation")
            throw e
        }
    }

    /**
     * @throws AutoInputModeWarning
     * @throws Exception
     * @throws TimeoutCancellationException
     * @throws CancellationException
     */
    override suspend fun onXboxCustomTabsEnterFullScreen(): Boolean = if (SettingPref.isAutoControllerInputModeEnabled) {
        autoSwitchInputMode(
            IInputModeManager.defaultTarget,
        )
    } else {
        false
    }

    /**
     * The revert is launched and not awaited, so true only means a revert was requested, not that
     * the controller is back in HID.
     */
    override suspend fun onXboxCustomTabsExitFullScreen(delayMs: Long): Boolean = if (SettingPref.isAutoControllerInputModeEnabled) {
        revertAutoSwitchInputMode()
        true
    } else {
        false
    }

    override fun revertAutoSwitchInputMode() {
        globalScope.launch {
            revertAutoSwitchInputModeImpl()
        }
    }

    /**
     * Checks run in order: input-mode support, then the revert flag, then the 2000 ms guard. E.g.
     * an auto switch that finished 1500 ms ago makes this return false without sending anything.
     */
    private suspend fun revertAutoSwitchInputModeImpl(): Boolean {
        val attachedController = controllerManager.attachedController
        val targetInputMode = INPUT_MODE_HID
        val tag = "revertAutoSwitchInputMode(${randomInt(0, 100)})"
        Timber.v("$tag: ${"=".repeat(40)}")
        Timber.v("$tag: delayMs=$defaultRevertDelayMs")
        return if (!attachedController.hasInputModeFeature()) {
            Timber.v("$tag: Controller doesn't support input mode")
            false
        } else if (!isRevertEnabled) {
            Timber.v("$tag: revert disabled")
            false
        } else if (getDurationSinceLastAutoInputMode()?.let { it < 2000 } == true) {
            Timber.v("$tag: Too soon to revert (last was ${getDurationSinceLastAutoInputMode()}ms)")
            false
        } else {
            // Any failure, including AutoInputModeWarning when the setting is off, is logged,
            // published as not switching, and turned into false instead of being thrown.
            runCatching {
                switchControllerInputMode(
                    tag,
                    attachedController,
                    targetInputMode,
                    defaultRevertDelayMs,
                ).also {
                    // Published after switchControllerInputMode's own final emission, so
                    // collectors end with HID as the target.
                    send(SwitchingInputMeta(false, targetInputMode))
                }
            }.onFailure {
                Timber.v("$tag: ${it.message}")
                send(SwitchingInputMeta(false))
            }.getOrDefault(false)
        }
    }

    /**
     * Asking for INPUT_MODE_AUTO_XINPUT on a controller whose firmware lacks auto XInput support
     * falls back to INPUT_MODE_XINPUT; any other target passes through unchanged. A missing
     * input-mode feature counts as no firmware support.
     */
    override suspend fun autoSwitchInputMode(
        targetInputMode: ControllerInputMode,
    ): Boolean {
        val tag = "autoSwitchInputMode(${randomInt(0, 100)})"
        Timber.v("$tag: ${"=".repeat(40)}")
        val attachedController = controllerManager.attachedController
        val attachedControllerInputMode = attachedController.inputModeFeature()
        val hasAutoXInputFirmwareSupport = attachedControllerInputMode?.let {
            it.isAutoXInputFirmwareSupport()
        } ?: false
        val xInputModeTarget = (
            if (targetInputMode == INPUT_MODE_AUTO_XINPUT) {
                if (hasAutoXInputFirmwareSupport) targetInputMode else INPUT_MODE_XINPUT
            } else {
                targetInputMode
            }
            )
        Timber.v("$tag: hasAutoXInputFirmwareSupport=$hasAutoXInputFirmwareSupport, target=$xInputModeTarget")
        // A revert requested while this switch is in flight sees false and gives up; the finally
        // block restores true on success and on failure.
        isRevertEnabled = false
        Timber.v("$tag: isRevertEnabled is now false")
        return try {
            val switched = switchControllerInputMode(
                tag,
                attachedController,
                xInputModeTarget,
            )
            Timber.v("$tag: switched=$switched. Going to delay a bit")
            // Publishes the requested target, not the mapped xInputModeTarget, so collectors see
            // INPUT_MODE_AUTO_XINPUT even when XINPUT was sent.
            send(SwitchingInputMeta(false, targetInputMode))
            switched
        } catch (e: Throwable) {
            Timber.v("$tag: ${e.message}")
            send(SwitchingInputMeta(false))
            throw e
        } finally {
            isRevertEnabled = true
            Timber.v("$tag: isRevertEnabled is now true")
        }
    }

    /**
     * Launching on globalScope lets non-suspending paths and finally blocks publish state without
     * suspending.
     */
    private fun send(meta: SwitchingInputMeta) {
        globalScope.launch {
            _isSwitchingInput.emit(meta)
        }
    }

    /**
     * Throws AutoInputModeWarning when the auto setting is off. It publishes switching=true only
     * if the controller's current mode differs from the target, and always ends by publishing not
     * switching, whether it returns or throws.
     */
    private suspend fun switchControllerInputMode(
        logTag: String,
        attachedController: ControllerDevice?,
        targetInputMode: ControllerInputMode,
        initialDelayMs: Long = defaultRevertDelayMs,
        timeoutMs: Long = 15000L,
    ): Boolean {
        if (!SettingPref.isAutoControllerInputModeEnabled) {
            throw AutoInputModeWarning("Auto XInput mode disabled")
        }
        try {
            if (attachedController?.inputModeFeature()?.getControllerInputMode() != targetInputMode) {
                send(SwitchingInputMeta(true, targetInputMode))
            }
            return setAndVerifyControllerInputMode(
                logTag,
                attachedController,
                targetInputMode,
                initialDelayMs,
                timeoutMs,
            )
        } finally {
            send(SwitchingInputMeta(false, targetInputMode))
        }
    }

    /**
     * Needs a connected-capable Razer controller with auto XInput support and an attached Razer
     * USB device, or it throws AutoInputModeWarning. It returns true early if the mode already
     * matches. Otherwise it sends the command, waits up to timeoutMs for an Attached event, and
     * then waits for USB permission and a reconnect before returning true.
     */
    @Throws(AutoInputModeWarning::class)
    override suspend fun setAndVerifyControllerInputMode(
        logTag: String,
        attachedController: ControllerDevice?,
        targetInputMode: ControllerInputMode,
        initialDelayMs: Long,
        timeoutMs: Long,
    ): Boolean {
        // Whether the controller is connected and currently reports [targetInputMode]
        suspend fun isTargetInputMode(controllerDevice: ControllerDevice.RazerDevice, targetInputMode: ControllerInputMode): Boolean {
            val inputModeFeature = controllerDevice.inputModeFeature()
            if (controllerDevice.isConnected() && inputModeFeature != null) {
                if (inputModeFeature.getControllerInputMode() == targetInputMode) {
                    return true
                }
            }
            return false
        }

        // Taken before the optional initial delay, so the logged duration includes it.
        val startedAt = System.currentTimeMillis()
        val tag = "$logTag:setAndVerifyControllerInputMode"
        Timber.v("$tag: Step 0: Basic checking")
        if (initialDelayMs > 0L) {
            Timber.v("$tag: delay ${initialDelayMs}ms")
            delay(initialDelayMs)
        }
        // Besides rejecting other devices, this smart-casts attachedController to RazerDevice for
        // the rest of the method.
        if (attachedController !is ControllerDevice.RazerDevice) {
            throw AutoInputModeWarning("Attached device is not even Razer")
        }
        val inputModeFeature = attachedController.inputModeFeature()
        if (inputModeFeature == null || !inputModeFeature.isAutoXInputModeSupported) {
            throw AutoInputModeWarning("Attached device does not support input mode")
        }
        // The system must also report an attached Razer USB device; a controller object alone is
        // not enough.
        val usbDevice = context.getAttachedRazerUsbDevice()
            ?: throw AutoInputModeWarning("No device attached")
        val currentInputMode = attachedController.inputModeFeature()?.getControllerInputMode()
        // This return comes before lastSwitchInputModeAt is set, so a no-op request does not start
        // the 2000 ms revert guard.
        if (targetInputMode == currentInputMode) {
            Timber.v("$tag: Already in $targetInputMode")
            return true
        }
        Timber.v("$tag: Step 1: connected=${attachedController.isConnected()} current=$currentInputMode, target=$targetInputMode")
        lastSwitchInputModeAt = System.currentTimeMillis()
        try {
            Timber.v("$tag: Step 2: Let UI know switching in progress")
            // A disconnected controller is first asked for permission and connected. Its mode is
            // then read again, because the controller may already be in the target mode once it is
            // reachable.
            if (attachedController.isConnected()) {
                Timber.v("$tag: Step 4: Controller already connected")
            } else {
                Timber.v("$tag: Step 3: Controller not connected. Going to connect to connect to ${usbDevice.getRazerProduct()?.name} first")
                val connected = attachedController.let {
                    it.waitForRequestPermissionAndConnect(tag, 2000L, timeoutMs)
                }
                if (connected != true) {
                    throw AutoInputModeWarning("Permission not granted or device not connected")
                }
                Timber.i("$tag: Connected to ${attachedController.product}")
                val connectedInputMode = attachedController.inputModeFeature()?.getControllerInputMode()
                if (targetInputMode == connectedInputMode) {
                    Timber.v("$tag: Already in $targetInputMode")
                    return true
                }
            }

            val feature = attachedController.inputModeFeature()
                ?: throw Exception("controller changed to non-InputModeSupported")
            val callbackTag = "$tag:setControllerInputMode"
            Timber.v("$tag: Step 5: setControllerInputMode: $currentInputMode -> $targetInputMode")
            // Any Attached event completes the wait and its value is discarded; if none arrives
            // within timeoutMs, a TimeoutCancellationException leaves this method.
            invokeAwaitCallback<UsbDeviceEvent>(
                callbackTag,
                timeoutMs,
                { feature.setControllerInputMode(targetInputMode) },
                { event -> event as? UsbDeviceEvent.Attached },
                arrayOf(UsbDeviceEvent.Attached.Factory),
            )

            Timber.v("$tag: Step 6: Verify attached UsbDevice")
            // The USB device is looked up again after the mode command, so the checks below apply
            // to the device attached after the switch.
            val attachedRazerUsbDevice = context.getAttachedRazerUsbDevice()
                ?: throw AutoInputModeWarning("No device attached")
            val razerProduct = attachedRazerUsbDevice.getRazerProduct()
                ?: throw AutoInputModeWarning("Attached device not supported")
            Timber.v("$tag: Step 7: Wait for usb permission + connect state + target input mode")
            // The permission wait happens only for products flagged isInDeviceFilterUsb; a refusal
            // or the timeout ends with AutoInputModeWarning.
            if (razerProduct.isInDeviceFilterUsb) {
                Timber.v("$tag: Step 7.1: Wait for usb permission")
                val waitStartedAt = now()
                val hasUsbPermission = attachedRazerUsbDevice.waitForPermission(tag, 2000L, timeoutMs)
                Timber.v("$tag: Step 7.1.1: hasUsbPermission=$hasUsbPermission took ${now() - waitStartedAt}ms")
                if (!hasUsbPermission) {
                    throw AutoInputModeWarning("Permission not granted")
                }
            }

            // When the current controller is missing, disconnected, or not yet in the target mode,
            // it must be reconnected, which may show a permission request again. A null controller
            // fails instead of being waited for.
            val razerController = controllerManager.razerController
            if (razerController == null || !isTargetInputMode(razerController, targetInputMode)) {
                Timber.v("$callbackTag: Step 8: Connect to new attached controller and wait for user to give permission")
                if (razerController == null) {
                    throw AutoInputModeWarning("Controller not attached")
                }
                val connected = razerController.waitForRequestPermissionAndConnect(tag, 2000L, timeoutMs)
                if (!connected) {
                    throw AutoInputModeWarning("Permission not granted or device not connected")
                }
            } else {
                Timber.v("$tag: Step 8. Target input mode already reached")
            }
            Timber.v("$tag: Step 9: ${razerController.product}")
            return true
        } catch (e: Exception) {
            Timber.e(e)
            throw e
        } finally {
            Timber.v("$tag: Completed. Took ${System.currentTimeMillis() - startedAt}ms")
        }
    }

    /**
     * Keeps the two settings consistent. A function button other than NEXUS turns auto mode off,
     * and turning auto mode on forces the button to NEXUS. Writing func here fires this listener
     * again with the func key, but the value is then NEXUS, so auto mode stays on.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            FunctionButtonPref::func.name -> {
                if (FunctionButtonPref.func != FunctionButtonPref.FunctionType.NEXUS.ordinal) {
                    Timber.v("Function button is now home. Force isAutoControllerInputMode to be false")
                    SettingPref.isAutoControllerInputModeEnabled = false
                }
            }
            "key_auto_controller_input_mode_v3" -> {
                if (SettingPref.isAutoControllerInputModeEnabled) {
                    // Turning auto mode on marks the attached device as having had XInput
                    // permission requested and granted.
                    context.getAttachedRazerUsbDevice()?.also { usbDevice ->
                        SettingPref.setUsbDeviceProp(usbDevice) {
                            UsbDeviceProp(
                                wasXInputPermissionGranted = true, wasXInputPermissionRequested = true,
                            )
                        }
                    }
                    Timber.v("isAutoControllerInputMode is true, function button cannot be home.")
                    FunctionButtonPref.func = FunctionButtonPref.FunctionType.NEXUS.ordinal
                    // Clearing lastSwitchInputModeAt lifts the 2000 ms revert guard, and the
                    // controller is then moved to HID if needed.
                    globalScope.launch {
                        lastSwitchInputModeAt = null
                        defaultToHID()
                    }
                }
            }
        }
    }

    /**
     * Handles the events registered in init. Other event types that reach this callback are
     * ignored.
     */
    override fun callback(event: UsbDeviceEvent) {
        when (event) {
            is UsbDeviceEvent.ConnectState -> {
                val usbDevice = context.getAttachedRazerUsbDevice()
                val razerProduct = usbDevice?.let {
                    it.getRazerProduct()
                }
                // An unknown or unsupported product counts as not switchable, so nothing is
                // recorded for it.
                val isDeviceXinputModeSwitchable = razerProduct?.isXInputMode ?: false
                val connected = event.connected
                // Device properties are recorded only on a connect, not a disconnect, and only for
                // products that report isXInputMode.
                if (usbDevice != null && connected && isDeviceXinputModeSwitchable) {
                    SettingPref.setUsbDeviceProp(usbDevice) {
                        UsbDeviceProp(
                            wasXInputPermissionGranted = true, wasXInputPermissionRequested = true,
                        )
                    }
                }
            }
            is UsbDeviceEvent.GetControllerInputMode -> {
                // The toast shows only when the mode differs from the last one read. The stored
                // value is updated even when the event carries null, so a later non-null mode is
                // announced again.
                event.inputMode?.let { currentInputMode ->
                    if (currentInputMode != lastReadControllerInputMode) {
                        debugToast("Controller is now ${currentInputMode.description()}")
                    }
                }.also {
                    lastReadControllerInputMode = event.inputMode
                }
            }
            else -> Unit
        }
    }
}

/**
 * Each emission of BiancaApplication.foregroundFlow is checked against the most recent usage-stats
 * foreground event, from 2000 ms before the start until now. A false emission with a
 * system-looking package, e.g. one containing "android", calls onSystemUiForeground. A true
 * emission whose package is this app's own calls onAppForeground. The returned Job must be
 * cancelled by the caller.
 */
private fun observeUsbSystemUiForegroundEvent(
    context: Context,
    logTag: String,
    onSystemUiForeground: () -> Unit,
    onAppForeground: () -> Unit
): Job {
    val start = now()
    return globalSingletonEntryPoint().globalScope().launch {
        BiancaApplication.foregroundFlow.collect {
            // Without usage access every emission is skipped, so neither callback fires and
            // callers can only end on permission or on their maximum wait.
            if (!context.hasUsageAccessPermission()) return@collect
            // Look back slightly before the start so the event that opened the system UI is included
            val lastForegroundPackage = context.usageStatsManager()
                ?.getLastForegroundEvent(
                    (start - 2000)..now()
                )?.packageName
                .orEmpty()
            val isSystemUiPackage = lastForegroundPackage.contains("system") ||
                    lastForegroundPackage.contains("android") ||
                    lastForegroundPackage.contains("permission")
            if (!it && isSystemUiPackage) {
                onSystemUiForeground()
            }
            if (it && lastForegroundPackage == context.packageName) {
                onAppForeground()
            }
        }
    }
}

/**
 * Waits until the USB permission is granted, the user has come back to the app after a system UI was in the
 * foreground (taken as a rejection once [minWaitMs] has passed), or [maxWaitMs] runs out.
 *
 * Returns whether the permission is held afterwards.
 */
suspend fun UsbDevice.waitForPermission(
    logTag: String,
    minWaitMs: Long,
    maxWaitMs: Long
): Boolean {
    // The two timestamps are written by the observer's callbacks and read by the polling predicate
    // below.
    val context = BiancaApplication.appContext
    val start = now()
    var lastNexusForegroundAt: Long? = null
    var lastSystemUiForegroundAt: Long? = null
    val job = observeUsbSystemUiForegroundEvent(
        context = context,
        logTag = logTag,
        onSystemUiForeground = {
            Timber.v("$logTag: onSystemUiForeground")
            lastSystemUiForegroundAt = now()
        },
        onAppForeground = {
            Timber.v("$logTag: onAppForeground")
            lastNexusForegroundAt = now()
        }
    )
    try {
        Timber.v("$logTag: wait for user to respond (${minWaitMs}ms ~ ${maxWaitMs}ms)")
        delayUntil(maxDurationMs = maxWaitMs) {
            when {
                hasPermission(context) -> {
                    Timber.v("$logTag: permission granted")
                    true
                }

                // A rejection is assumed only after minWaitMs, and only if the app came back after
                // the system UI. E.g. with minWaitMs 2000, a system UI at 3000 ms and this app at
                // 4500 ms, the wait stops at the next check.
                now() - start > minWaitMs
                        && lastNexusForegroundAt != null
                        && lastSystemUiForegroundAt != null
                        && lastNexusForegroundAt!! > lastSystemUiForegroundAt!! -> {
                    Timber.v("$logTag: User respond to request but it was rejected")
                    true
                }

                else -> false
            }
        }
        // Permission is checked again here, so a grant that arrives just as the rejection rule
        // fires still returns true.
        return hasPermission(context)
    } finally {
        // Cancelling the observer in finally stops the flow collection whether the wait completes,
        // times out or is cancelled.
        job.cancel()
    }
}

/**
 * Starts a connection that asks for permission. It then waits until permission is granted and the
 * device is connected, until a rejection is detected as in waitForPermission, or until maxWaitMs
 * passes.
 */
suspend fun ControllerDevice.RazerDevice.waitForRequestPermissionAndConnect(
    logTag: String,
    minWaitMs: Long,
    maxWaitMs: Long
): Boolean {
    val context = BiancaApplication.appContext
    val start = now()
    var lastNexusForegroundAt: Long? = null
    var lastSystemUiForegroundAt: Long? = null
    val job = observeUsbSystemUiForegroundEvent(
        context = context,
        logTag = logTag,
        onSystemUiForeground = {
            Timber.v("$logTag: onSystemUiForeground")
            lastSystemUiForegroundAt = now()
        },
        onAppForeground = {
            Timber.v("$logTag: onAppForeground")
            lastNexusForegroundAt = now()
        }
    )
    try {
        Timber.v("$logTag: calling startConnect(requestPermission = true)")
        startConnect(requestPermission = true)
        Timber.v("$logTag: wait for user to respond (${minWaitMs}ms ~ ${maxWaitMs}ms)")
        delayUntil(maxDurationMs = maxWaitMs) {
            val connected = isConnected()
            when {
                // Once permission is held, the wait continues until the connection is actually up,
                // not just until the grant.
                getHasPermission() == true -> {
                    Timber.v("$logTag: permission granted")
                    connected
                }

                now() - start > minWaitMs
                        && lastNexusForegroundAt != null
                        && lastSystemUiForegroundAt != null
                        && lastNexusForegroundAt!! > lastSystemUiForegroundAt!! -> {
                    Timber.v("$logTag: User respond to request but it was rejected")
                    true
                }

                else -> false
            }
        }
        // Success needs both connection and permission at the end, so a detected rejection or a
        // connection still pending at timeout returns false.
        return isConnected() && getHasPermission() == true
    } finally {
        job.cancel()
    }
}
