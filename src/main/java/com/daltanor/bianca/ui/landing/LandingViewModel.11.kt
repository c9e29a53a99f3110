package com.daltanor.bianca.ui.landing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.toProductString
import com.daltanor.bianca.error.WarningException
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.pref.ArticlePref
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.region
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.time.DurationUnit
import kotlin.time.Duration.Companion.milliseconds

class LandingViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val gameDataRepository: IGameDataRepository,
    private val discoveryComputerRepository: IDiscoveryComputerRepository,
    private val localConfig: ILocalConfigManager
) : ViewModel(), LaunchOptionViewModelHelper, IControllerManager.ControllerStateCallback {

    companion object

    private var fetchPcAppsJob: Job? = null
    private var pendingFetchPcAppsJob: Job? = null

    private suspend fun maybeFetchPcApps(tag: String, forceRefresh: Boolean): Result<Boolean> {
        val fn = "$tag:maybeFetchPcApps"

        if (!RemotePlaySettingsPref.isRemotePlayEnabled()) return Result.Error(WarningException("Remote play not enabled"))

        val pairedComputers = discoveryComputerRepository.getOnlineComputerDetailsList()
                .value
                .filter { it.isPaired }
        val pcAppCounts = pairedComputers.associateBy(
                { it.uuid },
                { getGameDataRepository().getCount(it.uuid) }
        )
        val computersToFetchPcApps = pairedComputers.filter {
            // With forceRefresh every paired computer is fetched; otherwise only those with no
            // stored apps, where a missing count counts as zero.
            forceRefresh || (pcAppCounts[it.uuid] ?: 0) <= 0
        }

        // don't do anything if no computer needs to fetch games
        if (computersToFetchPcApps.isEmpty()) {
            Timber.v("$fn: No computer to fetch")
            return Result.Error(WarningException("No computer to fetch"))
        }

        Timber.v("$fn: forceRefresh=${forceRefresh}, computersToFetchPcApps=${computersToFetchPcApps.joinToString { "Computer ${it.uuid} (count=${pcAppCounts[it.uuid]})" }}")

        // A new fetch starts only when none exists or the last one has completed; a running fetch
        // is never cancelled or restarted, and the call then returns Success(false).
        val newFetchRequired = fetchPcAppsJob == null || fetchPcAppsJob?.isCompleted == true
        if (newFetchRequired) {
            // Only reached with a null or completed job, so this cancel never stops a running
            // fetch.
            fetchPcAppsJob?.cancel()
            fetchPcAppsJob = viewModelScope.launch(ioDispatcher) {
                computersToFetchPcApps.forEach {
                    Timber.v("$fn: Initiating fetch PC apps for Computer ${it.uuid} (${it.displayName})")
                    // Computers are fetched one after another; a failure is logged and the next
                    // computer is still fetched.
                    when (val result = GetPcApps.invoke(GetPcAppsRequest(it.uuid))) {
                        is Result.Success -> {
                            Timber.v("$fn Completed fetch PC apps for Computer ${it.uuid} (${it.displayName})")
                        }

                        is Result.Error -> {
                            Timber.e(result.exception, "$fn: fetch PC apps for Computer ${it.uuid} (${it.displayName}) failed")
                        }
                    }
                }
            }
        } else {
            Timber.w("$fn: fetch already in progress")
        }

        return Result.Success(newFetchRequired)
    }

    private suspend fun maybeAutoFetchPcApps(tag: String, recentlyFetchedApps: Map<ComputerDetails, List<PcApp>>): Result<Unit> {
        val fn = "$tag:maybeAutoFetchPcApps"

        // Any exception is returned as Result.Error instead of being thrown.
        try {
            if (!RemotePlaySettingsPref.isRemotePlayEnabled()) return Result.Error(WarningException("Remote play not enabled"))

            // Picks the desktop with the shortest slideshow interval. If that smallest interval is
            // zero or negative, takeIf drops it and no refresh is scheduled, even when other
            // desktops have positive intervals.
            val shortestSlideIntervalDesktop = recentlyFetchedApps
                .values.flatten()
                .filter {
                    it.isDesktop
                            && it.desktopBackgroundType == "slideshow"
                            && it.desktopWallpaperSlideShowIntervalMs != null
                }
                .minByOrNull {
                    it.desktopWallpaperSlideShowIntervalMs ?: 0L
                }
                ?.takeIf { (it.desktopWallpaperSlideShowIntervalMs ?: 0L) > 0L }

            if (shortestSlideIntervalDesktop == null) {
                Timber.v("$fn: No desktop wallpaper require auto refresh")

                return Result.Error(WarningException("No desktop wallpaper require auto refresh"))
            }

            // Cancelling first keeps at most one scheduled refresh pending.
            pendingFetchPcAppsJob?.cancel()

            Timber.v("$fn: shortestSlideIntervalDesktop is ${shortestSlideIntervalDesktop.name} (appId=${shortestSlideIntervalDesktop.appId}) from computer ${shortestSlideIntervalDesktop.computerUuid} every ${shortestSlideIntervalDesktop.desktopWallpaperSlideShowIntervalMs}ms")

            // Cannot throw, because the filter above kept only non-null intervals.
            val desktopWallpaperSlideShowIntervalMs = requireNotNull(shortestSlideIntervalDesktop.desktopWallpaperSlideShowIntervalMs)

            pendingFetchPcAppsJob = viewModelScope.launch {
                val timeUntilNextSlideChangeMs = timeUntilNextSlideChangeMs(desktopWallpaperSlideShowIntervalMs)
                // Whole seconds only, rounded toward zero, so 90500 ms logs as 90s.
                Timber.i("$fn: Will invoke fetchPcApps after ${timeUntilNextSlideChangeMs.milliseconds.toLong(DurationUnit.SECONDS)}s")
                delay(timeUntilNextSlideChangeMs)
                Timber.v("$fn: inForeground=${BiancaApplication.inForeground}")
                // A refresh that comes due in the background is skipped, and nothing is
                // rescheduled here.
                if (BiancaApplication.inForeground) {
                    Timber.v("$tag: Triggering fetchPcApps")
                    // Forces a fetch for every paired computer; the result is ignored.
                    maybeFetchPcApps("", forceRefresh = true)
                }
            }

            return Result.Success(Unit)
        } catch (e: Exception) {
            return Result.Error(e)
        }
    }

    private suspend fun latestCreationState(): LandingPageCreationState {
        // The Xbox list is shown only when the setting is on and the local config is not China.
        val showXBoxGamesEnabled = if (SettingPref.showXboxGameList) !getLocalConfig().isChina() else false
        val xBoxGamesUpdatedAt = ArticlePref.showArticlesUpdatedAt
        val controller = getControllerManager().attachedController.toProductString()
        val country = RemoteConfig.getInstance().region?.lowercase()
        val localCountry = getLocalConfig().firstLaunchCountry()

        val remotePlayEnabled = RemotePlaySettingsPref.isRemotePlayEnabled()

        return LandingPageCreationState(
            showXBoxGamesEnabled, xBoxGamesUpdatedAt, controller, country, localCountry, remotePlayEnabled
        )
    }

    private fun launchTask(
        funName: String,
        dispatcher: CoroutineDispatcher,
        expectedDurationMs: Long = 100L,
        logDuration: Boolean = false,
        task: suspend CoroutineScope.() -> Unit
    ) {
        // This scope is not tied to viewModelScope, so its tasks are not cancelled with the
        // ViewModel. Failures go to the handler and log no duration.
        CoroutineScope(dispatcher + CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
        }).launch {
            val startedAtMs = System.currentTimeMillis()
            task()
            val durationMs = System.currentTimeMillis() - startedAtMs
            // log when asked to, or when the task ran longer than expected
            if (logDuration || durationMs > expectedDurationMs) {
                Timber.v("$funName took ${durationMs}ms")
            }
        }
    }
}
