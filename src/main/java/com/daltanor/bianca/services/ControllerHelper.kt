/*
 * Coordinates a hosting service's reaction to controller and Android device events. The service
 * must call onCreate first; it stores the service scope and the screen callbacks, then registers
 * this object with the device manager and the controller manager, and onDestroy unregisters it.
 * Controller connect and change events go to handleControllerConnected, which stops screen
 * recording on disconnect and re-applies haptic settings on connect. Screen events lock or unlock
 * the controller and call back into the service, and volume events push a scaled master volume to
 * one controller type. Share button presses run the screen-cast helper in the service scope, with
 * only the latest job kept in shareButtonJob.
 */
package com.daltanor.bianca.services

import android.app.Service
import android.content.Context
import android.content.Intent
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.ServiceLifeCycleListener
import com.daltanor.bianca.common.TempNotificationHelper
import com.daltanor.bianca.common.extension.areNotificationsEnabled
import com.daltanor.bianca.common.extension.hasDrawOverlayPermission
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.error.WarningException
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.manager.inter.IAndroidDeviceStateCallback
import com.daltanor.bianca.mediaprojection.IMediaProjectionHelper
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.KishiV2T1Device
import com.daltanor.bianca.model.device.getAttachedUsbDevice
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.interfaces.RazerProductSupported
import com.daltanor.bianca.model.pref.HapticPref
import com.daltanor.bianca.overlay.OverlayHud
import com.daltanor.bianca.record.ScreenCastHelper
import com.daltanor.bianca.repository.RemoteDeviceResourcesRepository
import com.daltanor.bianca.repository.S3InterhapticsIoHelper
import com.daltanor.bianca.util.randomInt
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class ControllerHelper @Inject constructor(
    @IoDispatcher val ioDispatcher: CoroutineDispatcher,
    @GlobalCoroutineScope val globalScope: CoroutineScope,
    val inputModeManager: IInputModeManager,
    val remoteDeviceResourcesRepository: RemoteDeviceResourcesRepository,
    val controllerManager: IControllerManager,
    private val androidDeviceManager: IAndroidDeviceManager,
    private val packageLaunchManager: IPackageLaunchManager,
    private val mediaProjectionHelper: IMediaProjectionHelper,
    private val screenCastHelper: ScreenCastHelper
) :
    ServiceLifeCycleListener,
    IControllerManager.ControllerStateCallback,
    IAndroidDeviceStateCallback,
    TempNotificationHelper {

    /**
     * These lateinit fields are set only in onCreate, before the callbacks are registered, so
     * callbacks never see them unset; calling other members before onCreate would throw.
     */
    private lateinit var context: Context
    private lateinit var onScreenOff: () -> Unit
    private lateinit var onScreenPresent: () -> Unit

    /**
     * Share button jobs run in the service's scope, so they are cancelled along with it, unlike
     * the haptics fetch, which uses globalScope.
     */
    private lateinit var serviceScope: CoroutineScope

    /**
     * Each share button press cancels the previous job before storing the new one, so at most one
     * share action runs at a time.
     */
    private var shareButtonJob: Job? = null

    /**
     * Fixed at false and never changed by this class.
     */
    override val isActivityFinishing: Boolean = false

    /**
     * Throws StopSelfException when the controller manager has no Razer controller. A connected
     * haptic controller gets its haptic state restored and a disconnected one gets a connection
     * attempt. A connected controller without haptic support needs nothing.
     */
    @Throws(StopSelfException::class)
    fun onCreate(
        context: Context,
        serviceScope: CoroutineScope,
        onScreenPresent: () -> Unit,
        onScreenOff: () -> Unit
    ) {
        this.serviceScope = serviceScope
        // Only the application context is kept, so this helper does not hold on to the passed-in
        // context.
        this.context = context.applicationContext
        this.onScreenOff = onScreenOff
        this.onScreenPresent = onScreenPresent

        androidDeviceManager.registerAndroidDeviceStateCallback(this)
        controllerManager.registerControllerStateCallback(this)
        var razerController = controllerManager.razerController
        if (razerController == null) {
            throw StopSelfException("No attached controller")
        }

        if (razerController is HapticSupported && razerController.isConnected()) {
            restoreHapticsStateOnController(razerController)
        } else if (!razerController.isConnected()) {
            attemptConnectController(razerController)
        }
    }

    /**
     * Every start command retries the connection if a controller exists. START_STICKY asks the
     * system to recreate the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int? {
        controllerManager.razerController?.let {
            attemptConnectController(it)
        }
        return Service.START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        androidDeviceManager.unregisterAndroidDeviceStateCallback(this)
        controllerManager.unregisterControllerStateCallback(this)
    }

    fun stopVideoRecording() {
        screenCastHelper.stopScreenCast()
    }

    /**
     * Builds the handler for share button coroutines. Cancellation is only logged, a
     * WarningException is shown to the user, and anything else is recorded as an exception.
     * Throwables with a null message stop after the first log line.
     */
    private fun createShareButtonErrorHandler(tag: String): CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            Timber.w(throwable, "$tag ${throwable.message}")

            throwable.message?.let {
                when (throwable) {
                    is CancellationException -> {
                        Timber.w(it)
                    }
                    is WarningException -> {
                        // In background without overlay permission a toast can't be shown, fall back to a notification
                        if (!BiancaApplication.inForeground && !context.hasDrawOverlayPermission()) {
                            if (context.areNotificationsEnabled()) {
                                // The null argument is passed straight to showTempNotification.
                                showTempNotification(context, it, null)
                            }
                        } else {
                            // This path covers both the app in the foreground and the app in the
                            // background with overlay permission.
                            toast(it)
                        }
                    }
                    else -> {
                        logAndRecordException(throwable)
                    }
                }
            }
        }

    /**
     * A disconnect or a NoDevice event stops any running recording. A connected haptic controller
     * has its haptic settings re-applied.
     */
    private fun handleControllerConnected(controllerDevice: ControllerDevice, isConnected: Boolean) {
        if (controllerDevice is ControllerDevice.NoDevice || !isConnected) {
            if (screenCastHelper.isVideoRecording) {
                stopVideoRecording()
            }
        }

        if (controllerDevice is HapticSupported && isConnected) {
            restoreHapticsStateOnController(controllerDevice)
        }
    }

    /**
     * OFF runs the service's callback and then locks the controller. ON only unlocks it, and
     * PRESENT only calls onScreenPresent. Any other state is ignored.
     */
    private fun handleScreenStateChanged(screenState: IAndroidDeviceManager.ScreenState) {
        when (screenState) {
            IAndroidDeviceManager.ScreenState.OFF -> {
                Timber.v("ScreenState.OFF")
                onScreenOff()
                controllerManager.razerController?.setLockController(true)
            }
            IAndroidDeviceManager.ScreenState.ON -> {
                Timber.v("ScreenState.ON")
                controllerManager.razerController?.setLockController(false)
            }
            IAndroidDeviceManager.ScreenState.PRESENT -> {
                Timber.v("ScreenState.PRESENT")
                onScreenPresent()
            }
            else -> {
            }
        }
    }

    // Code that executes whenever the volume changes
    private fun handleVolumeChanged(oldValue: Int, newValue: Int) {
        // Equal values are skipped, so repeated notifications send nothing to the controller.
        if (oldValue != newValue) {
            val controller = controllerManager.attachedController
            if (controller is KishiV2T1Device) {
                // new value value / android max music volume * 100% (max controller master volume)
                val newVolume = ((newValue / androidDeviceManager.getStreamMaxMusicVolume().toFloat()) * 100).toInt()
                Timber.d("set current volume(0-100):" + newVolume)
                controller.setMasterVolume(newVolume)
            }
        }
    }

    /**
     * Enables haptics on the controller and restores its settings.
     * For Interhaptics-capable products the encoder params are fetched and applied as well.
     */
    private fun restoreHapticsStateOnController(controller: HapticSupported) {
        // set current wave data and values
        controller.setHapticState(true)

        if (controller is InterhapticsSupported) {
            controller.voiceRejectionValue =
                controller.voiceRejectionValue // Set the value to current value
        } else {
            controller.setHapticIntensity(HapticPref.intensity)
        }

        // The encoder params fetch runs on globalScope with the IO dispatcher. It stays off the
        // main thread and is not cancelled when the service scope ends.
        if (controller is InterhapticsSupported && controller is RazerProductSupported) {
            globalScope.launch(ioDispatcher) {
                val result = remoteDeviceResourcesRepository.fetchInterhapticsParams(
                    controller.product,
                    controller.getParamsUrls()
                )

                with(S3InterhapticsIoHelper) {
                    result.handleInterhapticsEncoderParams(controller.product)
                }
            }
        }
    }

    /**
     * Returns true only when a connection attempt was started; the callers here ignore the result.
     * If no USB device is attached, the log text contains null for the second name.
     */
    private fun attemptConnectController(razerController: ControllerDevice.RazerDevice): Boolean {
        val connectDeviceLog = "${razerController.product.productName} ${razerController.product.getAttachedUsbDevice()?.productName}"

        return if (!razerController.isConnected()) {
            Timber.v("attemptConnectController: attempt to connect to controller $connectDeviceLog")
            razerController.startConnect()
            true
        } else {
            Timber.v("attemptConnectController: $connectDeviceLog already connected")
            false
        }
    }

    /**
     * Any controller change is handled as a connected controller.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        handleControllerConnected(controllerDevice, true)
    }

    override fun onControllerConnectStateChanged(
        controllerDevice: ControllerDevice,
        isConnected: Boolean
    ) {
        handleControllerConnected(controllerDevice, isConnected)
    }

    /**
     * Toggles the app between foreground and background, then stops touch mapping for the given
     * package name.
     */
    override fun onNexusButtonShortPressed() {
        Timber.v("onNexusButtonShortPressed:")
        BiancaApplication.onToggleAppForegroundBackground(context)
        OverlayHud.stopTouchMapping("com.daltanor.bianca")
    }

    override fun onScreenStateChanged(screenState: IAndroidDeviceManager.ScreenState) {
        handleScreenStateChanged(screenState)
    }

    override fun onVolumeChanged(oldVolume: Int, newVolume: Int) {
        handleVolumeChanged(oldVolume, newVolume)
    }

    override fun onShareButtonLongPressed() {
        // The random number tells apart log lines from overlapping presses. The same tag prefixes
        // the error handler's messages.
        val tag = "onShareButtonLongPressed(${randomInt(0, 100)}):"
        Timber.v(tag)

        shareButtonJob?.cancel()
        // The job runs on the Main dispatcher. Its work is wrapped in
        // disableRevertAutoSwitchInputMode for as long as the screen-cast call runs.
        shareButtonJob = serviceScope.launch(
            Dispatchers.Main + createShareButtonErrorHandler(tag)
        ) {
            inputModeManager.disableRevertAutoSwitchInputMode {
                screenCastHelper.onShareButtonLongPressed(tag)
            }
        }
    }

    /**
     * Works the same way as the long press, including cancelling any share job still running, but
     * calls the short-press action.
     */
    override fun onShareButtonShortPressed() {
        val tag = "onShareButtonShortPressed(${randomInt(0, 100)}):"
        Timber.v(tag)

        shareButtonJob?.cancel()
        shareButtonJob = serviceScope.launch(
            Dispatchers.Main + createShareButtonErrorHandler(tag)
        ) {
            inputModeManager.disableRevertAutoSwitchInputMode {
                screenCastHelper.onShareButtonShortPressed(tag)
            }
        }
    }
}
