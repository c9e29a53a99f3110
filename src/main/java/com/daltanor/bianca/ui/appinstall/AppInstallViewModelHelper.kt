/*
 * Tracks the install progress of one package and decides when to close the view. Two collectors
 * are started in init on Dispatchers.Default, one for package events and one for tracking updates,
 * and both run until the scope is cancelled. Both ignore anything until setAppInstallPackage sets
 * the package name, because it starts as null. Matching tracking updates are mirrored into
 * installProgress. An inactive update starts a timer that may clear that progress later, and
 * onCleared cancels the timer.
 */
package com.daltanor.bianca.ui.appinstall

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.PackageEvent
import com.daltanor.bianca.model.TrackingInfo
import com.daltanor.bianca.model.TrackingState
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import com.daltanor.bianca.util.isAppInstalled
import com.daltanor.bianca.util.now
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/*
AppInstallViewModelHelper

Helper to track the state of the progress of a package install.

Listens to package events and install tracking from IAppInstallRepository and finishes the view
when the install starts (isFinishViewOnStartInstall) or when it finishes (isFinishViewOnFinishInstall).
If the user does not start the install within a timeout, the tracked progress is reset.
*/
abstract class AppInstallViewModelHelper(
    private val scope: CoroutineScope,
    private val appInstallRepository: IAppInstallRepository,
    internal val isFinishViewOnStartInstall: Boolean = true,
    internal val isFinishViewOnFinishInstall: Boolean = false,
) {

    private var wasGameInstalledOnSetup = false
    var appInstallPackageName: String? = null
        private set
    /**
     * Holds at most one pending timeout, because each new timer cancels the previous one.
     */
    private var pressInstallTimeoutJob: Job? = null
    internal val _installProgress = MutableStateFlow<TrackingInfo?>(null)
    val installProgress = _installProgress.asStateFlow()

    abstract val didRedirectToGooglePlay : Boolean

    abstract suspend fun finishView()

    /**
     * Limits closing the view at install start to a single call, because the check requires a
     * count below 1.
     */
    internal var backOnStartInstallCount = 0

    init {
        scope.launch(Dispatchers.Default) {
            appInstallRepository.packageEventFlow
                .collect()
                { packageEventTrigger ->
                    if (packageEventTrigger is PackageEvent.PackageAdded
                        && appInstallPackageName == packageEventTrigger.packageName
                        && isFinishViewOnFinishInstall) {
                        // Closes the view only when a PackageAdded event names the tracked package
                        // and isFinishViewOnFinishInstall is set.
                        finishView()
                    }
                }
        }

        scope.launch(Dispatchers.Default) {
            appInstallRepository.trackingFlow
                .collect { track ->
                    // if its our app's progress change - handle it
                    if (appInstallPackageName == track.appPackageName) {
                        // The update is emitted before the finish checks, so observers also
                        // receive the update that closes the view.
                        _installProgress.emit(track)
                        Timber.v("appInstallRepository.trackingFlow: startUserPressInstallTimeout ${track}")
                        // Each inactive update restarts the timer, so the timeout counts from the
                        // latest inactive update.
                        if(!track.active) {
                            startUserPressInstallTimeout()
                        }

                        // This fires on the first ProgressChanged update with positive progress,
                        // and only after a redirect to Google Play.
                        if (isFinishViewOnStartInstall
                            && track.lastProgress > 0f
                            && track.state == TrackingState.ProgressChanged
                            && didRedirectToGooglePlay
                            && backOnStartInstallCount < 1) {
                            backOnStartInstallCount++
                            finishView()
                        }
                        // The expected state depends on whether the package is installed now. An
                        // installed package must report Success, and one that is not installed
                        // must report Failure. An installed package reporting Failure does not
                        // close the view.
                        if (isFinishViewOnFinishInstall
                            && track.state == if (BiancaApplication.appContext.isAppInstalled(track.appPackageName)) TrackingState.Success else TrackingState.Failure ) {
                            finishView()
                        }
                    }
                }
        }
    }

    /**
     * All conditions must hold, including the age check. For example, a track created at 1000 and
     * checked at 4500 with a 3000 timeout passes, because 3500 ≥ 3000.
     */
    internal fun hasPressInstallTimeout(track: TrackingInfo, timeoutMs: Long) = !BiancaApplication.appContext.isAppInstalled(track.appPackageName)
            && !track.active && !track.isFinished()
            && track.state != TrackingState.Created
            && track.state != TrackingState.ProgressChanged
            && (now() - track.trackingCreatedAt) >= timeoutMs

    private suspend fun startUserPressInstallTimeout(timeoutMs: Long = 3000) {
        pressInstallTimeoutJob?.cancel()
        // This coroutine uses the scope's own dispatcher, not Dispatchers.Default. After the delay
        // it re-reads the latest progress, not the track that started the timer.
        pressInstallTimeoutJob = scope.launch {
            delay(timeoutMs)
            Timber.v("startUserPressInstallTimeout: ${_installProgress.value}")
            val track = _installProgress.value
            if (track != null
                && hasPressInstallTimeout(track, timeoutMs)
            ) {
                Timber.v("startUserPressInstallTimeout: hasPressInstallTimeout = true")
                // Clearing to null resets the shown progress, and later matching updates fill it
                // again.
                _installProgress.emit(null)
            }
        }
    }


    /**
     * Only the timer is cancelled here, while the collectors keep running until the scope itself
     * is cancelled.
     */
    fun onCleared() {
        pressInstallTimeoutJob?.cancel()
    }

    /**
     * Sets the package whose install progress is tracked.
     */
    fun setAppInstallPackage(packageName: String) {
        // The collectors read this field on every event, so changing it redirects tracking without
        // restarting them.
        appInstallPackageName = packageName
        wasGameInstalledOnSetup = BiancaApplication.appContext.isAppInstalled(packageName)
    }

}
