/*
 * Tracks the one USB game controller this app is working with and tells registered listeners
 * whenever it changes. On construction it feeds every USB device already present through
 * onUsbDeviceAttached. It then watches activity resumes to re-check which device is attached, and
 * subscribes itself to notify, attach and connect-state USB events. onUsbDeviceAttached looks the
 * device up by pid, vid and name, builds a device object from per-feature implementations that
 * share one connection object, registers that object for USB events and replaces the held device.
 * onUsbDeviceDetached falls back to no device, and button and connect-state events are fanned out
 * to the listener list.
 */
package com.daltanor.bianca.model

import android.app.Activity
import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.ControllerForegroundService
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.getFirstAttachedUsbDevice
import com.daltanor.bianca.common.extension.getInputManger
import com.daltanor.bianca.common.extension.getRazerProduct
import com.daltanor.bianca.common.extension.hasGenericController
import com.daltanor.bianca.common.ui.BaseActivityLifeCycleCallbacks
import com.daltanor.bianca.manager.RazerUsbDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.model.device.BootloaderDevice
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.DeniseV1T1Device
import com.daltanor.bianca.model.device.DeniseV2T1Device
import com.daltanor.bianca.model.device.DeniseV2T1XLDevice
import com.daltanor.bianca.model.device.DeniseV2T2Device
import com.daltanor.bianca.model.device.KishiV1Device
import com.daltanor.bianca.model.device.KishiV2T1Device
import com.daltanor.bianca.model.device.KishiV2T2Device
import com.daltanor.bianca.model.device.KishiV2T2UsbCDevice
import com.daltanor.bianca.model.device.impl.BaseButtonMappingImpl
import com.daltanor.bianca.model.device.impl.ButtonMappingForDeniseImpl
import com.daltanor.bianca.model.device.impl.CalibrationImpl
import com.daltanor.bianca.model.device.impl.ChromaImpl
import com.daltanor.bianca.model.device.impl.ConnectImpl
import com.daltanor.bianca.model.device.impl.FirmwareUpdateImpl
import com.daltanor.bianca.model.device.impl.FirmwareVersionFromUsbDeviceImpl
import com.daltanor.bianca.model.device.impl.HapticsForBiancaT1Impl
import com.daltanor.bianca.model.device.impl.InputModeBasicImpl
import com.daltanor.bianca.model.device.impl.InterhapticsForDeniseT1Impl
import com.daltanor.bianca.model.device.impl.PowerLedForDeniseImpl
import com.daltanor.bianca.model.device.impl.PowerLedImpl
import com.daltanor.bianca.model.device.impl.RazerButtonForDeniseImpl
import com.daltanor.bianca.model.device.impl.RazerButtonImpl
import com.daltanor.bianca.model.device.impl.TriggerOptionImpl
import com.daltanor.bianca.model.device.impl.UsbPollingRateImpl
import com.daltanor.bianca.model.device.impl.VirtualControllerImpl
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder
import com.daltanor.bianca.model.device.interfaces.RazerButtonSupported
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.randomInt
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber

/**
 * Holds a single current controller in controllerDevice; every attach, detach or resume check
 * replaces it and then broadcasts the new value to every registered ControllerStateCallback.
 */
class ControllerManager(
    val context: Context,
    val globalScope: CoroutineScope,
    val usbDeviceManager: RazerUsbDeviceManager,
    val androidDeviceManager: IAndroidDeviceManager,
    private val lazyInputModeManager: Lazy<out IInputModeManager>,
    private val interhapticsEncoder: InterhapticsEncoder,
) : IControllerManager, UsbEventCallback {
    /**
     * Resolved from the dagger Lazy on first read, not at construction, so the input mode manager
     * is only built once the resume check first needs it.
     */
    private val inputModeManager: IInputModeManager
        get() = lazyInputModeManager.get()

    /**
     * Kept in the companion, so the timestamps are shared by all instances and stay null until the
     * first attach or detach.
     */
    companion object {
        var lastUsbDeviceAttachedAt: Long? = null
        var lastUsbDeviceDetachedAt: Long? = null
    }

    private var controllerDevice: ControllerDevice = ControllerDevice.NoDevice
    private val registers = CopyOnWriteArrayList<IControllerManager.ControllerStateCallback>()

    private val inputManager by lazy {
        context.getInputManger()
    }

    /**
     * Iterating the copy-on-write list walks a snapshot, so a listener may register or unregister
     * during the broadcast without a ConcurrentModificationException; a listener added twice is
     * called twice.
     */
    private fun broadcastEvent(controllerDevice: ControllerDevice) {
        registers.forEach {
            it.onControllerChanged(controllerDevice)
        }
    }

    /**
     * Turns a device notification into listener calls; it does nothing unless the held device
     * supports the special buttons and the notification carries a button event.
     */
    private fun handle(event: UsbDeviceEvent.NotifyEvent) {
        Timber.v("UsbDeviceEvent.NotifyEvent.handle")
        // Reads the held device once so all checks below act on the same instance even if an
        // attach replaces it meanwhile.
        val device = razerController ?: return
        if (device is RazerButtonSupported) {
            when {
                event.info is UsbDeviceEvent.NotifyEvent.Info.ButtonEvent -> {
                    // The device itself decides which action a raw button event means, since press
                    // timing and state live in that device object.
                    val action = device.processButtonEventAndGetAction(event.info)
                    when {
                        action == RazerButtonSupported.ButtonEventAction.NexusButtonShortPressed -> {
                            Timber.v("onNexusButtonShortPressed")
                            registers.forEach {
                                it.onNexusButtonShortPressed()
                            }
                        }

                        action == RazerButtonSupported.ButtonEventAction.ShareButtonShortPressed -> {
                            registers.forEach {
                                it.onShareButtonShortPressed()
                            }
                        }

                        action == RazerButtonSupported.ButtonEventAction.ShareButtonLongPressed -> {
                            Timber.v("onShareButtonLongPressed(${randomInt(0, 100)}):")
                            registers.forEach {
                                it.onShareButtonLongPressed()
                            }
                        }

                        // Only DeniseV1T1Device acts on this; it is locked when the screen is off
                        // and unlocked when it is on, and any other device ignores the action.
                        action == RazerButtonSupported.ButtonEventAction.SetLockController -> {
                            if (device is DeniseV1T1Device) {
                                device.setLockController(!androidDeviceManager.isScreenOn())
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Returns null for an unknown pid, vid and name combination, which later sends the device to
     * the generic-or-none branch.
     */
    private fun inHouseProduct(pid: Int, vid: Int, productName: String): RazerProducts? =
        RazerProducts.findRazerProduct(pid, vid, productName)

    /**
     * Runs after controllerDevice and registers are initialised, because it is declared below
     * them; moved above, onUsbDeviceAttached would touch uninitialised fields. No listener is
     * registered yet, so the broadcasts made here reach nobody.
     */
    init {
        (context.getSystemService(Context.USB_SERVICE) as? UsbManager)
            ?.deviceList?.values?.forEach {
                val pid = it.productId
                val vid = it.vendorId
                val productName = it.productName ?: "unknown"
                // Each device in the list replaces the previous one, so with two devices present
                // the held controller ends as whatever the last one iterated yields, possibly
                // NoDevice.
                onUsbDeviceAttached(pid, vid, productName)
            }
        (context.applicationContext as? BiancaApplication)?.let { detectUsbAttachAndDetach(it) }
        // The filters of the three event types are ORed into one mask by
        // registerUsbEventCallbacks.
        registerUsbEventCallbacks(
            this,
            UsbDeviceEvent.NotifyEvent,
            UsbDeviceEvent.Attached,
            UsbDeviceEvent.ConnectState,
        )
    }

    /**
     * Events arrive only while a special-feature device is held; with a generic device or none,
     * every event is dropped at the null check.
     */
    override fun callback(event: UsbDeviceEvent) {
        val controller = razerController
        if (controller == null) {
            return
        }
        when (event) {
            is UsbDeviceEvent.NotifyEvent -> {
                handle(event)
            }
            is UsbDeviceEvent.Attached -> {
                // A fresh attach starts the connection on the device already built by
                // onUsbDeviceAttached.
                controller.startConnect()
            }
            is UsbDeviceEvent.Detached -> {
                registers.forEach { it.onControllerConnectStateChanged(controller, false) }
            }
            is UsbDeviceEvent.ConnectState -> {
                // The connected flag from the event is relayed together with the device it
                // concerns.
                registers.forEach { it.onControllerConnectStateChanged(controller, event.connected) }
            }
            else -> {}
        }
    }

    /**
     * Never null: NoDevice stands for the absence of a controller.
     */
    override val attachedController: ControllerDevice
        get() = controllerDevice

    /**
     * Null when the held device is GenericDevice or NoDevice.
     */
    override val razerController: ControllerDevice.RazerDevice?
        get() = controllerDevice as? ControllerDevice.RazerDevice

    /**
     * Builds and installs the device object for one USB device, then broadcasts it. Example: a
     * product whose group is not officially supported and not the bootloader gives supported
     * false, so the when below sees null and takes the else branch, just like an unknown device.
     */
    override fun onUsbDeviceAttached(pid: Int, vid: Int, productName: String) {
        val product = inHouseProduct(pid, vid, productName)
        // The hash is made from the same three values, which lets the resume check tell whether
        // the held device is still the attached one.
        val deviceHash = ControllerDevice.generateDeviceHash(pid, vid, productName)
        val deviceScope = globalScope
        lastUsbDeviceAttachedAt = now()
        Timber.v("onUsbDeviceAttached: $product, [pid:$pid, vid:$vid, productName:$productName]")

        // A known product whose group is not officially supported takes the else branch, exactly
        // like an unknown product; the bootloader (not officially supported) gets its own device.
        val supported = product?.group?.isOfficiallySupported == true || product?.group == RazerProductGroup.BOOTLOADER
        (controllerDevice as? UsbEventCallback)?.let { usbDeviceManager.unregisterCallback(it) }
        // The product!! calls in the branches below cannot throw, because supported is only true
        // when product and its group are non-null.
        controllerDevice = when (if (supported) product?.group else null) {
            // This group gets no connection object and registers no callback; its firmware version
            // comes from the USB device data under the same hash.
            RazerProductGroup.KISHI_V1 -> KishiV1Device(
                deviceHash,
                product!!,
                FirmwareVersionFromUsbDeviceImpl(deviceHash),
            )

            RazerProductGroup.KISHI_V2_TIER1 -> {
                fun run(): ControllerDevice {
                    // The tier 1 input mode needs at least this firmware version.
                    val info = UsbDeviceEvent.FirmwareVersion.VersionInfo(2011100, "")
                    // One connection object is shared by every feature that needs it, so they all
                    // see the same connection state.
                    val connect = ConnectImpl(product!!, usbDeviceManager, deviceScope)
                    return KishiV2T1Device(
                        deviceHash = deviceHash,
                        connectSupported = connect,
                        usbDeviceManager = usbDeviceManager,
                        hapticSupported = HapticsForBiancaT1Impl(
                            connectSupported = connect,
                            usbDeviceManager = usbDeviceManager,
                        ),
                        inputModeFeature = InputModeBasicImpl(
                            connectSupported = connect,
                            usbDeviceManager = usbDeviceManager,
                            minimalVersionRequired = info,
                        ),
                        virtualControllerSupported = VirtualControllerImpl(
                            usbDeviceManager = usbDeviceManager,
                        ),
                        buttonMappingSupported = BaseButtonMappingImpl(
                            usbDeviceManager = usbDeviceManager,
                        ),
                        firmwareUpdateSupported = FirmwareUpdateImpl(usbDeviceManager = usbDeviceManager),
                        powerLedSupported = PowerLedImpl(usbDeviceManager = usbDeviceManager),
                        razerButtonSupported = RazerButtonImpl(usbDeviceManager = usbDeviceManager),
                    ).apply {
                        // The new device subscribes itself to USB events with this filter; it
                        // stays subscribed until the next attach or a detach unregisters it.
                        usbDeviceManager.registerCallback(
                            callback = this,
                            filter = 41002,
                        )
                    }
                }
                run()
            }

            RazerProductGroup.KISHI_V2_TIER2 -> {
                fun run(): ControllerDevice {
                    // The largest Int, so no firmware version reaches it.
                    val cachedVersionInfo = UsbDeviceEvent.FirmwareVersion.VersionInfo(Int.MAX_VALUE, "")
                    val connect = ConnectImpl(product!!, usbDeviceManager, deviceScope)
                    // pid 1819 selects KishiV2T2UsbCDevice, which adds calibration; any other pid
                    // in this group gets KishiV2T2Device. Both share the version threshold above
                    // and the same registration.
                    return if (pid == 1819) {
                        KishiV2T2UsbCDevice(
                            deviceHash = deviceHash,
                            connectSupported = connect,
                            usbDeviceManager = usbDeviceManager,
                            virtualControllerSupported = VirtualControllerImpl(
                                usbDeviceManager = usbDeviceManager,
                            ),
                            calibrationSupported = CalibrationImpl(usbDeviceManager = usbDeviceManager),
                            buttonMappingSupported = BaseButtonMappingImpl(usbDeviceManager = usbDeviceManager),
                            firmwareUpdateSupported = FirmwareUpdateImpl(usbDeviceManager = usbDeviceManager),
                            powerLedSupported = PowerLedImpl(usbDeviceManager = usbDeviceManager),
                            razerButtonSupported = RazerButtonImpl(usbDeviceManager = usbDeviceManager),
                            inputModeFeature = InputModeBasicImpl(
                                connectSupported = connect,
                                usbDeviceManager = usbDeviceManager,
                                minimalVersionRequired = cachedVersionInfo,
                            ),
                        )
                    } else {
                        KishiV2T2Device(
                            deviceHash = deviceHash,
                            connectSupported = connect,
                            usbDeviceManager = usbDeviceManager,
                            virtualControllerSupported = VirtualControllerImpl(
                                usbDeviceManager = usbDeviceManager,
                            ),
                            buttonMappingSupported = BaseButtonMappingImpl(usbDeviceManager = usbDeviceManager),
                            firmwareUpdateSupported = FirmwareUpdateImpl(usbDeviceManager = usbDeviceManager),
                            powerLedSupported = PowerLedImpl(usbDeviceManager = usbDeviceManager),
                            razerButtonSupported = RazerButtonImpl(usbDeviceManager = usbDeviceManager),
                            inputModeFeature = InputModeBasicImpl(
                                connectSupported = connect,
                                usbDeviceManager = usbDeviceManager,
                                minimalVersionRequired = cachedVersionInfo,
                            ),
                        )
                    }.apply {
                        usbDeviceManager.registerCallback(
                            callback = this,
                            filter = 41002,
                        )
                    }
                }
                run()
            }

            // The only branch that adds chroma; it also has interhaptics and trigger options but
            // no polling-rate feature.
            RazerProductGroup.DENISE_TIER1 -> {
                fun run(): ControllerDevice {
                    val connect = ConnectImpl(product!!, usbDeviceManager, deviceScope)
                    return DeniseV1T1Device(
                        deviceHash = deviceHash,
                        androidDeviceManager = androidDeviceManager,
                        connectSupported = connect,
                        usbDeviceManager = usbDeviceManager,
                        interhapticsSupported = InterhapticsForDeniseT1Impl(
                            connectSupported = connect,
                            usbDeviceManager = usbDeviceManager,
                            androidDeviceManager = androidDeviceManager,
                            interhapticsEncoder = interhapticsEncoder,
                        ),
                        inputModeFeature = InputModeBasicImpl(
                            connectSupported = connect,
                            usbDeviceManager = usbDeviceManager,
                        ),
                        virtualControllerSupported = VirtualControllerImpl(
                            usbDeviceManager = usbDeviceManager,
                        ),
                        triggerOptionSupported = TriggerOptionImpl(
                            connectSupported = connect,
                            usbDeviceManager = usbDeviceManager,
                        ),
                        calibrationSupported = CalibrationImpl(usbDeviceManager = usbDeviceManager),
                        buttonMappingSupported = ButtonMappingForDeniseImpl(usbDeviceManager = usbDeviceManager),
                        chromaSupported = ChromaImpl(usbDeviceManager = usbDeviceManager),
                        firmwareUpdateSupported = FirmwareUpdateImpl(usbDeviceManager = usbDeviceManager),
                        razerButtonSupported = RazerButtonForDeniseImpl(usbDeviceManager = usbDeviceManager),
                        powerLedSupported = PowerLedForDeniseImpl(usbDeviceManager = usbDeviceManager),
                    ).apply {
                        usbDeviceManager.registerCallback(
                            callback = this,
                            filter = 41002,
                        )
                    }
                }
                run()
            }

            // Has the polling-rate feature but no interhaptics, trigger options or chroma.
            RazerProductGroup.DENISE_V2_TIER2 -> {
                fun run(): ControllerDevice {
                    val connect = ConnectImpl(product!!, usbDeviceManager, deviceScope)
                    return DeniseV2T2Device(
                        deviceHash = deviceHash,
                        androidDeviceManager = androidDeviceManager,
                        connectSupported = connect,
                        usbDeviceManager = usbDeviceManager,
                        inputModeFeature = InputModeBasicImpl(
                            connectSupported = connect,
                            usbDeviceManager = usbDeviceManager,
                        ),
                        virtualControllerSupported = VirtualControllerImpl(
                            usbDeviceManager = usbDeviceManager,
                        ),
                        calibrationSupported = CalibrationImpl(usbDeviceManager = usbDeviceManager),
                        buttonMappingSupported = ButtonMappingForDeniseImpl(usbDeviceManager = usbDeviceManager),
                        firmwareUpdateSupported = FirmwareUpdateImpl(usbDeviceManager = usbDeviceManager),
                        razerButtonSupported = RazerButtonForDeniseImpl(usbDeviceManager = usbDeviceManager),
                        powerLedSupported = PowerLedForDeniseImpl(usbDeviceManager = usbDeviceManager),
                        pollingRateSupported = UsbPollingRateImpl(usbDeviceManager = usbDeviceManager),
                    ).apply {
                        usbDeviceManager.registerCallback(
                            callback = this,
                            filter = 41002,
                        )
                    }
                }
                run()
            }

            // Same feature set as the XL branch below; only the device class differs.
            RazerProductGroup.DENISE_V2_TIER1 -> {
                fun run(): ControllerDevice {
                    val connect = ConnectImpl(product!!, usbDeviceManager, deviceScope)
                    return DeniseV2T1Device(
                        deviceHash = deviceHash,
                        androidDeviceManager = androidDeviceManager,
                        connectSupported = connect,
                        usbDeviceManager = usbDeviceManager,
                        interhapticsSupported = InterhapticsForDeniseT1Impl(
                            connectSupported = connect,
                            usbDeviceManager = usbDeviceManager,
                            androidDeviceManager = androidDeviceManager,
                            interhapticsEncoder = interhapticsEncoder,
                        ),
                        inputModeFeature = InputModeBasicImpl(
                            connectSupported = connect,
                            usbDeviceManager = usbDeviceManager,
                        ),
                        virtualControllerSupported = VirtualControllerImpl(
                            usbDeviceManager = usbDeviceManager,
                        ),
                        triggerOptionSupported = TriggerOptionImpl(
                            connectSupported = connect,
                            usbDeviceManager = usbDeviceManager,
                        ),
                        calibrationSupported = CalibrationImpl(usbDeviceManager = usbDeviceManager),
                        buttonMappingSupported = ButtonMappingForDeniseImpl(usbDeviceManager = usbDeviceManager),
                        firmwareUpdateSupported = FirmwareUpdateImpl(usbDeviceManager = usbDeviceManager),
                        razerButtonSupported = RazerButtonForDeniseImpl(usbDeviceManager = usbDeviceManager),
                        powerLedSupported = PowerLedForDeniseImpl(usbDeviceManager = usbDeviceManager),
                        pollingRateSupported = UsbPollingRateImpl(usbDeviceManager = usbDeviceManager),
                    ).apply {
                        usbDeviceManager.registerCallback(
                            callback = this,
                            filter = 41002,
                        )
                    }
                }
                run()
            }

            RazerProductGroup.DENISE_V2_TIER1_XL -> {
                fun run(): ControllerDevice {
                    val connect = ConnectImpl(product!!, usbDeviceManager, deviceScope)
                    return DeniseV2T1XLDevice(
                        deviceHash = deviceHash,
                        androidDeviceManager = androidDeviceManager,
                        connectSupported = connect,
                        usbDeviceManager = usbDeviceManager,
                        interhapticsSupported = InterhapticsForDeniseT1Impl(
                            connectSupported = connect,
                            usbDeviceManager = usbDeviceManager,
                            androidDeviceManager = androidDeviceManager,
                            interhapticsEncoder = interhapticsEncoder,
                        ),
                        inputModeFeature = InputModeBasicImpl(
                            connectSupported = connect,
                            usbDeviceManager = usbDeviceManager,
                        ),
                        virtualControllerSupported = VirtualControllerImpl(
                            usbDeviceManager = usbDeviceManager,
                        ),
                        triggerOptionSupported = TriggerOptionImpl(
                            connectSupported = connect,
                            usbDeviceManager = usbDeviceManager,
                        ),
                        calibrationSupported = CalibrationImpl(usbDeviceManager = usbDeviceManager),
                        buttonMappingSupported = ButtonMappingForDeniseImpl(usbDeviceManager = usbDeviceManager),
                        firmwareUpdateSupported = FirmwareUpdateImpl(usbDeviceManager = usbDeviceManager),
                        razerButtonSupported = RazerButtonForDeniseImpl(usbDeviceManager = usbDeviceManager),
                        powerLedSupported = PowerLedForDeniseImpl(usbDeviceManager = usbDeviceManager),
                        pollingRateSupported = UsbPollingRateImpl(usbDeviceManager = usbDeviceManager),
                    ).apply {
                        usbDeviceManager.registerCallback(
                            callback = this,
                            filter = 41002,
                        )
                    }
                }
                run()
            }

            // A device in bootloader mode exposes only the connection and firmware update.
            RazerProductGroup.BOOTLOADER -> {
                fun run(): ControllerDevice {
                    val connect = ConnectImpl(product!!, usbDeviceManager, deviceScope)
                    return BootloaderDevice(
                        deviceHash = deviceHash,
                        connectSupported = connect,
                        usbDeviceManager = usbDeviceManager,
                        firmwareUpdateSupported = FirmwareUpdateImpl(usbDeviceManager = usbDeviceManager),
                    ).apply {
                        usbDeviceManager.registerCallback(
                            callback = this,
                            filter = 41002,
                        )
                    }
                }
                run()
            }

            else -> {
                // With no matching product, a GenericDevice is kept when hasGenericController() on
                // the input manager returns true; otherwise the held device becomes NoDevice.
                if (inputManager.hasGenericController())
                    ControllerDevice.GenericDevice(deviceHash)
                else {
                    ControllerDevice.NoDevice
                }
            }
        }
        Timber.v("onUsbDeviceAttached: ${controllerDevice.javaClass.simpleName}")
        // Broadcast after assignment, so a listener reading attachedController inside its callback
        // sees the new device.
        broadcastEvent(controllerDevice)
    }

    override fun onUsbDeviceDetached() {
        // Records the time, unregisters the outgoing device from USB events, then resets to
        // NoDevice and broadcasts it, mirroring the start of onUsbDeviceAttached.
        lastUsbDeviceDetachedAt = now()
        (controllerDevice as? UsbEventCallback)?.let { usbDeviceManager.unregisterCallback(it) }
        controllerDevice = ControllerDevice.NoDevice
        broadcastEvent(controllerDevice)
    }

    /**
     * Duplicates are not rejected; the same callback added twice is notified twice.
     */
    override fun registerControllerStateCallback(callback: IControllerManager.ControllerStateCallback) {
        registers.add(callback)
    }

    /**
     * Combines the filters of the given event types into one mask for a single registration.
     * Example: filters 0b01 and 0b10 give 0b11. At least one type is required, since reduce throws
     * on an empty array.
     */
    override fun registerUsbEventCallbacks(
        callback: UsbEventCallback,
        vararg types: UsbDeviceEvent.UsbDeviceEventFactory,
    ) {
        val filter: Int =
            types.map { it.filter }.reduce { acc, value ->
                acc or value
            }
        usbDeviceManager.registerCallback(callback, filter)
    }

    /**
     * Delegates directly; the result reports whether the connection could be started.
     */
    override fun startConnect(requestPermission: Boolean, pid: Int, vid: Int): Result<Unit> {
        return usbDeviceManager.startConnect(requestPermission, pid, vid)
    }

    /**
     * Removes one occurrence, so a callback registered twice still gets one copy of each
     * notification.
     */
    override fun unregisterControllerStateCallback(callback: IControllerManager.ControllerStateCallback) {
        registers.remove(callback)
    }

    /**
     * Works for any callback registered through registerUsbEventCallbacks, including this manager.
     */
    override fun unregisterUsbEventCallback(callback: UsbEventCallback) {
        usbDeviceManager.unregisterCallback(callback)
    }

    /**
     * On every activity resume, waits a second, compares the held device with the first attached
     * USB device by hash and calls onUsbDeviceAttached or onUsbDeviceDetached when they differ.
     */
    private fun detectUsbAttachAndDetach(application: BiancaApplication) {
        // One job slot shared by all activities, captured by the lifecycle callback object below.
        var autoConnectJob: Job? = null
        application.registerActivityLifecycleCallbacks(object : BaseActivityLifeCycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // Cancelling the pending check makes rapid resumes collapse into a single check
                // one second after the last resume.
                autoConnectJob?.cancel()

                autoConnectJob = globalScope.launch {
                    // A cancellation during the delay throws inside runCatching and ends up in the
                    // verbose log line below instead of propagating.
                    kotlin.runCatching {
                        delay(timeMillis = 1000L)

                        // While an input-mode switch is running the check is skipped, leaving the
                        // held device untouched until the next resume.
                        if (inputModeManager.isSwitchingInputFlow.value.inProgress) {
                            Timber.w("detectUsbAttachAndDetach: Automatic X-Input switch in progress")
                            return@launch
                        }

                        val attachedDevice: UsbDevice? = null
                            ?: application.getFirstAttachedUsbDevice()
                            ?: application.getFirstAttachedUsbDevice()

                        // Equal hashes mean nothing changed. A different attached device triggers
                        // a re-attach, and no attached device with a held hash triggers a detach.
                        if (controllerDevice.deviceHash != attachedDevice?.let { ControllerDevice.generateDeviceHash(it) }) {
                            Timber.w("detectUsbAttachAndDetach: [${controllerDevice.deviceHash}] != [${attachedDevice?.let { ControllerDevice.generateDeviceHash(it) }}]")
                            if (attachedDevice != null) {
                                Timber.v("detectUsbAttachAndDetach: onUsbDeviceAttached")
                                // Here a null product name becomes an empty string, unlike the
                                // "unknown" used during construction.
                                onUsbDeviceAttached(
                                    pid = attachedDevice.productId,
                                    vid = attachedDevice.vendorId,
                                    productName = attachedDevice.productName ?: "",
                                )
                                // The foreground service is started only for devices
                                // getRazerProduct recognises, while onUsbDeviceAttached above runs
                                // for any attached device.
                                if (attachedDevice.getRazerProduct() != null) {
                                    Timber.v("detectUsbAttachAndDetach: starting ControllerForegroundService")
                                    ControllerForegroundService.start(context)
                                }
                            } else {
                                Timber.v("detectUsbAttachAndDetach: onUsbDeviceDetached")
                                // The service is stopped before the detach broadcast, so listeners
                                // are told after the service stop was requested.
                                ControllerForegroundService.stop(context)
                                onUsbDeviceDetached()
                            }
                        } else Timber.v("detectUsbAttachAndDetach: [${controllerDevice.deviceHash}] == [${attachedDevice?.let { ControllerDevice.generateDeviceHash(it) }}]")
                    }.onFailure { t ->
                        Timber.v("detectUsbAttachAndDetach: ${t.message}")
                    }
                }
            }
        })
    }
}
