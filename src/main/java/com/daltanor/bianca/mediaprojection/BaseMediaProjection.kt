/*
 * Obtains a system MediaProjection by suspending the caller until a transparent activity has shown
 * the screen-capture permission dialog and reported back. request() registers a continuation under
 * a request id, then launches the subclass activity with the capture intent and that id as extras.
 * The activity runs the dialog, turns an accepted result into a BaseResult whose start() brings up
 * the foreground service before creating the projection, and hands the outcome to its abstract
 * three-argument callback. The outer onMediaProjectionActivityFinished resumes and removes the
 * continuation for that id. The continuation map is guarded by this object's monitor, and the last
 * started result is cached so that later requests reuse a running projection until stop() clears
 * it.
 */
package com.daltanor.bianca.mediaprojection

import android.app.Activity
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionConfig
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable

import androidx.lifecycle.lifecycleScope

import com.daltanor.bianca.ForegroundServiceViewUtil
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BaseForegroundService
import com.daltanor.bianca.common.BaseForegroundServiceCompanion
import com.daltanor.bianca.common.NexusNotificationIds
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.extension.finishWithFade
import com.daltanor.bianca.common.extension.mediaProjectionManager
import com.daltanor.bianca.common.extension.startActivityWithFade
import com.daltanor.bianca.common.extension.stopForegroundAndSelf
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.di.globalSingletonEntryPoint
import com.daltanor.bianca.error.MissingPermissionsException
import com.daltanor.bianca.error.WarningException
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.manager.inter.IDeviceManager
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.wireless.EstherT2Device
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.services.StopSelfException
import com.daltanor.bianca.util.notificationManager

import javax.inject.Inject

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

import timber.log.Timber

/**
 * Request a permission to begin a system-wide screen recording or media capture session.
 *
 * The permission dialog is shown by a [BaseMediaProjectionActivity], and the last started
 * [MediaProjection] is kept so that it can be reused by later requests.
 *
 * @see PermissionType.isMediaProjection
 */

abstract class BaseMediaProjection(val mediaProjectionPermissionType: PermissionType) {
    companion object {
        /**
         * Carries the request id on the activity intent so the finish callback can find the
         * matching continuation.
         */
        private const val EXTRA_REQUEST_ID = "EXTRA_REQUEST_ID"
    }

    /**
     * Written by BaseResult.start and cleared by BaseResult.stop under that result's mutex, but
     * read without a lock by hasMediaProjection and request, hence volatile.
     */
    @Volatile
    private var lastStartedResult: BaseResult? = null
    /**
     * Resolved once at construction; beforeStart runs only when the dialog path is taken, and
     * afterStart runs only once a projection has actually been created.
     */
    private val mediaProjectionHelper: IMediaProjectionHelper =
        globalSingletonEntryPoint().mediaProjectionHelper()


    /**
     * False when nothing is cached, when the cached result's start produced no projection, or when
     * that projection reports stopped.
     */
    val hasMediaProjection: Boolean
        get() = this.lastStartedResult?.run { hasStarted && !isStopped } ?: false



    init {
        mediaProjectionPermissionType.isMediaProjection
    }

    /**
     * Continuation caches.
     *
     * Keyed by the request id passed to [BaseMediaProjectionActivity].
     */
    private val continuations = mutableMapOf<String, CancellableContinuation<MediaProjection>>()

    /** Default screen capture [Intent], bound to the default display on API 34 and above. */
    private fun MediaProjectionManager.defaultCaptureIntent(): Intent =
        if (isAboveOrEqual(34)) {
            createScreenCaptureIntent(MediaProjectionConfig.createConfigForDefaultDisplay())
        } else {
            createScreenCaptureIntent()
        }

    /** Set [continuation] with [requestId] key. Overrides for duplicate register. */
    @Synchronized
    protected fun register(
        requestId: String,
        continuation: CancellableContinuation<MediaProjection>
    ) {

        // Check if there's an existing continuation
        continuations[requestId]?.let { existingContinuation ->
            Timber.v(
                "register: existing continuation found. isCompleted=${existingContinuation.isCompleted}, isCancelled=${existingContinuation.isCancelled}, isActive=${existingContinuation.isActive}"
            )
            // Only a still-pending waiter is cancelled. Its withTimeout then throws, and its catch
            // block leaves the map alone because the entry is no longer its own continuation.
            if (!existingContinuation.isCompleted && !existingContinuation.isCancelled && existingContinuation.isActive) {
                existingContinuation.cancel()
            }
        }

        // Register new continuation
        continuations[requestId] = continuation
    }

    /** Remove continuation with [requestId] key. Silently ignored if not exists */
    @Synchronized
    private fun unregister(requestId: String) {
        // Removing an absent key is a no-op, so calling this twice for the same id is harmless.
        continuations -= requestId
    }


    /**
     * [BaseMediaProjectionActivity] finished.
     */
    fun onMediaProjectionActivityFinished(
        extras: Bundle,
        mediaProjection: MediaProjection?,
        error: Throwable?
    ) {
        val requestId = extras.getString(EXTRA_REQUEST_ID)
        // An intent without the id was not built by request, so there is no waiter to resume.
        if (requestId == null) {
            debugToast("Activity not started with requestMediaProjection")
            return
        }
        try {
            Timber.v("onMediaProjectionActivityFinished($requestId): register continuation")
            // The lookup takes the same lock as register and unregister, but resume runs outside
            // it. If the waiter has already timed out and been removed, nothing is resumed and the
            // projection is not handed to anyone.
            synchronized(this) { continuations[requestId] }?.let { continuation ->
                if (mediaProjection != null) {
                    Timber.v("onMediaProjectionActivityFinished($requestId): obtained $mediaProjection")
                    continuation.resume(mediaProjection)
                } else {
                    // A null projection with a null error still fails the waiter, using a generic
                    // exception.
                    val throwable = error ?: Exception("No mediaProjection")
                    Timber.w("onMediaProjectionActivityFinished($requestId): ${throwable.message}")
                    continuation.resumeWithException(throwable)
                }
            }
        } finally {
            Timber.w("onMediaProjectionActivityFinished($requestId): unregister")
            // The entry is removed even if resume throws. A later delivery for the same id then
            // finds nothing, which avoids resuming a continuation twice, since that throws
            // IllegalStateException.
            unregister(requestId)
        }
    }

    /**
     * Request [MediaProjection].
     *
     * @param timeoutMs timeout for the permission dialog result.
     * @param screenCaptureIntent permission dialog [Intent].
     * @throws Throwable if fails to create [MediaProjection], times out or is cancelled.
     */
    suspend fun request(
        context: Context,
        requestId: String,
        timeoutMs: Long,
        screenCaptureIntent: Intent = context.mediaProjectionManager().defaultCaptureIntent()
    ): MediaProjection {
        Timber.v("requestMediaProjection($requestId)")
        // Reuse a running projection if there is one

        return this.lastStartedResult
            ?.takeIf { it.hasStarted && !it.isStopped }
            ?.mediaProjection
            ?.also { mediaProjection ->
                Timber.i("requestMediaProjection($requestId): existing=$mediaProjection")
            }
            ?: run {

                mediaProjectionHelper.beforeStart(
                    requestId,
                    mediaProjectionPermissionType
                )

                // The extras written below override any the subclass put under the same keys.
                // NEW_TASK is required because context may be an application or service context
                // rather than an activity.
                val intent =
                    createMediaProjectionActivityIntent(context, requestId, screenCaptureIntent)
                        .apply {
                            putExtra(Intent.EXTRA_INTENT, screenCaptureIntent)
                            putExtra(EXTRA_REQUEST_ID, requestId)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }

                // Remembered so the catch block can tell its own map entry apart from one
                // registered later under the same id.
                var registeredContinuation: CancellableContinuation<MediaProjection>? = null
                try {
                    // On expiry the suspended continuation is cancelled and
                    // TimeoutCancellationException is rethrown below. For example, with timeoutMs
                    // = 30000 and no answer from the activity, the caller fails after 30 s.
                    withTimeout(timeoutMs) {
                        suspendCancellableCoroutine { continuation ->
                            Timber.i("requestMediaProjection($requestId): register continuation")
                            // Registration happens before the activity is launched, so a result
                            // can never arrive before its entry exists.
                            register(requestId, continuation)
                            registeredContinuation = continuation
                            // Launched in a new Main scope that is not tied to the caller, so the
                            // activity starts on the main thread even if request runs elsewhere.
                            CoroutineScope(Dispatchers.Main).launch {
                                Timber.i("requestMediaProjection($requestId): startActivity $intent")
                                context.startActivityWithFade(intent)
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Every failure, including timeout and cancellation, removes this request's own
                    // entry before rethrowing.
                    synchronized(this@BaseMediaProjection) {
                        // Identity comparison, so a failing older request never removes a newer
                        // continuation stored under the same id.
                        if (continuations[requestId] === registeredContinuation) {
                            continuations -= requestId
                        }
                    }
                    throw t
                }


            }
    }


    /**
     * @return Permission-handling [BaseMediaProjectionActivity] [Intent].
     */
    abstract fun createMediaProjectionActivityIntent(
        context: Context,
        requestId: String,
        screenCaptureIntent: Intent
    ): Intent

    /**
     * Stop and clean up [MediaProjection] resources.
     */
    suspend fun stop(context: Context) {
        Timber.i("stop: stopping media projection")
        // Does nothing when no result is cached.
        this.lastStartedResult?.stop(context)
    }

    /**
     * Result of a MediaProjection request.
     * Contains the necessary data to create and manage a MediaProjection instance.
     */
    abstract inner class BaseResult(
        private val requestId: String,
        private val requestCode: Int,
        private val resultCode: Int,
        private val data: Intent
    ): MediaProjection.Callback() {

        /**
         * Assigned only inside start, and never reset by stop. After stop, hasStarted stays true
         * and only isStopped reflects the state.
         */
        internal var mediaProjection: MediaProjection? = null
            private set
        /**
         * Serialises start and stop of this result, so a stop issued mid-start waits until the
         * projection exists before tearing it down.
         */
        private val mutex = Mutex()
        val hasStarted: Boolean
            get() = mediaProjection != null


        /**
         * Counts as stopped until a projection has been created.
         */
        val isStopped: Boolean
        get() = mediaProjection?.isStopped ?: true

        /**
         * Start to create and hold [MediaProjection].
         */
        suspend fun start(context: Context): MediaProjection {


            return mutex.withLock {
                Timber.v("start: cache result")
                // Cached before the projection exists, so a failed getMediaProjection still leaves
                // this result cached. hasMediaProjection stays false because hasStarted is false.
                lastStartedResult = this

                //Start the foreground service

                Timber.v("start: MediaProjectionForegroundService.start")
                // Since Android 14, getMediaProjection requires a running media-projection
                // foreground service. The service's Result is ignored, and the fixed 500 ms wait
                // gives it time to reach the foreground.
                startMediaProjectionForegroundService(context.applicationContext)
                Timber.v("start: delay")
                delay(500L)
                val startedMediaProjection = context.mediaProjectionManager()
                    .getMediaProjection(resultCode, data)
                    ?.also<MediaProjection> { mediaProjection ->
                        Timber.v("start: assigning $mediaProjection")
                        this.mediaProjection = mediaProjection
                        Timber.v("start: afterStart")
                        mediaProjectionHelper.afterStart(
                            this@BaseMediaProjection.mediaProjectionPermissionType,
                            mediaProjection
                        )
                    }
                // A null projection from the system surfaces as a missing permission of this
                // instance's type.
                startedMediaProjection ?: throw MissingPermissionsException(
                    setOf(mediaProjectionPermissionType)
                )
            }
        }
        abstract fun startMediaProjectionForegroundService(context: Context): Result<Boolean>

        abstract fun stopMediaProjectionForegroundService(context: Context): Result<Boolean>
        /**
         * Stop and clean up [MediaProjection] resources.
         */
        suspend fun stop(context: Context) {

            // Stops the projection, then the service, then drops the outer cache, all under the
            // mutex. The cache is cleared even when no projection was ever created.
            mutex.withLock {
                mediaProjection?.also<MediaProjection> {
                    Timber.v("stop: cache stop")
                    it.stop()
                }
                Timber.v("stop: MediaProjectionForegroundService.stop")
                stopMediaProjectionForegroundService(context)

                Timber.v("stop: cache to null")
                lastStartedResult = null
            }
        }
    }


    /**
     * Handles the permission request recieved by [BaseMediaProjection.request].
     *
     * Pass on the result to [BaseMediaProjection]
     * @see [BaseMediaProjection.request]
     */
    abstract class BaseMediaProjectionActivity : BaseActivity(), DynamicThemeActivity {

        /**
         * The activity only hosts the system dialog, so it opts out of the foreground helper and
         * draws transparently.
         */
        override val isIgnoreForegroundHelper = true
        override val isThemeTransparentBackground = true

        /**
         * Set once an outcome has been delivered. It keeps finish and onDestroy from sending a
         * second, cancelling outcome.
         */
        private var hasActivityFinished: Boolean = false
        private var autoCloseJob: Job? = null


        // Finish automatically if still resumed 2 seconds later without a result
        override fun onResume() {
            super.onResume()
            autoCloseJob?.cancel()
            // The timer is cancelled in onPause, so it runs only while this activity is in front.
            // If the activity stays resumed for 2 s without a result, it finishes, and finish
            // reports a cancellation.
            autoCloseJob = lifecycleScope.launch {
                delay(2000L)
                if (isActive) {
                    finishWithFade()
                }
            }
        }

        override fun onPause() {
            super.onPause()
            autoCloseJob?.cancel()
        }

        /**
         * Cancels the media projection request.
         */
        private fun cancelRequest() {
            onMediaProjectionActivityFinished(
                null,
                WarningException(
                    "MediaProjection request cancelled"
                )
            )
        }

        private fun onMediaProjectionActivityFinished(
            mediaProjection: MediaProjection?,
            error: Throwable?
        ) {
            // Missing extras become an empty bundle, which the outer callback rejects for lacking
            // the request id.
            val extras = intent.extras ?: Bundle()
            // Set before delivery, so a finish triggered during delivery does not report a
            // cancellation.
            hasActivityFinished = true
            onMediaProjectionActivityFinished(extras, mediaProjection, error)
        }

        /**
         * Cancels the request if no result was delivered before finishing.
         */
        override fun finish() {
            autoCloseJob?.cancel()
            // Finishing before any outcome, for example through back or the auto-close timer,
            // reports the request as cancelled with a WarningException.
            if (!hasActivityFinished) {
                cancelRequest()
            }
            super.finish()
        }

        /**
         * Read lazily on first use in onCreate. requireNotNull throws IllegalArgumentException
         * when the extra is absent or not an Intent, which fails onCreate.
         */
        private val mediaProjectionIntent: Intent by lazy {
            requireNotNull(
                intent?.let {
                    if (isAboveOrEqual(33)) {
                        it.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
                    } else {
                        // Below API 33 only the untyped getter exists, so the value is cast and
                        // anything that is not an Intent becomes null.
                        @Suppress("DEPRECATION")
                        it.getParcelableExtra<Parcelable>(Intent.EXTRA_INTENT) as? Intent
                    }
                }
            )
        }

        abstract fun createResult(
            requestId: String,
            requestCode: Int,
            resultCode: Int,
            data: Intent
        ): BaseResult


        abstract fun onMediaProjectionActivityFinished(
            extras: Bundle,
            mediaProjection: MediaProjection?,
            error: Throwable?
        )

        override fun onCreate(savedInstanceState: Bundle?) {
            // Request code 0 comes back in onActivityResult and is passed unchanged to
            // createResult.
            super.onCreate(savedInstanceState)
            // Start the media projection Intent
            startActivityForResult(mediaProjectionIntent, 0)
        }

         override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // A result has arrived, so the auto-close timer must not finish the activity
            // underneath the start coroutine.
            autoCloseJob?.cancel()
            super.onActivityResult(requestCode, resultCode, data)

            lifecycleScope.launch {
                try {
                    val requestId = requireNotNull(intent.getStringExtra(EXTRA_REQUEST_ID)) {
                        "EXTRA_REQUEST_ID missing from intent"
                    }

                    // A denied dialog, or a result with no data, is reported as a missing
                    // HapticsMediaProjection permission, whatever this instance's own type is.
                    if (data == null || Activity.RESULT_OK != resultCode) {
                        throw MissingPermissionsException(setOf(PermissionType.HapticsMediaProjection))
                    }

                    val result = createResult(requestId, requestCode, resultCode, data)
                    // Suspends for at least the 500 ms wait inside start, and longer if the
                    // result's mutex is held.
                    val mediaProjection = result.start(this@BaseMediaProjectionActivity)

                    onMediaProjectionActivityFinished(mediaProjection, null)
                } catch (t: Throwable) {
                    // Any failure, including a missing id or start throwing, is delivered as the
                    // error, so the waiter is not left hanging until its timeout.
                    Timber.e(t)
                    onMediaProjectionActivityFinished(null, t)
                }
                // Runs after either outcome. By then hasActivityFinished is true, so finish sends
                // no extra cancellation.
                finishWithFade()
            }
        }

         override fun onDestroy() {
            autoCloseJob?.cancel()
            // Covers destruction that did not pass through finish, so the waiter still receives a
            // cancellation.
            if (!hasActivityFinished) {
                cancelRequest()
            }
            super.onDestroy()
        }
    }


    /**
     * Foreground service to maintain MediaProjection.
     *
     * It notifies users that the screen is being recorded/monitored, maintaining privacy
     * transparency.
     */
     open class BaseMediaProjectionForegroundService : BaseForegroundService(true),
        IControllerManager.ControllerStateCallback,
        IWirelessDeviceManager.ConnectionStateCallback {

        /**
         * Intent actions handled by onStartCommand.
         */
        companion object : BaseForegroundServiceCompanion {
            const val ACTION_START = "action.mediaprojection.start"
            const val ACTION_STOP = "action.mediaprojection.stop"
        }

        /** Cancellable debounce job for batching controller connection updates */
        private var updateNotificationJob: Job? = null

        /**
         * No broadcast actions are registered, which is why onReceive is empty.
         */
        override val validBroadcastActions: Set<String> = emptySet()

        /**
         * Foreground service types exist only from API 29, so older versions pass null.
         */
        override val foregroundServiceType: Int? =
            if (isAboveOrEqual(Build.VERSION_CODES.Q)) ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
            else null


        /**
         * Lazy because supervisorJob is declared further down and onUnexpectedError is a lateinit.
         * An eager initializer would run before supervisorJob is assigned, while the first real
         * use comes after onCreate.
         */
        private val serviceScope by lazy {
            CoroutineScope(Dispatchers.Main + supervisorJob + onUnexpectedError)
        }

        override fun onCreate() {
            try {
                // A StopSelfException from setup stops the service. Any other error is logged and
                // recorded, and the service keeps running, possibly without the callbacks below
                // registered.
                super.onCreate()
                controllerManager.registerControllerStateCallback(this)
                wirelessDeviceManager.registerConnectionStateListener(this)
            }catch (t: Throwable){
                when(t){
                    is StopSelfException -> {
                        stopForegroundAndSelf()
                    }
                    else ->{
                        logAndRecordException(t)
                    }
                }
            }

        }

        /**
         * Start-only service; binding is refused.
         */
        override fun onBind(intent: Intent?): IBinder? = null

        override fun onReceive(intent: Intent) {
        }

        override fun onDestroy() {
            // Cancels any pending refresh and unregisters the callbacks before the scope is
            // cancelled, so no new refresh can be queued during teardown.
            updateNotificationJob?.cancel()
            controllerManager.unregisterControllerStateCallback(this)
            wirelessDeviceManager.unregisterConnectionStateListener(this)
            serviceScope.cancel()

            super.onDestroy()
        }

        private val supervisorJob = SupervisorJob()

        @UnexpectedExceptionHandler
        @Inject
        lateinit var onUnexpectedError: CoroutineExceptionHandler
        @Inject
        lateinit var controllerManager: IControllerManager
        @Inject
        lateinit var wirelessDeviceManager: IWirelessDeviceManager
        @Inject
        lateinit var deviceManager: IDeviceManager

        override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
             // ACTION_START re-enters the foreground, which refreshes the notification, and asks
             // to be restarted if killed. ACTION_STOP drops any pending refresh and stops. A null
             // or unknown action, as on a sticky restart, changes nothing and returns
             // START_STICKY.
             when (intent?.action) {
                 ACTION_START -> {
                    restartForegroundService()

                    return START_STICKY
                }
                ACTION_STOP -> {
                    // Stop the service itself
                    updateNotificationJob?.cancel()
                    stopSelf()
                    return START_NOT_STICKY
                }
            }
            return START_STICKY
        }

        // Reuse the single active notification with a known id, otherwise build the default one
        override fun getForegroundNotification(): Pair<Int, Notification> {
            // An active notification is only reused when exactly one has the controller or Esther
            // connection service's id. Zero or several fall back to the default one.
            val notifications = notificationManager().activeNotifications.mapNotNull {
                // Keeps only active notifications whose id is the controller service's or the
                // Esther connection service's, paired with that id.
                when (it.id) {
                    NexusNotificationIds.CONTROLLER_FOREGROUND_SERVICE_NOTIFICATION_ID,
                    NexusNotificationIds.ESTHER_CONNECTION_SERVICE_NOTIFICATION_ID -> it.id to it.notification
                    else -> null
                }
            }
            // One match is reused with its own id and notification. For example, if both the
            // controller and Esther notifications are showing, the size is 2 and the default
            // media-projection notification is built instead.
            return if (notifications.size == 1) {
                notifications.first()
            } else {
                getDefaultForegroundNotificationId() to ForegroundServiceViewUtil.createForegroundNotification(
                    this,
                    getDefaultForegroundNotificationTitle()
                )
            }
        }


        /**
         * Open so subclasses can supply their own fallback id and title.
         */
        open fun getDefaultForegroundNotificationId(): Int =
            NexusNotificationIds.MEDIA_PROJECTION_FOREGROUND_SERVICE_NOTIFICATION_ID
        open fun getDefaultForegroundNotificationTitle(): String =
            getString(R.string.screen_recording_in_progress)

        /**
         * Restarts the foreground service after a cancellable debounce delay to refresh the notification.
         */
        private fun updateNotification(delayMs: Long = 2000L) {
            // Launch new job that will wait and then update
            updateNotificationJob?.cancel()
            // Debounces refreshes: each call cancels the pending job. Three connection events 1 s
            // apart therefore cause one restart, 2 s after the last event.
            updateNotificationJob = serviceScope.launch {
                delay(delayMs)
                if (isActive) {
                    restartForegroundService()
                }
            }
        }


        override fun onControllerConnectStateChanged(controllerDevice: ControllerDevice, isConnected: Boolean) {
            // Controller disconnects do not refresh the notification; only connects do.
            if (isConnected) {
                updateNotification()
            }
        }

        /**
         * Esther connects and disconnects both schedule a refresh.
         */
        override fun onDeviceConnected(device: EstherT2Device) {
            updateNotification()
        }

        override fun onDeviceDisconnected(device: EstherT2Device) {
            updateNotification()
        }
    }

}
