/*
 * Drives a USB game controller through a native SDK and turns the SDK's JSON callbacks into typed
 * UsbDeviceEvent objects for registered listeners. onApplicationCreated must run first: it adds
 * this object as the SDK callback and starts USB listening. startConnect then opens the device in
 * the background, and connection state arrives later as callback events. Commands that only set
 * something go through runTask and send, which queue work on the io dispatcher and serialize the
 * SDK's RunCmd with runCmdMutex. Queries go through sendCommand, which registers a one-shot
 * listener, sends the command and suspends until an event of the expected class arrives or the
 * timeout expires. The connected flag, the connecting timestamp and the interhaptic frame block
 * are written from SDK event handling and read by callers on other threads, so they are volatile.
 */
package com.daltanor.bianca.manager

import android.content.Context
import android.hardware.usb.UsbDevice
import android.os.Looper
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.filterAttachedUsbDevice
import com.daltanor.bianca.common.extension.getAttachedRazerUsbDevice
import com.daltanor.bianca.common.extension.hasPermission
import com.daltanor.bianca.common.extension.toRgbByteArray
import com.daltanor.bianca.common.extension.toTwoByteArrayBigEndian
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.throttle
import com.daltanor.bianca.dfu.usb.command.ButtonAndKeyCommandProvider
import com.daltanor.bianca.dfu.usb.command.ChromaCommandProvider
import com.daltanor.bianca.dfu.usb.command.Command
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.dfu.usb.command.DeviceMiscellaneousCommandProvider
import com.daltanor.bianca.dfu.usb.command.DfuCommandProvider
import com.daltanor.bianca.dfu.usb.command.HapticAudioProvider
import com.daltanor.bianca.dfu.usb.command.HapticCommandProvider
import com.daltanor.bianca.dfu.usb.command.InterHapticCommandProvider
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_L
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_LX_SENSITIVITY
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_LY_SENSITIVITY
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_R
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_RX_SENSITIVITY
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_RY_SENSITIVITY
import com.daltanor.bianca.dfu.usb.command.LedCommandProvider
import com.daltanor.bianca.dfu.usb.command.ProfileCommandProvider
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.error.DeviceNotAttachedException
import com.daltanor.bianca.error.PermissionException
import com.daltanor.bianca.error.UsbDeviceEventCreationException
import com.daltanor.bianca.haptic.HapticStrength
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.database.entities.Joystick
import com.daltanor.bianca.model.database.entities.SmartCast
import com.daltanor.bianca.util.elapsedRealtime
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.randomInt
import com.daltanor.bianca.util.toJSONObjectOrNull
import com.zensatec.razer_iot_sdk.cpp.Razer_USB_SDK
import com.zensatec.razer_iot_sdk.enums.CallBackTypeCode
import com.zensatec.razer_iot_sdk.enums.UsbCmdTypeCode
import com.zensatec.razer_iot_sdk.enums.UsbState
import com.zensatec.razer_iot_sdk.interfs.ISdkIotCallBack
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import java.nio.ByteBuffer
import timber.log.Timber

/**
 * The SDK delivers its callbacks through ISdkIotCallBack to onSdkIotCallBack. Device I/O and
 * non-blocking commands run on io. onUnexpectedError is part of the internal scope, so it receives
 * exceptions that a launched coroutine does not catch, such as a failure to build an event.
 */
class RazerUsbDeviceManager(
    @IoDispatcher private val io: CoroutineDispatcher,
    @UnexpectedExceptionHandler private val onUnexpectedError: CoroutineExceptionHandler,
    internal val context: Context
) : BaseDeviceManager(), ISdkIotCallBack {
    /**
     * Shared by every instance. It holds protocol constants, the latest instance and debug
     * timestamps of connection milestones.
     */
    companion object {

        //<editor-fold desc="Debug: Callback Tracing">
        // Id passed to Razer_USB_SDK#AddSdkIotCallBack
        private const val CALLBACK_ID = 0

        // Default delay applied after each command sent with send()
        const val ARTIFICIAL_DELAY_BETWEEN_COMMANDS_MS = 50L

        /**
         * Written with now() when the SDK reports UsbAttached. It keeps only the most recent time.
         */
        var lastAttachedAt: Long? = null

        /**
         * Written with now() when the SDK reports UsbDetached.
         */
        var lastDetachedAt: Long? = null

        /**
         * Written at the start of every openUsbDevice call, before the SDK's open returns, so it
         * records the latest attempt whether or not that attempt succeeds.
         */
        var lastOpenUsbDeviceAt: Long? = null

        /**
         * Written only when a UsbConnect event is processed. That happens only while at least one
         * listener is registered.
         */
        var lastConnectedAt: Long? = null

        /**
         * Written when a UsbDisconnect event is processed.
         */
        var lastDisconnectedAt: Long? = null
        //</editor-fold>

        const val DEVICE_PROFILE_PROTOCOL = 0
        /**
         * cleanTouchProfile uses DEVICE_PROFILE_TOUCH as the profile byte for the reset command.
         */
        const val DEVICE_PROFILE_HID = 1
        const val DEVICE_PROFILE_NOTIFICATION = 2
        const val DEVICE_PROFILE_TOUCH = 3
        /**
         * BUTTON_MODE_HOLD has the same value as the literal 1 that setOverlayButtonAssignment
         * checks before it sends the extra hold command.
         */
        const val BUTTON_MODE_NORMAL = 0
        const val BUTTON_MODE_HOLD = 1
        /**
         * Has the same value as the last argument, 2, passed by
         * setOverlayJoystickSmartCastAssignment.
         */
        const val BUTTON_MODE_SMART_CAST = 2

        /** The app's manager once made, for a caller outside injection (the accessibility service). */
        @Volatile
        var instance: RazerUsbDeviceManager? = null
            /**
             * Only this class's init block assigns it, so each newly built manager replaces the
             * previous reference.
             */
            private set
    }

    /**
     * While runCmdMutex is held, meaning RunCmd is in progress, this returns the flag kept from
     * SDK state events instead of calling into the SDK. When the mutex is free, it asks the SDK
     * directly.
     */
    override val isConnected
        get() = if (runCmdMutex.isLocked) {
            isConnectedUsbState
        } else {
            Razer_USB_SDK.IsUSBDeviceConnected()
        }

    /**
     * SupervisorJob keeps one failed coroutine from cancelling its siblings or the scope.
     * onDestroy cancels this scope, and after that no new launch on it runs.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob() + onUnexpectedError)
    /** One event at a time, in the SDK's order: a late progress event must not land after the update's end. */
    private val events = Dispatchers.Default.limitedParallelism(1)
    /** Each listener's own queue of events, in the same order (read under internalOnSdkIotCallBack's lock). */
    private val listenerQueues = WeakHashMap<UsbEventCallback, CoroutineDispatcher>()
    /**
     * Set true only on UsbConnect. Set false on disconnect, detach, failure to connect and a
     * failed open. isConnected reads it only while a command holds the mutex.
     */
    @Volatile
    private var isConnectedUsbState = false
    /**
     * Wall-clock milliseconds of the last setConnecting(true), or null. isConnecting stops
     * counting it after 10 seconds, even if no event ever clears it.
     */
    @Volatile
    private var connectingAt: Long? = null
    /**
     * Set true just before a blocking stream frame is queued. Set false when any accepted SDK
     * callback's text mentions SetInterhapticsStreamFrame. While it is true, further blocking
     * frames are dropped.
     */
    @Volatile
    private var isInterhapticFrameBlocked = false
    /**
     * elapsedRealtime() when the block began, 0 when not blocked. It is used only to log how long
     * a block lasted.
     */
    private var interhapticFrameBlockedAt = 0L
    /**
     * Read and written only inside the synchronized onApplicationCreated. It stays true after
     * onDestroy.
     */
    private var wasRazerSDKInited = false
    /**
     * Held only around Razer_USB_SDK.RunCmd in send. Besides serializing commands, its locked
     * state makes isConnected and isAttached avoid calling the SDK.
     */
    private val runCmdMutex = Mutex()

    init {
        // Property initializers run in declaration order before this block, so the published
        // instance already has its scope, dispatchers and mutex.
        instance = this
    }

    /**
     * Two early returns drop anything that is not a USB callback or does not carry this manager's
     * id. The real parsing is handed to the single-file events dispatcher, so the SDK's calling
     * thread returns without waiting for parsing or listeners.
     */
    override fun onSdkIotCallBack(callBackId: Int, callBackType: Int, cmdType: Int, arg: String) {
        // This compares the raw int against the enum's ordinal, so it relies on the enum's
        // declaration order matching the SDK's numbering. The same holds for cmdType and Status
        // later.
        if (callBackType != CallBackTypeCode.USB_CALL_BACK_TYPE.ordinal) {
            return
        }

        if (callBackId != CALLBACK_ID) {
            return
        }

        // This runs before the empty-listener return, so a blocked interhaptic stream is released
        // even when nobody is listening. The test is a plain substring match on the raw callback
        // text.
        if (shouldUnblockInterhapticsFrame(arg)) {
            setInterhapticFrameBlocked(false)
        }

        // With no listeners, the event is never parsed. The state side effects in getUsbStateEvent
        // then do not happen either: the connected flag, the timestamps and clearing the
        // connecting mark.
        if (registers.isEmpty()) {
            // no registered callbacks to dispatch to
            return
        }

        // If building the event throws, the coroutine fails. The exception goes to
        // onUnexpectedError and no listener hears that event.
        scope.launch(events) { internalOnSdkIotCallBack(cmdType, arg) }
    }

    /**
     * Looks up the product's pid and vid and defers to the pid/vid overload.
     */
    fun isAttached(product: RazerProducts) = isAttached(product.pid, product.vid)

    /**
     * While a command holds the mutex, this scans Android's list of attached USB devices for a
     * matching product and vendor id instead of asking the SDK. Any throwable is logged and
     * recorded, and the answer becomes false.
     */
    override fun isAttached(pid: Int, vid: Int) = try {
        if (runCmdMutex.isLocked) {
            val result = context.filterAttachedUsbDevice { it.productId == pid && it.vendorId == vid } != null
            Timber.v("isAttached:(locked) found device attached matching $pid:$vid")
            result
        } else {
            val result = Razer_USB_SDK.IsUSBDeviceAttached(context, pid, vid)
            Timber.v("isAttached:(not-locked) IsUSBDeviceAttached=$result")
            result
        }
    } catch (t: Throwable) {
        logAndRecordException(t)
        false
    }

    /**
     * USB_COMM_TYPE callbacks become connection or command-status events. USB_DATA_TYPE payloads
     * are parsed by UsbDeviceEvent.getUsbDataEvent. Every other command type yields null, and the
     * callback is dropped. Any failure is rethrown as UsbDeviceEventCreationException carrying the
     * state, command name and JSON. The caller does not catch it.
     */
    private fun getEventFromSdkCallback(
        cmdType: UsbCmdTypeCode,
        state: UsbState?,
        argJson: JSONObject
    ): UsbDeviceEvent? {

        val commandName = argJson.optString("CommandName")
        try {
            return when (cmdType) {
                UsbCmdTypeCode.USB_COMM_TYPE -> {
                    sdkLog("getEventFromSdkCallback: USB_COMM_TYPE cmdType=$cmdType state=$state, argJson=$argJson")
                    getUsbStateEvent(state, argJson)
                }
                UsbCmdTypeCode.USB_DATA_TYPE -> {
                    sdkLog("getEventFromSdkCallback: USB_DATA_TYPE cmdType=$cmdType state=$state argJson=$argJson")
                    UsbDeviceEvent.getUsbDataEvent(argJson)
                }
                else -> {
                    null
                }
            }
        } catch (t: Throwable) {
            Timber.e("Unable to create UsbDeviceEvent object for $commandName at state $state argJson is $argJson")
            Timber.e(t)
            throw UsbDeviceEventCreationException(state, commandName, argJson, "$commandName:$state: ${t.message}", t)
        }
    }

    /**
     * Every connection-lifecycle state also updates the shared connection fields as a side effect.
     * A null state, which comes from a missing or unknown Status, falls to the last branch, is
     * logged and produces no event.
     */
    private fun getUsbStateEvent(
        state: UsbState?,
        argJson: JSONObject
    ): UsbDeviceEvent? {
        return when (state) {
            UsbState.UsbAttached -> {
                // Each lifecycle state clears the connecting mark, so the next startConnect is
                // free to open the device again.
                setConnecting(false)
                lastAttachedAt = now()
                Timber.i("Controller attached")
                UsbDeviceEvent.Attached.Factory.create(ByteArray(0))
            }
            UsbState.UsbConnect -> {
                setConnecting(false)
                isConnectedUsbState = true
                lastConnectedAt = now()
                Timber.i("Controller connected")
                // The flag defaults to false when the key is absent. Only the connect event
                // carries it.
                val sensaHDInterHapticFeature = argJson.optBoolean("SensaHDInterHapticFeature", false)
                Timber.i("SensaHDInterHapticFeature: $sensaHDInterHapticFeature")
                UsbDeviceEvent.ConnectState.Factory.create(byteArrayOf(1), sensaHDInterHapticFeature)
            }
            UsbState.UsbDisconnect -> {
                setConnecting(false)
                isConnectedUsbState = false
                lastDisconnectedAt = now()
                Timber.w("Controller disconnected")
                // Disconnect reuses the ConnectState type with payload byte 0, where connect used
                // 1. Listeners tell them apart by that byte.
                UsbDeviceEvent.ConnectState.Factory.create(byteArrayOf(0))
            }
            UsbState.UsbDetached -> {
                setConnecting(false)
                isConnectedUsbState = false
                lastDetachedAt = now()
                Timber.w("Controller detached")
                UsbDeviceEvent.Detached.Factory.create(ByteArray(0))
            }
            // Branch order matters. The three named setters must be matched before the
            // startsWith("Set") test, or they would yield a plain Success. These typed events
            // carry the whole JSON as bytes. A completed command whose name does not start with
            // Set yields no event.
            UsbState.UsbCommandSendComplete -> {
                val commandName = argJson.optString("CommandName")
                when {
                    commandName == "SetSingleButtonAssignment" || commandName == "SetSingleJoystickAssignment" -> {
                        UsbDeviceEvent.SetSingleButtonAssignmentResult.Factory.create(argJson.toString().toByteArray())
                    }
                    commandName == "SetProfileReset" -> {
                        UsbDeviceEvent.SetResetProfile.Factory.create(argJson.toString().toByteArray())
                    }
                    commandName == "SetActiveProfileID"-> {
                        UsbDeviceEvent.SetActiveProfile.Factory.create(argJson.toString().toByteArray())
                    }
                    commandName.startsWith("Set") -> {
                        UsbDeviceEvent.Success()
                    }
                    else -> {
                        null
                    }
                }
            }
            UsbState.UsbCommandSendFail -> {
                // Send and read failures include the SDK's JSON in the message. The not-found case
                // carries only fixed text.
                UsbDeviceEvent.Fail("Command send failed $argJson".toByteArray())
            }
            UsbState.UsbCommandNotFound -> {
                UsbDeviceEvent.Fail("Command not exist".toByteArray())
            }
            UsbState.UsbCommandReadFail -> {
                UsbDeviceEvent.Fail("Command read failed $argJson".toByteArray())
            }
            UsbState.UsbFailToConnect -> {
                // Unlike the other lifecycle states, a failure to connect records no timestamp.
                setConnecting(false)
                isConnectedUsbState = false
                UsbDeviceEvent.Fail("Command failed to connect".toByteArray())
            }
            else -> {
                Timber.w("Unhandled state $state")
                null
            }
        }
    }

    /**
     * The lock is the instance monitor. onApplicationCreated and startConnect take the same
     * monitor, so they wait while an event is being dispatched.
     */
    @Synchronized
    private fun internalOnSdkIotCallBack(cmdType: Int, arg: String) {
        // An unknown command-type number is logged and the callback is dropped.
        val cmdTypeCode = UsbCmdTypeCode.values().firstOrNull { it.ordinal == cmdType }

        if (cmdTypeCode == null) {
            Timber.w("cmdType $cmdType not supported")
            return
        }

        // A payload that is not valid JSON is logged and dropped.
        val argJson = arg.toJSONObjectOrNull()

        if (argJson == null) {
            Timber.w("arg $arg is not a valid JSON")
            return
        }

        // A missing Status reads as -1, and no ordinal matches it. A comm callback then falls to
        // the unhandled-state branch and yields nothing. A data callback is still parsed, with a
        // null state.
        val rawState = argJson.optInt("Status", -1)
        val state = UsbState.values().firstOrNull { it.ordinal == rawState }
        sdkLog("onSdkIotCallBack: cmdTypeCode=$cmdTypeCode, arg=$arg")
        // When no event is built, no listener is called.
        val usbDeviceEvent = getEventFromSdkCallback(cmdTypeCode, state, argJson) ?: return

        // An event reaches a listener when its filter and the listener's mask share at least one
        // bit. For example, 32768 (0x8000) and 14 (0x000E) share none. Each listener runs in its
        // own coroutine on its own queue, so a slow one holds up no other, and hears the events in
        // the order they came.
        registers.forEach { (callback, filter) ->
            if (usbDeviceEvent.filter and filter > 0) {
                // Each callback's queue is created the first time one of its events matches. The
                // callback runs after this method returns, so a callback that unregisters itself,
                // as sendCommand's does, never changes the listener collection during this
                // iteration.
                scope.launch(listenerQueues.getOrPut(callback) { Dispatchers.Default.limitedParallelism(1) }) {
                    callback.callback(usbDeviceEvent)
                }
            }
        }
    }

    /**
     * A positive result means the device opened, and the SDK is then told to report USB events
     * under CALLBACK_ID. Success does not set the connected flag or clear connecting; both wait
     * for the UsbConnect event. Zero and negative results both reset connecting and connected. A
     * negative result is also recorded as an exception.
     */
    private suspend fun openUsbDevice(pid: Int, vid: Int) {
        withContext(io) {
            Timber.v("openUsbDevice: pid=$pid vid=$vid")
            lastOpenUsbDeviceAt = now()
            val openResult = Razer_USB_SDK.OpenUSBDevice(context, pid, vid)
            Timber.v("openUsbDevice: openResult=$openResult")

            when {
                openResult > 0 -> {
                    Timber.i("openUsbDevice: $openResult (Success)")
                    // listen for events
                    Timber.v("openUsbDevice: RegisterISdkUsbCallBack")
                    Razer_USB_SDK.RegisterISdkUsbCallBack(CALLBACK_ID)
                }

                openResult == 0 -> {
                    Timber.v("openUsbDevice: $openResult (Failure)")
                    setConnecting(false)
                    isConnectedUsbState = false
                }

                else -> {
                    Timber.v("openUsbDevice: $openResult (Unknown error)")
                    val exception = IllegalStateException("Failed to connect: $openResult")
                    logAndRecordException(exception)
                    setConnecting(false)
                    isConnectedUsbState = false
                }
            }
        }
    }

    //<editor-fold desc="Async Commands">
    private fun runTask(
        isCheckConnect: Boolean = true,
        blocking: Boolean = false,
        action: suspend () -> Unit
    ) {
        // In blocking mode, the connection check and the action run on the caller's thread through
        // runBlocking, and exceptions reach the caller. Otherwise each call is its own coroutine
        // on io: the check happens when it runs, failures go to onUnexpectedError, and
        // back-to-back calls are not bound to reach send in call order.
        if (blocking) {
            if (isCheckConnect && !isConnected) {
                return
            }
            runBlocking {
                action()
            }
        } else {
            scope.launch(io) {
                if (isCheckConnect && !isConnected) {
                    return@launch
                }
                action()
            }
        }
    }

    /**
     * The mutex is released before the delay. Another coroutine's command can therefore run during
     * this pause. The delay only spaces out commands sent one after another from the same
     * coroutine. A delayMs of zero or less skips the pause.
     */
    private suspend fun send(command: Command, delayMs: Long = ARTIFICIAL_DELAY_BETWEEN_COMMANDS_MS) {
        runCmdMutex.withLock {
            Razer_USB_SDK.RunCmd(command.key, command.value)
        }
        if (delayMs > 0) {
            delay(delayMs)
        }
    }

    /**
     * The result is the first event that passes the filter mask and is an instance of returnClass,
     * even if a different request caused it. After timeoutMs, withTimeout throws
     * TimeoutCancellationException to the caller. No connection check is made, so with no device
     * the call waits out the whole timeout unless a matching event arrives.
     */
    private suspend fun <T> sendCommand(
        command: Command,
        filter: Int,
        returnClass: Class<T>,
        timeoutMs: Long = 4_000L
    ): T {
        val isOnMainThread = Looper.getMainLooper() != Looper.myLooper()
        val before = System.currentTimeMillis()
        // The random number only tells concurrent calls apart in the log line.
        val channelName = "sendCommand:(${randomInt(0, 1000)})(${command.key} -> ${returnClass.simpleName})"
        var registeredCallback: UsbEventCallback? = null

        // The callback is kept so the finally block can remove it if no event ever resumed the
        // call.
        fun register(callback: UsbEventCallback) {
            registeredCallback = callback
            registerCallback(callback, filter)
        }

        // This local function shadows the manager's method, so the qualified this is needed.
        // Clearing the reference makes a second call a no-op.
        fun unregisterCallback() = registeredCallback?.let {
            this@RazerUsbDeviceManager.unregisterCallback(it)
            registeredCallback = null
        }

        return withContext(io) {
            try {
                withTimeout(timeoutMs) {
                    suspendCancellableCoroutine { continuation ->
                        register(object : UsbEventCallback {
                            override fun callback(event: UsbDeviceEvent) {
                                // Each callback's events run one at a time on its own queue. The
                                // isActive check therefore cannot race a second event for the same
                                // callback, and the call is resumed once.
                                if (returnClass.isInstance(event) && continuation.isActive) {
                                    unregisterCallback()
                                    continuation.resume(returnClass.cast(event))
                                }
                            }
                        })
                        // The listener is registered before the command is launched, so a reply
                        // cannot arrive unheard. The launch is a child of withTimeout's scope. The
                        // result is returned only after send, including its post-send delay, has
                        // finished. A timeout cancels the launch.
                        launch { send(command) }
                    }
                }
            } finally {
                // Runs on success, on timeout and on cancellation, so no one-shot listener is left
                // registered.
                unregisterCallback()
                Timber.v("$channelName: took ${System.currentTimeMillis() - before}ms isOnMainThread=$isOnMainThread")
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="General">
    @Synchronized
    override fun onApplicationCreated() {
        // Only the first call does anything. The flag is set at once, before the launched SDK
        // calls run, so a second call returns even if the first registration is still pending.
        // Inside the coroutine, the callback is added before listening starts, so events raised by
        // listening find it.
        Timber.i("onInit")
        if (wasRazerSDKInited) {
            return
        }
        scope.launch(io) {
            Razer_USB_SDK.AddSdkIotCallBack(CALLBACK_ID, this@RazerUsbDeviceManager)
            Razer_USB_SDK.StartListenUSBAction(context)
        }
        wasRazerSDKInited = true
    }

    override fun onDestroy() {
        // Clearing the listeners and cancelling the scope stops event dispatch and non-blocking
        // commands. Blocking runTask calls still run, because runBlocking does not use this scope.
        registers.clear()
        scope.cancel()
    }

    /**
     * The default argument is evaluated at call time. A null device gives false.
     */
    fun hasPermissionForAttachedRazerProduct(usbDevice: UsbDevice? = context.getAttachedRazerUsbDevice()) =
        usbDevice != null && usbDevice.hasPermission(context)

    /**
     * Returns Error when no device is attached, or when permission is missing and
     * requestPermission is false. In every other case it returns Success at once. Success only
     * means an open was started or one is already in progress or done; the outcome arrives later
     * as events. With requestPermission true and no permission, it goes on to open; this method
     * does not request permission itself. The attached device is only used for the checks, and the
     * open uses the given pid and vid.
     */
    @Synchronized
    override fun startConnect(requestPermission: Boolean, pid: Int, vid: Int): Result<Unit> {
        val attachedRazerUsbDevice = context.getAttachedRazerUsbDevice()
        if (attachedRazerUsbDevice == null) {
            val exception = DeviceNotAttachedException()
            return Result.Error(exception)
        }

        // first step of connection is to check if app has permission to use the device
        Timber.v("connect: " + attachedRazerUsbDevice.productName)

        val hasDevicePermission = hasPermissionForAttachedRazerProduct(attachedRazerUsbDevice)
        Timber.v("connect: requestPermission=$requestPermission hasDevicePermission=$hasDevicePermission")

        // if permission is not granted but requestPermission is set to false, return an error
        if (!requestPermission && !hasDevicePermission) {
            Timber.w("connect: Missing permission")
            // The exception names the device by product name, falling back to the system device
            // name when there is none.
            val device = attachedRazerUsbDevice.productName ?: attachedRazerUsbDevice.deviceName
            val exception = PermissionException(device)
            return Result.Error(exception)
        }

        // second step: check if conditions for connection are met.
        Timber.v("connect: isConnecting=${isConnecting()} isConnected()=${isConnected}")
        // The check and setConnecting run under the instance lock, so two concurrent calls cannot
        // both launch an open within the connecting window.
        if (!isConnecting() && !isConnected) {
            setConnecting(true)
            // Launched on the Default scope. openUsbDevice itself switches to io.
            scope.launch {
                Timber.v("connect: openUsbDevice")
                openUsbDevice(pid, vid)
            }
        }

        return Result.Success(Unit)
    }

    /**
     * The elapsed time is truncated to whole seconds. Connecting at 1000 ms gives 9 s at 10999 ms,
     * which still counts as connecting, and 10 s at 11000 ms, which no longer does.
     */
    fun isConnecting() : Boolean {
        val connectingAt = connectingAt ?: return false
        val now = System.currentTimeMillis()
        return (now - connectingAt).milliseconds.inWholeSeconds < 10
    }

    private fun setConnecting(connecting : Boolean) {
        // Stores wall-clock time rather than elapsed time, and only isConnecting compares against
        // it.
        connectingAt = if (connecting) System.currentTimeMillis() else null
    }
    //</editor-fold>

    //<editor-fold desc="Interhaptics">
    override fun isInterhapticFrameBlocked() = isInterhapticFrameBlocked

    /**
     * Unblocking logs how long the block lasted. For example, blocked at 5000 and released at 5040
     * logs 40 ms. The log goes through throttle with a fixed key and 2000L.
     */
    private fun setInterhapticFrameBlocked(block: Boolean) {
        isInterhapticFrameBlocked = block
        if (block) {
            interhapticFrameBlockedAt = elapsedRealtime()
        } else {
            // Skips the log when no block was active, which happens with any matching callback
            // that arrives while unblocked.
            if (interhapticFrameBlockedAt > 0) {
                val took = elapsedRealtime() - interhapticFrameBlockedAt
                throttle("isInterhapticFrameBlocked.USB", 2000L) {
                    Timber.v("isInterhapticFrameBlocked: unblocked after ${took}ms")
                }
            }
            interhapticFrameBlockedAt = 0L
        }
    }

    /**
     * Only callbacks that already passed the type and id checks in onSdkIotCallBack reach this
     * test.
     */
    private fun shouldUnblockInterhapticsFrame(arg: String) = arg.contains("SetInterhapticsStreamFrame")
    //</editor-fold>

    //<editor-fold desc="External / Interop Methods">
    override fun cleanTouchProfile() = runTask {
        // Resets the profile numbered DEVICE_PROFILE_TOUCH. The command's outcome arrives only as
        // an event.
        send(ProfileCommandProvider.provideSetProfileResetCommand(DEVICE_PROFILE_TOUCH.toByte()))
    }

    override fun setActiveProfile(id: Int) = runTask {
        // Only the low byte is kept, so 257 becomes 1.
        val profileId = id.toByte()
        val command = ProfileCommandProvider.provideSetActiveProfileIdCommand(profileId)
        send(command)
    }

    override fun setAnalogControlZones(
        controllerClass: ControllerCommandProvider.ControllerClasses,
        controlId: ControllerCommandProvider.ControlIds,
        deadZone: Short,
        doubleDeadZoneOption: ControllerCommandProvider.PreventDoubleDeadZone
    ) = runTask {
        val command = ControllerCommandProvider.provideSetAnalogControlZonesCommand(
            controllerClass.value,
            controlId.value,
            deadZone.toTwoByteArrayBigEndian(),
            doubleDeadZoneOption = doubleDeadZoneOption.value
        )
        // Fire-and-forget: the call returns before the command is sent, and any SDK reply arrives
        // only as an event.
        send(command)
    }

    override fun setAnalogStickCircularityConfig(
        controllerClass: ControllerCommandProvider.ControllerClasses,
        controlId: ControllerCommandProvider.ControlIds,
        mode: ControllerCommandProvider.AnalogStickCircularityMode
    ) = runTask {
        val command = ControllerCommandProvider.provideSetAnalogStickCircularityConfig(
            controllerClass.value, controlId.value, mode.value
        )
        send(command)
    }

    override fun setAnalogTriggerRangeAdjustment(
        controllerClass: ControllerCommandProvider.ControllerClasses,
        controlId: ControllerCommandProvider.ControlIds,
        start: Int,
        end: Int
    ) = runTask {
        // toByte keeps the low eight bits, so 200 becomes -56 with the same bit pattern, 0xC8.
        val command = ControllerCommandProvider.provideSetAnalogTriggerRangeAdjustment(
            controllerClass.value, controlId.value, start.toByte(), end.toByte()
        )
        send(command)
    }

    override fun setButtonMapping(
        controllerClass: ControllerCommandProvider.ControllerClasses,
        programmableButtonID: Byte,
        mode: Byte,
        functionID: Byte,
        mappingButtonID: ByteArray
    ) = runTask {
        // Unlike the controller commands, this provider takes the controllerClass enum itself
        // rather than its value.
        val command = ButtonAndKeyCommandProvider.provideSetNormalButtonCommand(
            controllerClass, programmableButtonID, mode, functionID, mappingButtonID
        )
        send(command)
    }

    private suspend fun setOverlayJoystickSensitivity(joystick: Joystick) {
        // Comparing low bytes means an action of 0, or of 256, sends nothing.
        if (joystick.action.toByte() == 0.toByte()) return

        // Only the left and right stick codes send anything. The controller class is the literal
        // 0. Each stick sends its X and then its Y sensitivity.
        if (joystick.code.toByte() == JOYSTICK_L.value) {
            var command = ControllerCommandProvider.provideSetAnalogControlSensitivity(
                0,
                JOYSTICK_LX_SENSITIVITY.value,
                joystick.sensX.toByte()
            )
            send(command)
            // Together with send's default post-send delay, Y follows X by at least 60 ms.
            delay(10L)
            command = ControllerCommandProvider.provideSetAnalogControlSensitivity(
                0,
                JOYSTICK_LY_SENSITIVITY.value,
                joystick.sensY.toByte()
            )
            send(command)
        } else if (joystick.code.toByte() == JOYSTICK_R.value) {
            var command = ControllerCommandProvider.provideSetAnalogControlSensitivity(
                0,
                JOYSTICK_RX_SENSITIVITY.value,
                joystick.sensX.toByte()
            )
            send(command)
            delay(10L)
            command = ControllerCommandProvider.provideSetAnalogControlSensitivity(
                0,
                JOYSTICK_RY_SENSITIVITY.value,
                joystick.sensY.toByte()
            )
            send(command)
        }
    }

    override fun setChromaBrightness(
        brightness: Byte
    ) = runTask {
        send(ChromaCommandProvider.provideSetChromaBrightness(brightness = brightness))
    }

    override fun setChromaColor(colors: IntArray) {
        // Checked on the caller's thread, so a wrong size throws before any task is queued. The
        // array must hold exactly 4 colors.
        if (colors.size != 4) {
            throw IllegalArgumentException("The size of the colors array should be 4.")
        }

        runTask {
            val command = ChromaCommandProvider.provideSetChromaFrame(colors = colors.toRgbByteArray())
            send(command)
        }
    }

    override fun setChromaEffect(
        effect: ChromaCommandProvider.Effect,
        flag: Byte,
        rate: Byte,
        colorCount: Int,
        colors: IntArray
    ) = runTask {
        // colorCount is sent as given, with no check against the number of colors supplied.
        val command = ChromaCommandProvider.provideSetChromaEffect(
            effect, flag, rate, colorCount.toByte(), colors.toRgbByteArray()
        )
        send(command)
    }

    override fun setChromaStaticColorList(
        numberOfColors: Byte,
        selectedColorIndex: Byte,
        colors: ByteArray
    ) = runTask {
        // selectedColorIndex fills the parameter position that setChromaEffect names flag. The
        // rate is left to the provider's default.
        val command = ChromaCommandProvider.provideSetChromaEffect(
            ChromaCommandProvider.Effect.STATIC, selectedColorIndex, numberOfColors = numberOfColors, colors = colors
        )
        send(command)
    }


    override fun setControllerInputMode(mode: ControllerCommandProvider.ControllerInputMode) = runTask {
        send(ControllerCommandProvider.provideSetControllerInputMode(mode.value))
    }

    override fun setDigitalTriggerAdjustment(
        controllerClass: ControllerCommandProvider.ControllerClasses,
        controlIds: ControllerCommandProvider.ControlIds,
        actuation: Int,
        rapidOption: ControllerCommandProvider.FeatureStatus
    ) = runTask {
        // actuation keeps only its low eight bits when turned into a byte.
        val command = ControllerCommandProvider.provideSetDigitalTriggerAdjustment(controllerClass.value, controlIds.value, actuation.toByte(), rapidOption.value)
        send(command)
    }

    override fun setHapticAudioData(data: ByteArray, blocking: Boolean) = runTask(!blocking, blocking) {
        // Goes to the SDK directly, skipping runCmdMutex and the post-send delay, so isConnected and
        // isAttached keep querying the SDK while this runs. With blocking set, runTask also skips
        // the connection check.
        setHapticAudioData(data)
    }

    private fun setHapticAudioData(data: ByteArray) {
        // Kotlin resolves the one-argument call above to this private overload, so the public
        // method does not recurse.
        val command = HapticAudioProvider.provideSendAudioHapticDataCommand(data)
        Razer_USB_SDK.SendAudioHapticData(command)
    }

    override fun setHapticIntensity(intensity: HapticStrength) = runTask {
        // Left and right are sent from the same coroutine. The right command follows the left by
        // at least send's default delay.
        val commandL = HapticCommandProvider.provideSetHapticIntensityLCommand(intensity.value)
        send(commandL)

        val commandR = HapticCommandProvider.provideSetHapticIntensityRCommand(intensity.value)
        send(commandR)
    }

    override fun setHapticState(isOn: Boolean) = runTask {
        // Same left-then-right order and spacing as the intensity setter.
        val commandL = HapticCommandProvider.provideSetHapticStateLCommand(isOn)
        send(commandL)

        val commandR = HapticCommandProvider.provideSetHapticStateRCommand(isOn)
        send(commandR)
    }

    override fun setInterHapticsGain(gain: ByteArray) {
        runTask {
            // The gain bytes go to the provider unchanged.
            val command = InterHapticCommandProvider.provideSetInterhapticsHapticsGainCommand(gain = gain)
            send(command)
        }
    }

    override fun setInterhapticsMode(mode: InterHapticCommandProvider.Usage) {
        runTask {
            val command = InterHapticCommandProvider.provideSetInterhapticsModeCommand(mode)
            send(command)
        }
    }

    override fun setInterhapticsStreamFrame(data: ByteArray, blocking: Boolean, blockingWithDelay: Long) {
        // In blocking mode, a frame is dropped while the previous blocking frame is still
        // unacknowledged. Otherwise the block is set and the frame is sent on the caller's thread,
        // paused by blockingWithDelay. The block stays set until a callback mentioning
        // SetInterhapticsStreamFrame arrives; nothing here clears it on a timer.
        if (blocking) {
            if (isInterhapticFrameBlocked()) {
                return
            }
            setInterhapticFrameBlocked(true)
        }
        // Blocking frames skip the connection check. Non-blocking frames are checked on io and use
        // the default delay.
        runTask(!blocking, blocking) {
            val command = DeviceMiscellaneousCommandProvider.provideSetInterhapticsStreamFrameCommand(data)
            send(command, delayMs = if (blocking) blockingWithDelay else ARTIFICIAL_DELAY_BETWEEN_COMMANDS_MS)
        }
    }

    override fun setLockController(enabled: Boolean) = runTask {
        // true sends 1 and false sends 0.
        if (enabled) {
            val command = ControllerCommandProvider.provideSetControllerLockCtrl(1)
            send(command)
        } else {
            val command = ControllerCommandProvider.provideSetControllerLockCtrl(0)
            send(command)
        }
    }

    override fun setMasterVolume(volume: Int) = runTask {
        // The volume Int goes to the provider unchanged.
        send(HapticCommandProvider.provideSetMasterVolumeCommand(volume))
    }

    override fun setMotorVibrationInvert(enable: Boolean) = runTask {
        val command = HapticCommandProvider.provideSetMotorVibrationInvertCommand(enable)
        send(command)
    }

    override fun setNexusButtonAsHomeButton() = runTask {
        val command = DeviceMiscellaneousCommandProvider.provideSetDeviceModeCommand(0)
        send(command)
    }

    override fun setNexusButtonAsLaunchButton() = runTask {
        val command = DeviceMiscellaneousCommandProvider.provideSetDeviceModeCommand(3)
        send(command)
    }

    /**
     * Runs as one coroutine, so the optional hold command always follows the assignment.
     */
    override fun setOverlayButtonAssignment(
        buttonID: Short,
        buttonMode: Short,
        coordinateX: Short,
        coordinateY: Short
    ) = runTask {
        Timber.i("[setOverlayButtonAssignment] Id: $buttonID Mode: $buttonMode")
        var command = ButtonAndKeyCommandProvider.provideOverlayButtonCommand(
            buttonID,
            buttonMode,
            coordinateX,
            coordinateY
        )
        send(command)
        /**
         *  Useful for Hold Button Mode
         */
        if (buttonMode.toInt() == 1) {
            // Sent at least send's default delay after the assignment.
            command = ButtonAndKeyCommandProvider.provideOverlayHoldButtonCommand(buttonID)
            send(command)
        }
    }


    override fun setOverlayJoystickAssignment(joystick: Joystick) = runTask {
        // Passes eight arguments, with 0 in the seventh slot and the ninth left to the provider's
        // default. The smart-cast variant below fills all nine.
        val command = ControllerCommandProvider.provideSetSingleJoystickAssignmentCommand(
            joystick.code.toShort(),
            joystick.touchPointX.toShort(),
            joystick.touchPointY.toShort(),
            joystick.radiusX.toShort(),
            joystick.radiusY.toShort(),
            joystick.action.toShort(),
            0,
            joystick.inv.toShort(),
        )
        send(command)
        // Runs in the same coroutine after the assignment, so the sensitivity commands go only
        // after the assignment's post-send delay. Nothing extra is sent when action is 0 or the
        // code is neither stick.
        setOverlayJoystickSensitivity(joystick)
    }

    override fun setOverlayJoystickSmartCastAssignment(
        smartCast: SmartCast,
        associatedButtonId: Int
    ) = runTask {
        // The action slot is 0 and the associated button id fills the seventh slot. The last
        // argument matches BUTTON_MODE_SMART_CAST.
        send(
            ControllerCommandProvider.provideSetSingleJoystickAssignmentCommand(
                smartCast.code.toShort(),
                smartCast.tpX.toShort(),
                smartCast.tpY.toShort(),
                smartCast.rX.toShort(),
                smartCast.rY.toShort(),
                0,
                associatedButtonId.toShort(),
                0,
                2
            )
        )
    }

    override fun setPowerLedEffect(
        on: Boolean,
        effect: LedCommandProvider.Effect
    ) = runTask {
        // Both the on flag and the effect are passed to a single LED command.
        send(LedCommandProvider.provideSetLEDEffectCommand(on, effect))
    }

    override fun setReportFunctionKeyEventEnabled(enabled: Boolean) = runTask {
        // true sends 1 and false sends 0.
        if (enabled) {
            send(ControllerCommandProvider.provideSetVirtualControllerRemappingStatus(enable = 1))
        } else {
            send(ControllerCommandProvider.provideSetVirtualControllerRemappingStatus(enable = 0))
        }
    }

    override fun setTriggerMode(
        controllerClass: ControllerCommandProvider.ControllerClasses,
        controllerId: ControllerCommandProvider.ControlIds,
        mode: ControllerCommandProvider.TriggerMode
    ) = runTask {
        send(ControllerCommandProvider.provideSetTriggerMode(controllerClass.value, controllerId.value, mode.value))
    }

    override suspend fun getActiveProfile(): UsbDeviceEvent.ProfileId {
        // Suspends until a ProfileId event arrives or the default 4-second timeout ends with a
        // TimeoutCancellationException.
        val command = ProfileCommandProvider.provideGetActiveProfileIdCommand()
        return sendCommand(command, UsbDeviceEvent.ProfileId.filter, UsbDeviceEvent.ProfileId::class.java)
    }

    override suspend fun getAnalogControlZones(
        controllerClass: ControllerCommandProvider.ControllerClasses,
        controlId: ControllerCommandProvider.ControlIds
    ): UsbDeviceEvent.DeadZone {
        val command = ControllerCommandProvider.provideGetAnalogControlZonesCommand(controllerClass.value, controlId.value)
        // Uses the raw mask 32768 rather than the event type's own filter. A reply must share a
        // bit with it and be a DeadZone to complete the call.
        return sendCommand(command, 32768, UsbDeviceEvent.DeadZone::class.java)
    }

    override suspend fun getAnalogStickCircularityConfig(
        controllerClass: ControllerCommandProvider.ControllerClasses,
        controlId: ControllerCommandProvider.ControlIds
    ): UsbDeviceEvent.AnalogStickCircularityConfig {
        val command = ControllerCommandProvider.provideGetAnalogStickCircularityConfig(controllerClass.value, controlId.value)
        return sendCommand(command, 32768, UsbDeviceEvent.AnalogStickCircularityConfig::class.java)
    }

    override suspend fun getAnalogTriggerRangeAdjustment(
        controllerClass: ControllerCommandProvider.ControllerClasses,
        controlId: ControllerCommandProvider.ControlIds
    ): UsbDeviceEvent.AnalogTriggerRangeAdjustment {
        val command = ControllerCommandProvider.provideGetAnalogTriggerRangeAdjustment(controllerClass.value, controlId.value)
        return sendCommand(command, 32768, UsbDeviceEvent.AnalogTriggerRangeAdjustment::class.java)
    }

    override suspend fun getButtonMapping(
        controllerClass: ControllerCommandProvider.ControllerClasses,
        buttonID: Byte
    ): UsbDeviceEvent.SingleButtonAssignment {
        // The mask and the class both come from SingleButtonAssignment, so only that event type
        // completes the call.
        val command = ButtonAndKeyCommandProvider.provideGetSingleButtonAssignmentCommand(controllerClass, buttonID)
        return sendCommand(
            command,
            UsbDeviceEvent.SingleButtonAssignment.filter,
            UsbDeviceEvent.SingleButtonAssignment::class.java
        )
    }

    override suspend fun getChromaBrightness(): UsbDeviceEvent.GetChromaBrightness {
        val command = ChromaCommandProvider.provideGetChromaBrightness()
        return sendCommand(command, UsbDeviceEvent.GetChromaBrightness.filter, UsbDeviceEvent.GetChromaBrightness::class.java)
    }

    override suspend fun getChromaEffect(effectId: Byte): UsbDeviceEvent.GetChromaEffect {
        val command = ChromaCommandProvider.provideGetChromaEffect(effectId)
        return sendCommand(command, UsbDeviceEvent.GetChromaEffect.filter, UsbDeviceEvent.GetChromaEffect::class.java)
    }

    override suspend fun getControllerInputMode(): UsbDeviceEvent.GetControllerInputMode {
        val command = ControllerCommandProvider.provideGetControllerInputMode()
        // Like the other raw-mask queries, this waits for any event whose filter has bit 0x8000
        // set and whose class matches.
        return sendCommand(command, 32768, UsbDeviceEvent.GetControllerInputMode::class.java)
    }

    override suspend fun getDeviceHWVersionID(): UsbDeviceEvent.DeviceHWVersionID {
        val command = DeviceMiscellaneousCommandProvider.provideGetDeviceHWVersionID()
        return sendCommand(command, UsbDeviceEvent.DeviceHWVersionID.filter, UsbDeviceEvent.DeviceHWVersionID::class.java)
    }

    override suspend fun getDeviceInformation(): UsbDeviceEvent.DeviceInformation {
        val command = DfuCommandProvider.provideGetDeviceInformationCommand()
        return sendCommand(command, 32768, UsbDeviceEvent.DeviceInformation::class.java)
    }

    override suspend fun getDeviceMode(): UsbDeviceEvent.DeviceMode {
        val command = DeviceMiscellaneousCommandProvider.provideGetDeviceModeCommand()
        return sendCommand(command, UsbDeviceEvent.DeviceMode.filter, UsbDeviceEvent.DeviceMode::class.java)
    }

    override suspend fun getDevicePID(): UsbDeviceEvent.GetDevicePid {
        val command = DeviceMiscellaneousCommandProvider.provideGetDevicePIDCommand()
        return sendCommand(command, 32768, UsbDeviceEvent.GetDevicePid::class.java)
    }

    override suspend fun getDeviceSupportedPollingPeriod(
        controllerClass: ControllerCommandProvider.ControllerClasses
    ): UsbDeviceEvent.DeviceSupportedPollingRate {
        val command = DeviceMiscellaneousCommandProvider.provideGetDeviceSupportedPollingPeriodCommand(controllerClass.value)
        return sendCommand(
            command,
            UsbDeviceEvent.DeviceSupportedPollingRate.filter,
            UsbDeviceEvent.DeviceSupportedPollingRate::class.java
        )
    }

    override suspend fun getDigitalTriggerAdjustment(
        controllerClass: ControllerCommandProvider.ControllerClasses,
        controlId: ControllerCommandProvider.ControlIds
    ): UsbDeviceEvent.DigitalTriggerAdjustment {
        val command = ControllerCommandProvider.provideGetDigitalTriggerAdjustment(controllerClass.value, controlId.value)
        return sendCommand(command, 32768, UsbDeviceEvent.DigitalTriggerAdjustment::class.java)
    }

    override suspend fun getFirmwareVersion(): UsbDeviceEvent.FirmwareVersion {
        val command = DeviceMiscellaneousCommandProvider.provideGetFirmwareVersionCommand()
        // Mask 14 covers bits 0x2, 0x4 and 0x8. An event with filter 2 passes, since 2 and 14 is
        // 2, while an event with filter 1 does not.
        return sendCommand(command, 14, UsbDeviceEvent.FirmwareVersion::class.java)
    }

    override suspend fun getHardwareEdition(): UsbDeviceEvent.GetDeviceEdition {
        val command = DeviceMiscellaneousCommandProvider.provideGetEditionInformation()
        return sendCommand(command, UsbDeviceEvent.GetDeviceEdition.filter, UsbDeviceEvent.GetDeviceEdition::class.java)
    }

    override suspend fun getIhHEDeviceReport(): UsbDeviceEvent.GetIhHEDeviceReport {
        val command = InterHapticCommandProvider.provideGetDeviceReport()
        return sendCommand(command, 32768, UsbDeviceEvent.GetIhHEDeviceReport::class.java)
    }

    override suspend fun getInterHapticsGain(): UsbDeviceEvent.GetInterhapticGain {
        val command = InterHapticCommandProvider.provideGetInterhapticsHapticsGainCommand()
        return sendCommand(command, UsbDeviceEvent.GetInterhapticGain.filter, UsbDeviceEvent.GetInterhapticGain::class.java)
    }

    override suspend fun getInterhapticsMode(): UsbDeviceEvent.InterhapticsMode {
        val command = InterHapticCommandProvider.provideGetInterhapticsModeCommand()
        return sendCommand(command, UsbDeviceEvent.InterhapticsMode.filter, UsbDeviceEvent.InterhapticsMode::class.java)
    }

    override suspend fun getLEDEffect(): UsbDeviceEvent.LedEffect {
        val command = LedCommandProvider.provideGetLEDEffectCommand()
        return sendCommand(command, UsbDeviceEvent.LedEffect.filter, UsbDeviceEvent.LedEffect::class.java)
    }

    override suspend fun getLockControllerState(): UsbDeviceEvent.LockController {
        val command = ControllerCommandProvider.provideGetControllerLockCtrl()
        return sendCommand(command, UsbDeviceEvent.LockController.filter, UsbDeviceEvent.LockController::class.java)
    }

    override suspend fun getMotorVibrationInvert(): UsbDeviceEvent.MotorVibrationInvert {
        val command = HapticCommandProvider.provideGetMotorVibrationInvertCommand()
        return sendCommand(command, 32768, UsbDeviceEvent.MotorVibrationInvert::class.java)
    }

    override suspend fun getPollingPeriod(
        controllerClass: ControllerCommandProvider.ControllerClasses
    ): UsbDeviceEvent.DevicePollingRate {
        val command = DeviceMiscellaneousCommandProvider.provideGetUSBHighSpeedPollingPeriodCommand(controllerClass.value)
        return sendCommand(command, UsbDeviceEvent.DevicePollingRate.filter, UsbDeviceEvent.DevicePollingRate::class.java)
    }

    override suspend fun setPollingPeriod(
        controllerClass: ControllerCommandProvider.ControllerClasses,
        rate: DeviceMiscellaneousCommandProvider.DevicePollingPeriod
    ): UsbDeviceEvent.ResultOfCommand {
        val command = DeviceMiscellaneousCommandProvider.provideSetUSBHighSpeedPollingPeriodCommand(controllerClass.value, rate.value)
        return sendCommand(command, UsbDeviceEvent.ResultOfCommand.filter, UsbDeviceEvent.ResultOfCommand::class.java)
    }

    override suspend fun getSerialNumber(): UsbDeviceEvent.SerialNumber {
        val command = DeviceMiscellaneousCommandProvider.provideGetSerialNumberCommand()
        return sendCommand(command, 32768, UsbDeviceEvent.SerialNumber::class.java)
    }

    override suspend fun getTriggerMode(
        controllerClass: ControllerCommandProvider.ControllerClasses,
        controllerId: ControllerCommandProvider.ControlIds
    ): UsbDeviceEvent.TriggerMode {
        val command = ControllerCommandProvider.provideGetTriggerMode(controllerClass.value, controllerId.value)
        return sendCommand(command, 32768, UsbDeviceEvent.TriggerMode::class.java)
    }

    /**
     * Big-endian, keeping the low 16 bits. 300 becomes 0x01, 0x2C, and 0x12345 becomes 0x23, 0x45.
     * As a member extension it is usable only inside this class or in a scope with the manager as
     * receiver.
     */
    fun Int.toTwoByteArray(): ByteArray {
        return byteArrayOf(((this shr 8) and 0xFF).toByte(), (this and 0xFF).toByte())
    }

    @Suppress("unused")
    fun Int.toByteArray(): ByteArray {
        // ByteBuffer writes big-endian by default, so 1 becomes 0, 0, 0, 1.
        val buffer = ByteBuffer.allocate(4)
        buffer.putInt(this)
        return buffer.array()
    }
    //</editor-fold>

    override fun updateFirmwareVersion(firmwareData: ByteArray) = runTask {
        // The whole firmware image goes out as one command through runTask. The caller is not told
        // when it finishes or whether it failed.
        val command = DeviceMiscellaneousCommandProvider.provideUpdateFirmwareVersionCommand(firmwareData)
        send(command)
    }
}
