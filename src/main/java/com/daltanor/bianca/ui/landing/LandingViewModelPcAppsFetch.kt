/*
 * Refreshes each given computer's host details and app list concurrently, with one async child per
 * computer inside coroutineScope, so the call returns only after all children finish. Failures
 * stay per computer as Results, and the successful lists go to maybeAutoFetchPcApps after the
 * landing page reloads.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.model.database.entities.ComputerDetails
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import timber.log.Timber

private val fetchPcAppsLabel: (ComputerDetails) -> CharSequence = { it.name }

/**
 * Fetches the app lists of the given computers in parallel, then reloads the landing page
 * and checks whether further app lists should be fetched.
 */
internal suspend fun LandingViewModel.runAsyncFetchPcApps(
    tag: String,
    computersToFetchPcApps: List<ComputerDetails>
) = coroutineScope {
    // Shadows the parameter so every log line carries the caller's tag plus this routine's suffix.
    val tag = "$tag:asyncFetchPcApps"
    Timber.v("$tag: calling applist for [${computersToFetchPcApps.joinToString(transform = fetchPcAppsLabel)}]")

    val fetchPcAppJobsAll = computersToFetchPcApps.map { details ->
        async {
            // A failing require or requireNotNull becomes a failed Result here instead of
            // cancelling the other fetches.
            runCatching {
                val count = gameDataRepository.getCount(details.uuid)
                // A count of zero triggers a toast announcing the fetch for this computer.
                if (count == 0)
                    toast(getStringExt(R.string.fetch_apps_from_x, details.name))
                Timber.v("$tag: fetchAppList for ${details.name}")
                val neuronHost = requireNotNull(streamingManager.getNeuronHost(details.uuid)) {
                    "No host for ${details.name}"
                }
                val updateResult = streamingManager.updateComputerDetails(neuronHost)
                // Fails this computer's fetch when refreshing its details did not succeed.
                require(updateResult.isSuccess) {
                    "Failed to update ComputerDetails for ${details.name}"
                }
                Timber.v("$tag: updateResult=$updateResult ${details.name}")
                // A null app list is treated as empty, so the pair still counts as a success.
                val appList = streamingManager.fetchAppList(neuronHost).orEmpty()

                Timber.v("$tag: appList.size=${appList.size} ${details.name}")

                updateResult.getOrNull()?.let { updatedComputerDetails ->
                    val runningGameId = updatedComputerDetails.runningGameId
                    val runningAppName = appList.find {
                        // With no running game id, no app matches and runningAppName stays null.
                        runningGameId != null && it.appId == runningGameId
                    }?.name
                    Timber.v("$tag: ${details.name} runningGameId=$runningGameId ($runningAppName)")
                }

                details to appList
            }
        }
    }

    // Each entry is already a Result, so awaitAll does not throw on fetch errors.
    val newAppLists = fetchPcAppJobsAll.awaitAll()
    newAppLists.forEach { result ->
        result
            .onSuccess {
                Timber.v("$tag: ${it.first.name} -> ${it.second.size} apps")
            }
            .onFailure {
                Timber.w("$tag: ${it.message}")
            }
    }

    Timber.v("$tag: reloadLandingPage")
    // Once we've done fetch, we need announce this back to the UI
    delay(1000)
    reloadLandingPage("asyncFetchPcApps")

    Timber.v("$tag: maybeAutoFetchPcApps")
    // Drops failed computers, and if a computer appears twice, toMap keeps the last list.
    val fetchedAppLists = newAppLists
        .mapNotNull { it.getOrNull() }
        .toMap()

    maybeAutoFetchPcApps(tag, fetchedAppLists)
}
