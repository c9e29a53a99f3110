/*
 * Starts another app's launcher activity and can first prepare the attached controller for it. A
 * launchPackage call cancels any earlier pending launch. It then switches the input mode and sets
 * motor vibration invert on the IO dispatcher, starts the activity, and records a launch count,
 * the last launch and an analytics event. If the option asks for it, it then starts foreground
 * monitoring and touch mapping. Every invert change goes through one mutex. Each emission of the
 * application's foreground flow schedules a one-second delayed reset of the invert to false, run
 * only if the application is then in the foreground.
 */
package com.daltanor.bianca.manager

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.ControllerForegroundService
import com.daltanor.bianca.R
import com.daltanor.bianca.ServiceBroadcast
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.di.MainDispatcher
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.model.AutoInputModeException
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.device.interfaces.inputModeFeature
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.overlay.IOverlayHud
import com.daltanor.bianca.overlay.OverlayHud
import com.daltanor.bianca.services.ERMModeHelper
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.randomInt
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

class PackageLaunchManager(
    @UnexpectedExceptionHandler private val onUnexpectedError: CoroutineExceptionHandler,
    @MainDispatcher private val main: CoroutineDispatcher,
    @IoDispatcher private val io: CoroutineDispatcher,
    private val controllerManager: IControllerManager,
    private val inputModeManager: IInputModeManager,
    private val analyticsManager: IAnalyticsManager,
    private val overlayHud: IOverlayHud,
    private val hapticsManager: IHapticsManager,
    private val ermModeHelper: ERMModeHelper
) : IPackageLaunchManager {

    /**
     * Holds the launch in progress; each launchPackage call cancels it before replacing it, so at
     * most one launch coroutine is active at a time.
     */
    private var currentLaunchPackage: Job? = null

    /**
     * Written only after startActivity returns without throwing, so failed launches leave the
     * previous value in place.
     */
    override var lastPackageLaunched: PackageLaunched? = null
        private set

    /**
     * Holds the pending revert; cancelling it on each new request means rapid foreground emissions
     * end in a single revert, one delay after the last one.
     */
    private var revertInvertVibration: Job? = null

    init {
        CoroutineScope(main).launch {
            BiancaApplication.foregroundFlow.collect {
                maybeRevertInvertVibration()
            }
        }
    }

    /**
     * Shared by every invert change, so the read-compare-write in a launch and in a revert cannot
     * interleave.
     */
    private val mutex = Mutex()
    /**
     * Writes only when the device state differs from the request. If it reads enabled true and the
     * request is false, it writes false. A null read also counts as different, so it writes. A
     * device that is not a RazerDevice, not connected or not supporting the feature is left
     * untouched.
     */
    suspend fun HapticSupported.maybeApplyInvertVibration(tag: String, isInvertVibration: Boolean): Unit =
        mutex.withLock {
            if (this !is ControllerDevice.RazerDevice || !isConnected()) {
                Timber.w("MotorVibrationInvert not applied since controller is not connected")
                return
            }

            if (!isMotorVibrationInvertSupported()) {
                return
            }

            val current = getMotorVibrationInvert()
            if (current?.isEnabled != isInvertVibration) {
                Timber.v("$tag setMotorVibrationInvert to $isInvertVibration")
                setMotorVibrationInvert(isInvertVibration)
                debugToast("MotorVibrationInvert set to $isInvertVibration")
            }
        }

    /**
     * Returns normally on any failure except cancellation, so launchPackage goes on to start the
     * app unless its own job was cancelled or the switch timed out.
     */
    suspend fun maybeAutoSwitchInputMode(
        tag: String,
        packageName: String,
        targetInputMode: ControllerCommandProvider.ControllerInputMode,
    ) {
        Timber.v("$tag suspending launch! launchPackage $packageName because of autoSwitchInputMode")
        try {
            inputModeManager.autoSwitchInputMode(targetInputMode)
        } catch (t: Throwable) {
            Timber.w("$tag ${t.javaClass.simpleName} - ${t.message}")
            // A timeout and cancellation are rethrown so the caller's launch is aborted; every other
            // failure is logged or recorded and the launch goes on in the current input mode.
            when (t) {
                is TimeoutCancellationException, is CancellationException -> {
                    Timber.e("$tag Abort launch! launchPackage $packageName")
                    throw t
                }

                is AutoInputModeException -> {
                    Timber.w("$tag ${t.message}")
                }

                else -> {
                    t.logAndRecordException()
                }
            }
        }
    }

    /**
     * A delayMs of 1000 means a foreground emission is acted on one second later, and only for a
     * controller that is attached and haptic-capable at that moment.
     */
    private suspend fun maybeRevertInvertVibration(delayMs: Long = 1000L) {
        revertInvertVibration?.cancel()
        revertInvertVibration = CoroutineScope(io + onUnexpectedError).launch {
            delay(delayMs)
            if (BiancaApplication.inForeground) {
                (controllerManager.attachedController as? HapticSupported)
                    ?.maybeApplyInvertVibration("maybeRevertInvertVibration", false)
            }
        }
    }

    companion object {
        const val EXTRA_ANDROID_SPLASH_INT = "android.activity.splashScreenStyle"
        const val isAbortLaunchOnAutoXInputModeTimeout = true
    }

    override fun launchPackage(
        context: Context,
        packageName: String,
        launchOption: LaunchOption,
        bundle: Bundle?,
    ) {
        // The random number in the tag lets log lines from overlapping launches be told apart.
        currentLaunchPackage?.cancel()
        val tag = "launchPackage(${randomInt(0, 100)}):"
        Timber.v("$tag ${"=".repeat(20)}")
        Timber.v("$tag packageName=$packageName launchOption=$launchOption $bundle")
        currentLaunchPackage = CoroutineScope(main + onUnexpectedError).launch {

            // Captured once, so the input-mode switch, the invert and the analytics event all
            // refer to the same device even if another controller attaches meanwhile.
            val currentController = controllerManager.attachedController
            withContext(io) {
                Timber.v("$tag withAutoControllerInputMode=${launchOption.withAutoControllerInputMode}")
                if (launchOption.withAutoControllerInputMode) {
                    maybeAutoSwitchInputMode(
                        tag, packageName, launchOption.targetInputMode
                    )

                    Timber.v("$tag resume launch! launchPackage $packageName")
                }

                if (currentController is HapticSupported) {
                    currentController.maybeApplyInvertVibration(tag, launchOption.isInvertVibration)
                }
            }

            // A newer launchPackage call that cancelled this job during the IO step stops it no
            // later than here, before any activity starts.
            if (!isActive) {
                Timber.w("$tag cancelled.")
                return@launch
            }

            // Any failure from here on, including the UnsupportedOperationException for a package
            // without a launch intent, is logged and recorded. The launch then ends with no count,
            // no analytics event and no overlay, and only a SecurityException shows a toast.
            try {
                val launcherIntent = context.packageManager.getLaunchIntentForPackage(packageName)
                    ?: throw UnsupportedOperationException("Cannot launch $packageName")

                // A caller's bundle is used as is, so the splash extra is written into the
                // caller's own object. The same bundle is also copied into the intent extras.
                val options: Bundle = bundle ?: ActivityOptions.makeBasic().toBundle()

                // Set the splash screen style of the launched activity
                options.putInt(EXTRA_ANDROID_SPLASH_INT, 1)

                launcherIntent.putExtras(options)

                Timber.i("$tag: startActivity: $launcherIntent $options")
                // Intents from getLaunchIntentForPackage already carry the new-task flag, which a
                // start from a non-Activity context needs.
                val instance = if (context is Activity) {
                    context
                } else {
                    context.applicationContext
                }
                instance.startActivity(
                    launcherIntent, options
                )

                // lastPackageLaunched keeps the caller's bundle, which is null when none was
                // given, rather than the options built above.
                UserPref.packageLaunchCount += 1
                lastPackageLaunched = PackageLaunched(
                    packageName = packageName,
                    launchOption = launchOption,
                    timestamp = now(),
                    bundle = bundle
                )

                // With no attached controller or no input-mode feature, the event is sent with a
                // null input mode.
                val inputModeFeature = currentController.inputModeFeature()
                val currentMode = inputModeFeature?.getControllerInputMode()

                analyticsManager.send(
                    AnalyticsEvent.PackageLaunched(
                        pkgName = packageName,
                        withVirtualController = launchOption.withOverlay,
                        inputMode = currentMode?.name,
                        controller = currentController
                    )
                )
            } catch (t: Throwable) {
                Timber.e(tag, t)
                FirebaseCrashlytics.getInstance().recordException(t)
                when (t) {
                    is SecurityException -> toast(context.getString(R.string.no_permission))
                }
                return@launch
            }

            // The one-second wait does not block the main thread. A newer launch that cancels this
            // job during the wait skips the monitoring broadcast and touch mapping.
            if (launchOption.withOverlay) {
                Timber.v("$tag starting overlay")
                delay(1000)

                Timber.v("$tag startMonitoringForegroundAppForOverlay")
                ControllerForegroundService.sendBroadcast(
                    context,
                    ServiceBroadcast.StartMonitoringForegroundApp("virtual_controller")
                )

                Timber.v("$tag startTouchMapping")

                // On a touch-mapping error, the overlay view state is reset so no partial overlay
                // stays visible.
                if (OverlayHud.startTouchMapping(packageName).isError) {
                    Timber.e("launch $packageName with vc failed")
                    overlayHud.resetViewState()
                }
            }
        }
    }
}
