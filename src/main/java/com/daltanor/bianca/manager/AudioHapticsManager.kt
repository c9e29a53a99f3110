/*
 * Keeps the set of devices that receive audio haptics and turns system audio captured through a
 * media projection into haptics on them. Controller, wireless and Android device callbacks add or
 * remove entries under devicesMutex, push each new set into any running recorder and republish the
 * visibility and active flows. startHaptic requests any missing record-audio, notification or
 * projection permissions and then retries itself; once everything is granted it creates and starts
 * the recorder. stopHaptic tears the recorder and projection down, and startStopMutex serializes
 * it with startHaptic. When another feature starts its own projection, recording is paused through
 * isPaused and resumed when that projection stops, and screen-off stops haptics after a delay.
 */
package com.daltanor.bianca.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.media.AudioRecord
import android.media.projection.MediaProjection
import android.os.Build.VERSION_CODES.Q
import android.os.Build.VERSION_CODES.TIRAMISU
import androidx.core.content.ContextCompat
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree.LogTag
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.extension.areNotificationsEnabled
import com.daltanor.bianca.common.extension.canSelfForeground
import com.daltanor.bianca.common.extension.getLastForegroundEvent
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.extension.usageStatsManager
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.error.MediaProjectionException
import com.daltanor.bianca.error.MissingPermissionsException
import com.daltanor.bianca.error.WarningException
import com.daltanor.bianca.haptic.HapticAudioRecorder2
import com.daltanor.bianca.haptic.IHapticAudioRecorder
import com.daltanor.bianca.haptic.ReadAudioDataException
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.manager.inter.IAndroidDeviceStateCallback
import com.daltanor.bianca.manager.inter.IAudioHapticsManager
import com.daltanor.bianca.manager.inter.IDevice
import com.daltanor.bianca.manager.inter.IDeviceManager
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager
import com.daltanor.bianca.mediaprojection.HapticsMediaProjection
import com.daltanor.bianca.mediaprojection.IMediaProjectionHelper
import com.daltanor.bianca.mediaprojection.MediaProjectionEvent
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.UserApp
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder
import com.daltanor.bianca.model.device.wireless.EstherT2Device
import com.daltanor.bianca.model.device.wireless.IWirelessDevice
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.record.ScreenCastMeta
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.ui.permissions.MultiPermissionsHelper
import com.daltanor.bianca.ui.permissions.PermissionReason
import com.daltanor.bianca.ui.permissions.PermissionRequest
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.randomInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import kotlin.time.Duration.Companion.minutes

/**
 * Construction registers this object with the Android device, controller and wireless managers and
 * with the projection helper in init, so callbacks start arriving without any further call.
 */
class AudioHapticsManager(
    private val interhapticsEncoder: InterhapticsEncoder,
    private val xboxGameLauncher: IXboxGameLauncher,
    private val inputModeManager: IInputModeManager,
    private val controllerManager: IControllerManager,
    private val androidDeviceManager: IAndroidDeviceManager,
    private val discoveryRepository: IDiscoveryRepository,
    private val gameDataRepository: IGameDataRepository,
    private val packageLaunchManager: IPackageLaunchManager,
    private val wirelessDeviceManager: IWirelessDeviceManager,
    private val deviceManager: IDeviceManager,
    private val mediaProjectionHelper: IMediaProjectionHelper,

    @GlobalCoroutineScope private val globalScope: CoroutineScope,

    private val context: Context,
) : IAudioHapticsManager,
    IControllerManager.ControllerStateCallback,
    IWirelessDeviceManager.ConnectionStateCallback,
    IAndroidDeviceStateCallback {

    companion object {

        /**
         * Milliseconds between the screen turning off and the automatic stopHaptic. Turning the
         * screen back on within this window cancels the stop.
         */
        const val SCREEN_OFF_AUTO_STOP_HAPTICS_DELAY = 2_000L
        /**
         * The same id is passed to both MultiPermissionsHelper.requestPermissions and
         * HapticsMediaProjection.request.
         */
        const val audioHapticsRequestId = "audio-haptics-id"
        /**
         * True from API level Q (Android 10) upward. It also gates isGlobalAudioHapticsVisible.
         */
        fun isAudioHapticsSupportedByAndroid() = isAboveOrEqual(Q)

        /**
         * Milliseconds removeDisconnectedDevicesDelayed waits before pruning. A later call within
         * that window cancels the wait and starts it again.
         */
        const val DETACH_CONTROLLER_STOP_HAPTICS_DELAY = 2_000L
    }

    /**
     * Pending screen-off stop. It is replaced on each screen-off event and cancelled on any other
     * screen state.
     */
    private var autoStopHapticsJob: Job? = null
    /**
     * Pending delayed prune. Each new request cancels the previous job, so only the latest one
     * runs.
     */
    private var autoRemoveDisconnectedDevicesJob: Job? = null
    /**
     * Non-null from a successful start in startHapticImpl until stopHaptic.
     * updateHapticAudioRecorder forwards device-set changes to it.
     */
    private var hapticAudioRecorder: IHapticAudioRecorder? = null
    /**
     * Set by pauseHaptic when recording yields to another projection. resumeHaptic proceeds only
     * while it is true. A user-initiated start and the finally block of
     * restartOriginalGameLaunched clear it.
     */
    private var isPaused = false
    /**
     * True only while startHapticImpl is inside its permission-request block; the finally block
     * there resets it.
     */
    private var isRequestingMediaProjection = false

    // This is independent of game compatibility
    private val _connectedHapticAudioDevicesFlow =
        MutableStateFlow<@JvmSuppressWildcards Set<HapticSupported>>(emptySet())
    /**
     * Publishes the registered device set. Every write goes through hapticAudioDevices.
     */
    override val connectedHapticAudioDevicesFlow: StateFlow<Set<HapticSupported>> =
        _connectedHapticAudioDevicesFlow.asStateFlow()

    /**
     * Guards the read-copy-write of the device set and the recorder reinit that follows, so
     * concurrent add and remove coroutines cannot overwrite each other's result.
     */
    private val devicesMutex = Mutex()
    override val registeredDevices: Set<HapticSupported> get() = hapticAudioDevices

    /**
     * Starts false, because no recorder exists at construction. Only updateAudioHapticsActive
     * changes it, after start and stop. It is also the last fallback in isAudioHapticsEnabled.
     */
    private val _isAudioHapticsActiveFlow =
        MutableStateFlow(isAudioHapticsActive)

    override fun isAudioHapticsActiveFlow(): StateFlow<Boolean> =
        _isAudioHapticsActiveFlow.asStateFlow()

    /**
     * Starts false because the device set is empty. updateAudioHapticsVisibility republishes it
     * after device additions and removals.
     */
    private val _isGlobalAudioHapticsVisibleFlow =
        MutableStateFlow(isGlobalAudioHapticsVisible())

    override fun isGlobalAudioHapticsVisibleFlow(): StateFlow<Boolean> =
        _isGlobalAudioHapticsVisibleFlow.asStateFlow()

    /**
     * Needs both an existing media projection and a recorder that reports RECORDSTATE_RECORDING. A
     * recorder that exists but is stopped counts as inactive.
     */
    override val isAudioHapticsActive: Boolean
        get() = HapticsMediaProjection.hasMediaProjection &&
            hapticAudioRecorder?.recordingState == AudioRecord.RECORDSTATE_RECORDING

    /**
     * Recomputed by updateAudioHapticsEnabled from the foreground package. isPassThrough reads it
     * for ControllerDevice entries.
     */
    private var isControllerAudioHapticsEnabled = false
    /**
     * isPassThrough reads this for IWirelessDevice entries; nothing here reassigns it.
     */
    private var isWirelessDeviceAudioHapticsEnabled = true

    // Timeout of the last permission request, reused when haptics are restarted after a pause
    private var lastPermissionTimeoutMs = 1.minutes.inWholeMilliseconds

    /**
     * Requires API Q or higher and at least one registered device. For example, Android 13 with an
     * empty set gives false.
     */
    override fun isGlobalAudioHapticsVisible(): Boolean =
        isAudioHapticsSupportedByAndroid() && hapticAudioDevices.isNotEmpty()

    /**
     * A view over the StateFlow value with no backing field. Each assignment publishes a new set
     * to collectors, so callers build a new set instead of mutating the current one.
     */
    private var hapticAudioDevices: Set<HapticSupported>
        get() = _connectedHapticAudioDevicesFlow.value
        set(value) {
            _connectedHapticAudioDevicesFlow.value = value
        }

    /**
     * Copies the set, adds the device and publishes the copy under the lock. Adding a device that
     * is already present leaves the set equal. Outside the lock it then recomputes controller
     * enablement for the foreground app and republishes visibility.
     */
    internal suspend fun addHapticAudioDevice(hapticAudioDevice: HapticSupported) {
        Timber.i("addHapticAudioDevice: $hapticAudioDevice")

        devicesMutex.withLock {
            hapticAudioDevices = hapticAudioDevices.toMutableSet().apply { add(hapticAudioDevice) }

            // Runs while the lock is still held, so the recorder receives sets in the same order
            // they were written.
            updateHapticAudioRecorder(hapticAudioDevices)
        }

        // The Result is ignored. When no foreground package can be found, the enabled flags keep
        // their previous values.
        updateAudioHapticsEnabled()
        updateAudioHapticsVisibility()
    }

    /**
     * Requires the controller to be both HapticSupported and ConnectSupported and to report that
     * it is connected right now.
     */
    private fun ControllerDevice.canReceiveHaptics(): Boolean {
        return this is HapticSupported && this is ConnectSupported && isConnected()
    }

    /**
     * Returns Error without building anything when RECORD_AUDIO is not granted. Any exception
     * thrown while constructing HapticAudioRecorder2 is shown as a toast, logged and recorded, and
     * then wrapped in a MediaProjectionException.
     */
    private fun createHapticAudioRecorder(mediaProjection: MediaProjection): Result<IHapticAudioRecorder> {
        val intro =
            "createHapticAudioRecorder: ${hapticAudioDevices.joinToString { it.javaClass.simpleName }}"
        Timber.tag(LogTag.Dev.tag).v(intro)

        if (ContextCompat.checkSelfPermission(
                BiancaApplication.appContext,
                Manifest.permission.RECORD_AUDIO,
            ) != PERMISSION_GRANTED
        ) {
            return Result.Error(MediaProjectionException("no audio permission"))
        }
        return runCatching {
            HapticAudioRecorder2(
                interhapticsEncoder = interhapticsEncoder,
                mediaProjection = mediaProjection,
                deviceProvider = object : HapticAudioRecorder2.DeviceProvider {
                    // Reads hapticAudioDevices on every call, so additions and removals reach the
                    // recorder without recreating it. With checkPassThrough true, only devices
                    // accepted by isPassThrough are returned; otherwise the whole set is returned.
                    override fun getDevices(checkPassThrough: Boolean) = hapticAudioDevices.filter {
                        val isGameCompatible = if (checkPassThrough) isPassThrough(it) else true
                        isGameCompatible
                    }
                },
                onReadError = { error ->
                    handleRecordingError(error)
                },
            )
        }.fold(onSuccess = {
            Result.Success(it)
        }) { error ->
            context.toast(context.getString(R.string.something_went_wrong))
            logAndRecordException(error)
            Result.Error(MediaProjectionException("token is null", error))
        }
    }

    /**
     * Called through the recorder's onReadError. This function does not suspend while stopHaptic
     * does and takes startStopMutex, so the stop is launched on globalScope.
     */
    private fun handleRecordingError(error: Throwable) {
        Timber.w("handleRecordingError: ", error)

        logAndRecordException(error)

        globalScope.launch {
            Timber.w("handleRecordingError: call stopHaptic first")
            stopHaptic()
        }
    }

    /**
     * True only for a ReadAudioDataException whose readErrorCode equals
     * AudioRecord.ERROR_BAD_VALUE. Any other throwable gives false.
     */
    private fun isBadValueError(error: Throwable): Boolean {
        return (error as? ReadAudioDataException)?.readErrorCode == AudioRecord.ERROR_BAD_VALUE
    }

    /**
     * Devices that are neither ConnectSupported nor EstherT2Device report false. Only
     * printHapticAudioDevices uses this, for logging.
     */
    private fun isConnected(device: HapticSupported): Boolean {
        return when (device) {
            is ConnectSupported -> {
                device.isConnected()
            }
            is EstherT2Device -> {
                device.isConnected()
            }
            else -> false
        }
    }

    /**
     * Recomputes controller enablement for the new package before logging the device states.
     */
    private suspend fun onForegroundAppChangedImpl(foregroundAppPkg: String) {
        updateAudioHapticsEnabled(foregroundAppPkg)
        printHapticAudioDevices()
        Timber.v("onForegroundAppChangedImpl: foregroundAppPkg=$foregroundAppPkg")
    }

    /**
     * MediaProjectionEvent.BeforeStart
     */
    private suspend fun handle(event: MediaProjectionEvent.BeforeStart) {
        // Yields only to projections started for other permission types. The haptics projection's
        // own BeforeStart is ignored, and nothing happens while haptics are inactive.
        if (isAudioHapticsActive && event.permissionType != PermissionType.HapticsMediaProjection) {
            pauseHaptic()
        }
    }

    /**
     * MediaProjectionEvent.AfterStart
     */
    private suspend fun handle(event: MediaProjectionEvent.AfterStart) {

    }

    /**
     * MediaProjectionEvent.OnStop
     */
    private suspend fun handle(event: MediaProjectionEvent.OnStop) {
        // Only the end of another feature's projection resumes haptics. The package that was in
        // the foreground comes from the ScreenCastMeta parcelable in the extras. The typed
        // getParcelable is used on TIRAMISU and later, and the untyped form before that. A missing
        // bundle or meta gives null, which still resumes but skips the relaunch.
        if (event.permissionType != PermissionType.HapticsMediaProjection) {
            val meta =
                event.extra?.let { bundle ->
                    if (isAboveOrEqual(TIRAMISU)) {
                        bundle.getParcelable(
                            "EXTRA_SCREEN_CAST_META",
                            ScreenCastMeta::class.java,
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable(
                            "EXTRA_SCREEN_CAST_META",
                        ) as? ScreenCastMeta
                    }
                }
            val fgPkg = meta?.originalPkg
            resumeHaptic(fgPkg)
        }
    }

    /**
     * Marks isPaused before stopping, so the OnStop that follows can resume. When the recorder is
     * not recording, nothing is marked and a later resumeHaptic only logs a warning.
     */
    private suspend fun pauseHaptic() {
        if (hapticAudioRecorder?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
            isPaused = true
            Timber.v("pauseHaptic: calling stopHaptic to yield")
            stopHaptic()
        } else {
            Timber.v("pauseHaptic: Recorder not recording. No need to yield")
        }
    }

    /**
     * Logs each device's class name together with the result of isConnected.
     */
    private fun printHapticAudioDevices() {
        val line = hapticAudioDevices.map {
            "${it::class.java.simpleName}:isConnected=${isConnected(it)}"
        }
        Timber.d(line.joinToString())
    }

    /**
     * Removes only ConnectSupported devices that report they are disconnected. Devices that are
     * not ConnectSupported stay until they are removed explicitly.
     */
    private suspend fun removeDisconnectedDevices() {
        // If the device is not connected, we should not play haptics
        val toBeRemovedSet = hapticAudioDevices.filter { device ->
            device is ConnectSupported && !device.isConnected()
        }.toTypedArray()

        if (toBeRemovedSet.isNotEmpty()) {
            val line =
                toBeRemovedSet.joinToString { it.javaClass.simpleName }
            Timber.e("removeDisconnectedDevices: $line")

            removeHapticAudioDevices(toBeRemovedSet)
        } else {
            Timber.v("removeDisconnectedDevices: all existing devices connected")
        }
    }

    /**
     * Debounces pruning. It waits DETACH_CONTROLLER_STOP_HAPTICS_DELAY and then skips the prune
     * entirely while an input mode switch is in progress. The argument is only logged; the prune
     * checks every registered device. The random number in the tag only tells concurrent calls
     * apart in logs.
     */
    internal fun removeDisconnectedDevicesDelayed(controllerDevice: ControllerDevice? = null) {
        val tag = "removeDisconnectedDevicesDelayed(${randomInt(0, 100)})"

        Timber.v("$tag: $controllerDevice canReceiveHaptics=${controllerDevice?.canReceiveHaptics()}")

        autoRemoveDisconnectedDevicesJob?.cancel()

        autoRemoveDisconnectedDevicesJob =
            globalScope.launch {
                delay(DETACH_CONTROLLER_STOP_HAPTICS_DELAY)

                val isSwitchingInput = inputModeManager.switchingInputMeta.inProgress
                Timber.v("$tag isSwitchingInput=$isSwitchingInput")
                if (!isSwitchingInput) {
                    Timber.v("$tag removeDisconnectedDevices")
                    removeDisconnectedDevices()
                } else {
                    Timber.w("$tag controller mode switching in progress")
                }
            }
    }

    /**
     * An empty array returns before taking the lock. Devices are matched by equality against the
     * array. The new set is pushed to the recorder under the lock, and then
     * updateAudioHapticsVisibility stops haptics if the set became empty.
     */
    internal suspend fun removeHapticAudioDevices(toBeRemoved: Array<HapticSupported>) {
        Timber.tag(LogTag.Dev.tag).v("before removeHapticAudioDevice: $hapticAudioDevices")

        if (toBeRemoved.isEmpty()) return

        devicesMutex.withLock {
            hapticAudioDevices = hapticAudioDevices.filterNot { it in toBeRemoved }.toSet()

            Timber.tag(LogTag.Dev.tag).v("after removeHapticAudioDevice: $hapticAudioDevices")

            updateHapticAudioRecorder(hapticAudioDevices)
        }

        updateAudioHapticsVisibility()
    }

    /**
     * When the app is in the background, it is brought to the foreground first and given a second
     * before haptics start again with the timeout saved from the last start. The last launched
     * package is relaunched only when its name equals originalPkg, so a null originalPkg never
     * relaunches. isPaused is cleared in finally on both success and failure.
     */
    private suspend fun restartOriginalGameLaunched(tag: String, originalPkg: String?) {
        try {
            Timber.i("$tag restartLastGameLaunched")
            if (!BiancaApplication.inForeground) {
                Timber.v("$tag forceLaunchBiancaApp")
                BiancaApplication.forceLaunchBiancaApp(context)
                Timber.v("$tag wait a bit")
                delay(1_000)
            }

            Timber.v("$tag startHaptic start")
            // Passing false keeps isPaused true during this start, so a permission prompt uses the
            // AudioHapticsInterrupted reason. Any error from the start is rethrown for
            // resumeHaptic to log.
            startHaptic(false, lastPermissionTimeoutMs).errorOrNull()?.let { throw it }
            Timber.v("$tag startHaptic done")

            val lastPackageLaunched = packageLaunchManager.lastPackageLaunched
            Timber.v("$tag lastGameLaunched=$lastPackageLaunched originalPkg=$originalPkg")
            if (lastPackageLaunched != null && originalPkg == lastPackageLaunched.packageName) {
                Timber.d("$tag Relaunching ${lastPackageLaunched.packageName}")
                packageLaunchManager.launchPackage(
                    context,
                    lastPackageLaunched.packageName,
                    lastPackageLaunched.launchOption,
                    lastPackageLaunched.bundle,
                )
            }
            Timber.i("$tag SUCCESS!!")
        } finally {
            isPaused = false
        }
    }

    /**
     * A WarningException marks the expected no-op when nothing is paused and is only logged as a
     * warning. Every other failure, including the missing overlay permission, is logged and
     * recorded. The restart runs inside disableRevertAutoSwitchInputMode.
     */
    private suspend fun resumeHaptic(originalPkg: String?) {
        val tag = "resumeHaptic"
        runCatching {
            if (!isPaused) throw WarningException("$tag is not in a paused state")
            // Checked before the restart because restartOriginalGameLaunched may force-launch the
            // app from the background.
            if (!context.canSelfForeground()) {
                throw MissingPermissionsException(
                    setOf(PermissionType.Overlay),
                    "Overlay permission needed to continue audio haptics",
                )
            }

            inputModeManager.disableRevertAutoSwitchInputMode {
                restartOriginalGameLaunched(tag, originalPkg)
            }
        }.onFailure { error ->
            when (error) {
                is WarningException -> {
                    Timber.w(error.message.toString())
                }

                else -> {
                    logAndRecordException(error)
                }
            }
        }
    }

    /**
     * Has three outcomes. If a permission or the projection is missing, it requests them and calls
     * itself again once all are granted. If haptics are already recording, it succeeds without
     * changes. Otherwise it sets controller volume, obtains the projection, and builds and starts
     * the recorder. It runs under startStopMutex via startHaptic, and that Mutex is not reentrant,
     * so the retry calls startHapticImpl directly instead of startHaptic.
     */
    private suspend fun startHapticImpl(
        isUserInteraction: Boolean,
        permissionTimeoutMs: Long,
    ): Result<Unit> {
        if (isUserInteraction) {
            isPaused = false
        }

        // Saved before any early return, so a later resume reuses the timeout even if this start
        // fails.
        lastPermissionTimeoutMs = permissionTimeoutMs

        val tag = "startHaptic(${randomInt(0, 100)})"
        Timber.d("$tag: getting mutex lock")

        // With no registered device it fails immediately, without prompting for any permission.
        if (hapticAudioDevices.isEmpty()) {
            Timber.w("$tag: no device registered")

            return Result.Error(IllegalArgumentException("No registered haptics device"))
        }
        val hasMediaProjection = HapticsMediaProjection.hasMediaProjection
        Timber.d("$tag:")

        val hasRecordAudioPermission =
            ContextCompat.checkSelfPermission(
                BiancaApplication.appContext,
                Manifest.permission.RECORD_AUDIO,
            ) ==
                PERMISSION_GRANTED

        return if (!hasRecordAudioPermission || !hasMediaProjection) {
            Timber.d("$tag: missing permission, hasRecordAudioPermission=$hasRecordAudioPermission, hasMediaProjection=$hasMediaProjection")
            try {
                val toBeRequested = mutableListOf<PermissionRequest>()

                if (!hasRecordAudioPermission) {
                    toBeRequested.add(
                        PermissionRequest(
                            PermissionType.RecordAudio,
                            PermissionReason.AllPermissionsForHaptics,
                        ),
                    )
                }

                if (!hasMediaProjection) {
                    // Notifications are requested only together with a missing projection.
                    if (!context.areNotificationsEnabled()) {
                        toBeRequested.add(
                            PermissionRequest(
                                PermissionType.Notification,
                                PermissionReason.AllPermissionsForHaptics,
                            ),
                        )
                    }

                    isRequestingMediaProjection = true

                    toBeRequested.add(
                        PermissionRequest(
                            PermissionType.HapticsMediaProjection,
                            PermissionReason.mediaProjectionReason(),
                        ),
                    )
                }

                // When resuming after a pause, only the first request's reason is replaced, and
                // its position is kept. For example, [RecordAudio, HapticsMediaProjection] becomes
                // [RecordAudio(AudioHapticsInterrupted), HapticsMediaProjection].
                if (isPaused && toBeRequested.isNotEmpty()) {
                    toBeRequested.add(
                        0,
                        toBeRequested.removeAt(0).run {
                            copy(reason = PermissionReason.AudioHapticsInterrupted)
                        },
                    )
                }

                Timber.d("$tag: MultiPermissionsHelper.requestPermissions ${toBeRequested.map { "${it.type}(${it.reason})" }}")
                val requestResult = MultiPermissionsHelper.requestPermissions(
                    context = context,
                    requestId = audioHapticsRequestId,
                    timeoutMs = permissionTimeoutMs,
                    isFinishOnPermissionDenied = true,
                    requests = toBeRequested.toTypedArray(),
                )
                // A failed request rethrows its exception, or an IllegalStateException when it
                // carries none. The catch below turns either into Result.Error.
                val response = requestResult.getOrNull()
                    ?: throw (requestResult.exceptionOrNull() ?: IllegalStateException("No result or exception"))

                // When everything is granted, the recursive call checks permission and projection
                // again from the top.
                if (response.missingPermissions.isEmpty()) {
                    Timber.i("$tag: successfully obtained all permission")
                    Timber.d("$tag: startHaptic")
                    startHapticImpl(isUserInteraction, permissionTimeoutMs)
                } else {
                    Timber.i("$tag: failed missing ${response.missingPermissions}")
                    Result.Error(
                        MissingPermissionsException(
                            missingPermissions = response.missingPermissions,
                        ),
                    )
                }
            } catch (error: Exception) {
                // Any exception thrown inside the block becomes Result.Error instead of
                // propagating to the caller.
                Timber.w("$tag: error ${error.message}")
                Result.Error(error)
            } finally {
                isRequestingMediaProjection = false
            }
        } else if (isAudioHapticsActive) {
            Timber.w("$tag: already recording")
            // Already recording
            Result.Success(Unit)
        } else {
            // Each connected ControllerDevice that is HapticSupported and supports master volume
            // gets the current media volume percentage before recording starts. Other devices are
            // only logged.
            val connectedDevices: List<IDevice> = deviceManager.getConnectedDevices()
            if (connectedDevices.isNotEmpty()) {
                connectedDevices.forEach { device ->
                    when (device) {
                        is ControllerDevice -> {
                            val attachedController = device.getUsbDevice()
                            Timber.i("$tag: getAttachedController = ${attachedController?.productName}")

                            if (device is HapticSupported) {
                                if (device.isMasterVolumeSupported) {
                                    device.setMasterVolume(androidDeviceManager.getMediaVolumePercentage())
                                }
                            }
                        }
                        is EstherT2Device -> Timber.i("$tag: getConnectedDevice = ${device.name}")
                        else -> {}
                    }
                }
            }

            // Only reached when hasMediaProjection was true. This call uses a fixed 1_000 ms
            // timeout rather than permissionTimeoutMs.
            val mediaProjection = HapticsMediaProjection.request(
                context = context,
                requestId = audioHapticsRequestId,
                timeoutMs = 1_000,
            )

            Timber.d("$tag: createHapticAudioRecorder")
            val result = createHapticAudioRecorder(mediaProjection)
            Timber.d("$tag: createHapticAudioRecorder $result")
            val hapticAudioRecorder = result.getOrNull()
            // On failure, the projection just obtained is stopped and the recorder field keeps its
            // previous value.
            if (result.isError || hapticAudioRecorder == null) {
                val msg = "$tag: error ${result.errorOrNull()}"
                Timber.tag(LogTag.Dev.tag).v(msg)
                HapticsMediaProjection.stop(context)
                return Result.Error(
                    result.errorOrNull() ?: MediaProjectionException("Unknown error"),
                )
            }
            // Stored before start(), so stopHaptic and updateHapticAudioRecorder can reach it from
            // then on.
            this.hapticAudioRecorder = hapticAudioRecorder
            Timber.d("$tag: hapticAudioRecorder.start")
            hapticAudioRecorder.start()
            Timber.d("$tag: success")

            // isAudioHapticsActive reads the recorder's recordingState, so the active flow is
            // emitted after this wait rather than immediately after start().
            delay(500)

            updateAudioHapticsActive()
            Result.Success(Unit)
        }
    }

    /**
     * Emits the derived value. A MutableStateFlow drops a value equal to its current one, so
     * collectors only see changes.
     */
    private suspend fun updateAudioHapticsActive() {
        _isAudioHapticsActiveFlow.emit(isAudioHapticsActive)
    }

    /**
     * Uses the given package, or else the last foreground event from UsageStatsManager between
     * application creation and now. If neither exists, it returns Error without touching the
     * flags. The controller flag becomes true if any registered ControllerDevice reports audio
     * haptics enabled for that package; with no controllers it becomes false.
     */
    private suspend fun updateAudioHapticsEnabled(
        foregroundAppPkg: String? = null,
    ): Result<Unit> {
        val lastForegroundAppPkg = foregroundAppPkg
            ?: context.usageStatsManager()?.getLastForegroundEvent(
                BiancaApplication.onCreateTime..now(),
            )?.packageName
            ?: return Result.Error(IllegalStateException("Foreground App cannot be null"))

        isControllerAudioHapticsEnabled = hapticAudioDevices.filterIsInstance<ControllerDevice>()
            .any { device ->
                (device as HapticSupported).isAudioHapticsEnabled(lastForegroundAppPkg, null, null)
            }

        Timber.i("updateAudioHapticsEnabled: passThrough: isControllerAudioHapticsEnabled=$isControllerAudioHapticsEnabled, isWirelessDeviceAudioHapticsEnabled=$isWirelessDeviceAudioHapticsEnabled")

        return Result.Success(Unit)
    }

    /**
     * An empty set stops haptics before visibility is published, so recording does not continue
     * after the last device leaves.
     */
    private suspend fun updateAudioHapticsVisibility() {
        if (hapticAudioDevices.isEmpty()) {
            stopHaptic()
        }

        _isGlobalAudioHapticsVisibleFlow.emit(isGlobalAudioHapticsVisible())
    }

    /**
     * Does nothing when no recorder exists. A recorder built later reads the current set through
     * its device provider anyway.
     */
    private fun updateHapticAudioRecorder(devices: Iterable<HapticSupported>) {
        hapticAudioRecorder?.let { recorder ->
            Timber.tag(LogTag.Dev.tag).v("updateHapticAudioRecorder: devices = ${
                devices.joinToString {
                    it.javaClass.simpleName
                }
            }")

            recorder.reinit(devices)
        }
    }

    /**
     * The lock is held across permission prompts, so a concurrent stopHaptic waits until the
     * request finishes or fails.
     */
    override suspend fun startHaptic(isUserInteraction: Boolean, permissionTimeoutMs: Long): Result<Unit> = startStopMutex.withLock {
        startHapticImpl(isUserInteraction, permissionTimeoutMs)
    }

    private val startStopMutex: Mutex = Mutex()
    /**
     * The recorder and the haptics projection are stopped only when a recorder exists. The field
     * is cleared and the active flow refreshed either way, so repeated calls only re-emit the
     * current state, and the result is always Success.
     */
    override suspend fun stopHaptic(): Result.Success<Unit> = startStopMutex.withLock {
        Timber.tag(LogTag.Dev.tag).v("stopHaptic: stopHaptic")
        hapticAudioRecorder?.let {
            it.stop()
            HapticsMediaProjection.stop(context)
            Timber.tag(LogTag.Dev.tag).v("stopHaptic: stopped $it")
        }

        this.hapticAudioRecorder = null

        updateAudioHapticsActive()

        Result.Success(Unit)
    }

    /**
     * While the game launcher is showing or fullscreen, every device passes. Otherwise,
     * controllers follow isControllerAudioHapticsEnabled, IWirelessDevice entries follow
     * isWirelessDeviceAudioHapticsEnabled, and any other type is excluded.
     */
    override fun isPassThrough(device: HapticSupported): Boolean {
        val isMuteableForGameStreaming = xboxGameLauncher.isShowing || xboxGameLauncher.isFullscreen
        return if (isMuteableForGameStreaming) {
            true
        } else {
            when (device) {
                is ControllerDevice -> isControllerAudioHapticsEnabled
                is IWirelessDevice -> isWirelessDeviceAudioHapticsEnabled
                else -> false
            }
        }
    }

    /**
     * Looks up the discovery game and the user app only when they are not passed in. The first
     * non-null value wins. For example, with no user toggle and a game reporting false
     * compatibility, the result is false even while haptics are active.
     */
    override suspend fun HapticSupported.isAudioHapticsEnabled(
        packageName: String,
        userApp: UserApp?,
        discoveryGame: DiscoveryGame?,
    ): Boolean {
        val game = discoveryGame
            ?: discoveryRepository.getGameByPkgName(packageName).getOrNull()

        val userGame = userApp ?: gameDataRepository.fetchUserApp(packageName)

        val isAudioHapticsDefaultEnabled = game?.isAudioHapticsCompatible()
        val isAudioHapticsUserEnabled = userGame?.isAudioHapticsEnabled

        // toggle priority: userGame > discovery > audio device active
        return isAudioHapticsUserEnabled
            ?: isAudioHapticsDefaultEnabled
            ?: _isAudioHapticsActiveFlow.value
    }

    /**
     * addHapticAudioDevice suspends, so the attached controller is added from a coroutine on
     * globalScope rather than inline.
     */
    init {
        androidDeviceManager.registerAndroidDeviceStateCallback(this)

        controllerManager.registerControllerStateCallback(this)

        // Add the attached controller right away if it can already receive haptics
        (controllerManager.attachedController as? HapticSupported)?.let { controllerHaptics ->
            (controllerHaptics as? ConnectSupported)?.let { connectSupported ->
                if (connectSupported.isConnected()) {
                    globalScope.launch {
                        addHapticAudioDevice(controllerHaptics)
                    }
                }
            }
        }

        wirelessDeviceManager.registerConnectionStateListener(this)

        // Routes the three projection event kinds to their handle overloads and ignores any other
        // kind.
        mediaProjectionHelper.addListener(
            object : IMediaProjectionHelper.Listener {
                override suspend fun onEvent(event: MediaProjectionEvent) {
                    when (event) {
                        is MediaProjectionEvent.BeforeStart -> handle(event)
                        is MediaProjectionEvent.AfterStart -> handle(event)
                        is MediaProjectionEvent.OnStop -> handle(event)
                        else -> {}
                    }
                }
            },
        )
    }

    /**
     * Any controller change goes through the delayed prune rather than removing a device at once.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        removeDisconnectedDevicesDelayed(controllerDevice)
    }

    /**
     * A connected controller that is both HapticSupported and ConnectSupported is added at once.
     * Every other case, including a disconnect, goes through the delayed prune, so a brief
     * disconnect during the delay does not drop the device.
     */
    override fun onControllerConnectStateChanged(
        controllerDevice: ControllerDevice,
        isConnected: Boolean,
    ) {
        Timber.v("onControllerConnectStateChanged: $controllerDevice isConnected=$isConnected")
        globalScope.launch {
            if (isConnected && controllerDevice.canReceiveHaptics()) {
                addHapticAudioDevice(controllerDevice as HapticSupported)
            } else {
                removeDisconnectedDevicesDelayed(controllerDevice)
            }
        }
    }

    /**
     * An EstherT2Device is added only when it implements HapticSupported.
     */
    override fun onDeviceConnected(device: EstherT2Device) {
        globalScope.launch {
            (device as? HapticSupported)?.let { addHapticAudioDevice(it) }
        }
    }

    /**
     * Unlike a controller, a wireless device is removed at once, without the delayed prune or the
     * input-switch check.
     */
    override fun onDeviceDisconnected(device: EstherT2Device) {
        globalScope.launch {
            (device as? HapticSupported)?.let { removeHapticAudioDevices(arrayOf(it)) }
        }
    }

    /**
     * Failures are logged and recorded inside the coroutine instead of propagating into
     * globalScope.
     */
    override fun onForegroundAppChanged(foregroundAppPkg: String) {
        globalScope.launch {
            runCatching {
                onForegroundAppChangedImpl(foregroundAppPkg)
            }.onFailure { error ->
                logAndRecordException(error)
            }
        }
    }

    /**
     * Each OFF event replaces the pending job, so repeated OFF events restart the countdown. Any
     * state other than OFF cancels the job.
     */
    override fun onScreenStateChanged(screenState: IAndroidDeviceManager.ScreenState) {
        val isScreenOff = screenState == IAndroidDeviceManager.ScreenState.OFF

        Timber.v("onScreenStateChanged: screenState=$screenState")

        if (isScreenOff) {
            autoStopHapticsJob?.cancel()
            autoStopHapticsJob =
                globalScope.launch {
                    Timber.v("onScreenStateChanged: auto stop haptic in $SCREEN_OFF_AUTO_STOP_HAPTICS_DELAY ms")
                    delay(SCREEN_OFF_AUTO_STOP_HAPTICS_DELAY)
                    if (isActive) {
                        stopHaptic()
                    }
                }
        } else {
            // Screen is back on: cancel the pending auto stop
            autoStopHapticsJob?.cancel()
        }
    }
}
