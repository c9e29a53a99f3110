package com.daltanor.bianca

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller

import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.error.WarningException
import com.daltanor.bianca.model.TrackingInfo
import com.daltanor.bianca.model.TrackingState
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import com.daltanor.bianca.util.isAppInstalled
import com.daltanor.bianca.util.now

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

import timber.log.Timber

@Suppress("TooManyFunctions")
abstract class AppInstallTrackerServiceHelper(
    open val service: Service,
    val appInstallingRepository: IAppInstallRepository,
    val globalScope: CoroutineScope
) {
    private val supervisorJob = SupervisorJob()

    /**
     * The SupervisorJob keeps one failing child from cancelling the others. Cancelling the scope
     * in onDestroy stops timers and pending repository updates. It runs on the main thread, where
     * the session callbacks also read and write the maps below.
     */
    private val serviceScope by lazy {
        CoroutineScope(Dispatchers.Main + supervisorJob + globalUnexpectedExceptionHandler)
    }

    private val trackingInfoMap = mutableMapOf<String, TrackingInfo>()

    private val sessionInfoCache = mutableMapOf<Int, PackageInstaller.SessionInfo>()

    private val sessionTimeoutJobMap = mutableMapOf<String, Job>()

    /**
     * Scales reported progress, so for input in 0.0..1.0 the stored value never exceeds 0.95. For
     * example, 1.0 becomes 0.95 and 0.5 becomes 0.475.
     */
    private val progressCoefficient = 0.95f
    private val inactiveTimeout = 3.seconds.inWholeMilliseconds
    internal val sessionProgressTimeout = 30.seconds.inWholeMilliseconds

    private val packageInstaller: PackageInstaller
        get() = service.applicationContext.packageManager.packageInstaller

    private val applicationContext: Context
        get() = service.applicationContext

    /**
     * Called when tracking is over and the service should stop.
     */
    abstract fun finishService()

    /**
     * Falls back to the last cached info when the installer returns null for the id, so a package
     * name can still be resolved for a session the installer no longer reports.
     */
    private fun getSessionInfo(sessionId: Int) = packageInstaller.getSessionInfo(sessionId)?.also { sessionInfo ->
        sessionInfoCache[sessionId] = sessionInfo
    } ?: sessionInfoCache[sessionId]

    /**
     * Null when the session is unknown to both installer and cache, or when its package is not
     * being tracked.
     */
    private fun getTrackingInfo(sessionId: Int) = getSessionInfo(sessionId)?.let { sessionInfo ->
        trackingInfoMap[sessionInfo.appPackageName]
    }

    private fun getTrackingInfo(appPackageName: String) = trackingInfoMap[appPackageName]

    abstract fun onStartService(appName: String)

    abstract fun onTrackingUpdated(trackingInfo: TrackingInfo)

    /**
     * Entries are keyed by package name, so a new value replaces any earlier one for that package.
     * Null input is ignored and returns null.
     */
    internal fun setTrackingInfo(trackingInfo: TrackingInfo?): Unit? = trackingInfo?.let {
        trackingInfoMap[it.appPackageName] = it
    }

    fun onCreate() {
        packageInstaller.registerSessionCallback(sessionCallback)
    }

    fun onDestroy() {
        // Catch any errors while unregistering so destroying never crashes
        unregisterSessionCallbackSafely(packageInstaller, sessionCallback)

        // Cancel all jobs in the scope
        serviceScope.cancel("Service destroyed")
    }

    fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        var result: Int
        try {
            require(intent != null) {
                "No intent"
            }
            // Access the action
            val action: String? = intent.action
            val funcTag = "onStartCommand:($action)"

            when (action) {
                "ACTION_TRACK_INSTALL" -> {
                    // Get the app name and package name from the intent
                    val appPackageName = intent.getStringExtra("EXTRA_APP_PACKAGE_NAME")?.also {
                        // Tracking a package that is already installed is rejected. Like every
                        // other throw here, this ends in abort(), which returns START_NOT_STICKY.
                        require(!isAppInstalled(it)) {
                            "$it already installed"
                        }
                    } ?: throw IllegalArgumentException("EXTRA_APP_PACKAGE_NAME missing")

                    val appName = intent.getStringExtra("EXTRA_APP_NAME").orEmpty()

                    Timber.v("$funcTag appName=${appName}, appPackageName=${appPackageName}")

                    // The TrackingInfo is created asynchronously. Session callbacks that arrive
                    // before it is stored find no entry and throw NotTrackingException.
                    serviceScope.launch {
                        Timber.v("$funcTag Creating TrackingInfo object")

                        // Prepare info
                        val trackingInfo = TrackingInfo(
                            appName,
                            appPackageName
                        ).also { setTrackingInfo(it) }

                        appInstallingRepository.createTracking(trackingInfo)

                        // Add a timer in case no session callback ever arrives
                        startTimeout(appPackageName, sessionProgressTimeout)
                    }

                    result = Service.START_STICKY

                    onStartService(appName)
                }

                "ACTION_STOP_TRACK" -> {
                    // Called with an empty name for stop requests, before abort() finishes the
                    // service.
                    onStartService("")

                    result = abort()
                }

                else -> {
                    throw IllegalArgumentException("Action $action not supported")
                }
            }
        } catch (t: Throwable) {
            logAndRecordException(t)

            result = abort()
        }

        return result
    }

    private fun abort(): Int {
        finishService()
        return Service.START_NOT_STICKY
    }

    private fun restartTimeout(appPackageName: String, timeoutMs: Long) {
        startTimeout(appPackageName, timeoutMs)
    }

    /**
     * Starts a timeout for session progress detection.
     * When the timeout runs out, or it is cancelled with callSessionFinished set,
     * [onSessionFinished] is called with whether the app is installed.
     *
     * Use [cancelAndRemoveTimeout] to cancel the timeout
     *
     * @param appPackageName the app package name
     * @param timeoutMs the timeout timer in milliseconds
     */
    internal fun startTimeout(appPackageName: String, timeoutMs: Long) {
        var callSessionFinished = true
        val funcTag = "startTimeout:(appPackageName=$appPackageName)"
        // Replacing an existing timer passes false, so the old job does not report the session as
        // finished.
        cancelAndRemoveTimeout(appPackageName, "Tracking for $appPackageName already exist", false)

        val job = serviceScope.launch {
            try {
                Timber.v("$funcTag delay for $timeoutMs ms")

                val endTime = now() + timeoutMs
                while (endTime > now()) {
                    val timeLeft = endTime - now()
                    // Waits at most 1 s per step so the remaining time can be logged. For example,
                    // a 30000 ms timeout takes about 30 steps.
                    delay(timeLeft.coerceAtMost(1000L))

                    val secondLeft = timeLeft.milliseconds.inWholeSeconds

                    Timber.v("$funcTag ${secondLeft}s left")
                    val isCoroutineActive = isActive
                    if (!isCoroutineActive) {
                        throw Exception("Scope no longer active")
                    }
                }

                Timber.v("$funcTag delay fully timeout")
            } catch (t: Throwable) {
                val message = "$funcTag ${t.message}"
                Timber.w(message)

                // Only a SessionTimeoutException can suppress the finish report. Natural expiry
                // and any other failure or cancellation keep the default true.
                if (t is SessionTimeoutException) {
                    callSessionFinished = t.callSessionFinished
                }
                Timber.w("$funcTag callSessionFinished = $callSessionFinished")
            } finally {
                if (callSessionFinished) {
                    Timber.v("$funcTag onSessionFinished isAppInstalled=${isAppInstalled(appPackageName)}")

                    onSessionFinished(appPackageName, isAppInstalled(appPackageName), getTrackingInfo(appPackageName))
                }
            }
        }

        // Stored after launch, so a later cancelAndRemoveTimeout for this package finds this job.
        sessionTimeoutJobMap[appPackageName] = job
    }

    /**
     * Cancels the timeout for the given package and also removes the job from the map
     *
     * @param appPackageName the app package name which may be in the sessionTimeoutJobMap
     * @param message the cancellation message
     * @param callSessionFinished whether the cancelled timeout should call [onSessionFinished]
     */
    private fun cancelAndRemoveTimeout(
        appPackageName: String,
        message: String,
        callSessionFinished: Boolean
    ) {
        val funcTag =
            "cancelAndRemoveTimeout:(appPackageName=$appPackageName, message=$message, callSessionFinished=$callSessionFinished)"
        sessionTimeoutJobMap[appPackageName]?.also { job ->
            Timber.v("$funcTag cancel")

            // The cancel cause reaches the job's catch block, where it decides whether
            // onSessionFinished runs.
            job.cancel(SessionTimeoutException(message, callSessionFinished))

            Timber.v("$funcTag remove")
            sessionTimeoutJobMap.remove(appPackageName)
        }
    }

    internal fun onSessionFinished(sessionId: Int, success: Boolean): Unit? =
        getTrackingInfo(sessionId)?.let {
            onSessionFinished(it.appPackageName, success, it)
        }

    internal fun onSessionCreated(sessionId: Int) {
        val funcTag = "onSessionCreated:(sessionId=$sessionId)"

        val sessionInfo = requireNotNull(getSessionInfo(sessionId))

        // Throws when the session belongs to an untracked package. runAndCatch logs and drops the
        // exception.
        val trackingInfo = getTrackingInfo(sessionId) ?: throw NotTrackingException("Not tracking ${sessionInfo.appPackageName}")

        val newTrackingInfo = trackingInfo.copy(
            sessionCreatedAt = now(),
            state = TrackingState.Created
        )

        setTrackingInfo(newTrackingInfo)
        val appPackageName = newTrackingInfo.appPackageName
        notifyTracking(funcTag, newTrackingInfo)

        // Starts the timer again from the session's creation, so a stalled session is still
        // reported after 30 s.
        startTimeout(appPackageName, sessionProgressTimeout)
    }

    internal fun onSessionFinished(
        appPackageName: String,
        success: Boolean,
        trackingInfo: TrackingInfo?
    ) {
        val funcTag = "onSessionFinished:($appPackageName)"
        Timber.v("$funcTag success=$success trackingInfo=$trackingInfo")


        // A failed session still counts as Success if the package ended up installed. With no
        // tracking info, the state is Failure.
        val newState = if (success) {
            TrackingState.Success
        } else {
            // In case the session failed, check whether the app got installed anyway
            trackingInfo?.let {
                it.appPackageName.let {
                    if (isAppInstalled(it)) {
                        TrackingState.Success
                    } else {
                        TrackingState.Failure
                    }
                }
            } ?: TrackingState.Failure
        }

        Timber.v("$funcTag newState=$newState")

        // Notify tracking first so the final status is reported before the cleanup
        trackingInfo?.also {
            val newTrackingInfo = trackingInfo.copy(
                state = newState
            )

            notifyTracking("onSessionFinish", newTrackingInfo)
        }

        // Cancel and remove the timeout
        Timber.v("$funcTag cancelAndRemoveTimeout")
        // Passes false so that cancelling the timer does not call this method again.
        cancelAndRemoveTimeout(appPackageName, "Session Finished", false)

        Timber.v("$funcTag remove trackingInfo.packageName=${appPackageName}")

        trackingInfoMap.remove(appPackageName)

        val isEmpty = trackingInfoMap.isEmpty()

        Timber.v("$funcTag isEmpty=$isEmpty")

        // The service keeps running while any remaining entry is active or unfinished. With an
        // empty map, or only inactive finished entries, it finishes.
        if (!isEmpty && trackingInfoMap.values.any { t -> t.active || !t.isFinished() }) {
            trackingInfoMap.values.forEach { trackingInfo2 ->
                Timber.v("$funcTag ${trackingInfo2.appName}(${trackingInfo2.appPackageName}) ${trackingInfo2.lastProgress*100}% ${trackingInfo2.state}")
            }

            return
        }

        Timber.v("$funcTag finishService")

        finishService()
    }

    internal fun onSessionBadgingChanged(sessionId: Int) {

    }

    internal fun onSessionActiveChanged(sessionId: Int, active: Boolean) {
        val funcTag = "onSessionActiveChanged:(sessionId=$sessionId,active=$active)"

        val sessionInfo = requireNotNull(getSessionInfo(sessionId))
        // Keep the last known progress
        val trackingInfo =
            getTrackingInfo(sessionId) ?: throw NotTrackingException("Not tracking ${sessionInfo.appPackageName}")
        val newTrackingInfo = trackingInfo.copy(active = active)

        val appPackageName = newTrackingInfo.appPackageName
        setTrackingInfo(newTrackingInfo)
        Timber.v("$funcTag $newTrackingInfo")

        notifyTracking(funcTag, newTrackingInfo)

        // Only deactivation starts a timer: 3 s of inactivity ends the session. Reactivation
        // leaves any running timer alone.
        if (!active) {
            restartTimeout(appPackageName, inactiveTimeout)
        }
    }

    internal fun onSessionProgressChanged(sessionId: Int, progress: Float) {
        val funcTag = "onSessionProgressChanged:($sessionId)"

        Timber.v("$funcTag progress=$progress")

        val sessionInfo = requireNotNull(getSessionInfo(sessionId))

        val trackingInfo = getTrackingInfo(sessionId) ?: throw NotTrackingException("Not tracking ${sessionInfo.appPackageName}")
        // A stored value of 0 or less means no progress has been seen yet. The first progress time
        // is kept once set.
        val firstProgressAtMs = trackingInfo.sessionFirstProgressAt.let {
            if (it > 0) {
                it
            } else {
                null
            }
        } ?: now()

        val newTrackingInfo = trackingInfo.copy(
            sessionFirstProgressAt = firstProgressAtMs,
            sessionLastProgressAt = now(),
            lastProgress = progress * progressCoefficient,
            state = TrackingState.ProgressChanged
        )

        val appPackageName = newTrackingInfo.appPackageName
        setTrackingInfo(newTrackingInfo)

        Timber.v("$funcTag $newTrackingInfo")

        // Cancel and remove the timeout
        Timber.v("$funcTag cancelAndRemoveTimeout")
        // After progress, no timer runs until the session goes inactive, which starts the shorter
        // inactivity timeout.
        cancelAndRemoveTimeout(appPackageName, "Progress detected for $appPackageName cancelling timeout timer", false)

        Timber.v("$funcTag notify")
        notifyTracking(funcTag, newTrackingInfo)
    }

    internal fun isAppInstalled(packageName: String): Boolean {
        return applicationContext.isAppInstalled(packageName)
    }

    /**
     * Checks if the given app package is the closest to completion based on its progress.
     *
     * @param appPackageName The package name of the app to check.
     * @return True if the app is the closest to completion, false otherwise.
     */
    internal fun isClosestToComplete(appPackageName: String): Boolean {
        // Filter active sessions and find the one with the highest lastProgress
        val closestTracking = trackingInfoMap.values
            .asSequence()
            .filter { it.active }
            .maxByOrNull { it.lastProgress }

        // Check if the given appPackageName matches the closest tracking info
        return closestTracking?.appPackageName == appPackageName
    }

    private fun notifyTracking(funcTag: String, trackingInfo: TrackingInfo) {
        // Execute in the service's own scope. It will be cancelled when the service is destroyed.
        serviceScope.launch {
            Timber.v("$funcTag appInstallingRepository.updateTracking) ${trackingInfo.description})")
            appInstallingRepository.updateTracking(trackingInfo)

            // The repository is updated for every change, but onTrackingUpdated fires only for the
            // active session nearest completion.
            if (isClosestToComplete(trackingInfo.appPackageName)) {
                Timber.v("$funcTag onTrackingUpdated")
                onTrackingUpdated(trackingInfo)
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. Callbacks arrive for every installer
     * session, not only tracked ones.
     */
    private val sessionCallback = object : PackageInstaller.SessionCallback() {
        // Exceptions must not escape a session callback. WarningException is only logged, and
        // other failures are also recorded.
        private fun runAndCatch(funcTag: String, block: () -> Unit) {
            runCatching {
                block.invoke()
            }.onFailure { e ->
                val message = "$funcTag: "
                Timber.w("$message$e")
                if (e !is WarningException) {
                    logAndRecordException(e)
                }
            }
        }

        override fun onCreated(sessionId: Int) {
            val funcTag = "onCreated"
            runAndCatch(funcTag) {
                onSessionCreated(sessionId)
            }
        }

        /**
         * Called when a session's badging state changes.
         *
         * @param sessionId the session's unique identifier.
         */
        override fun onBadgingChanged(sessionId: Int) {
            val funcTag = "onBadgingChanged"
            runAndCatch(funcTag) { onSessionBadgingChanged(sessionId) }
        }

        /**
         * Called when a session's active state changes.
         *
         * @param sessionId the session's unique identifier.
         * @param active the new active state.
         */
        override fun onActiveChanged(sessionId: Int, active: Boolean) {
            val funcTag = "onActiveChanged"
            runAndCatch(funcTag) {
                onSessionActiveChanged(
                    sessionId, active
                )
            }
        }

        /**
         * Called when the session's install progress has been updated.
         *
         * @param sessionId the session's unique identifier.
         * @param progress the new progress, from 0.0 to 1.0.
         */
        override fun onProgressChanged(sessionId: Int, progress: Float) {
            val funcTag = "onProgressChanged"
            runAndCatch(funcTag) {
                onSessionProgressChanged(sessionId, progress)
            }
        }

        /**
         * Called when a session finishes.
         *
         * @param sessionId the session's unique identifier.
         * @param success {@code true} if the session finished successfully.
         */
        override fun onFinished(sessionId: Int, success: Boolean) {
            val funcTag = "onFinished"
            runAndCatch(funcTag) {
                onSessionFinished(sessionId, success)
            }
        }
    }

    /**
     * A failed unregister is only logged, so onDestroy still goes on to cancel the scope.
     */
    private fun unregisterSessionCallbackSafely(
        packageInstaller: PackageInstaller,
        sessionCallback: PackageInstaller.SessionCallback
    ) {

        try {
            packageInstaller.unregisterSessionCallback(sessionCallback)
        } catch (e: Throwable) {

            Timber.w(e.message)
        }
    }
}
