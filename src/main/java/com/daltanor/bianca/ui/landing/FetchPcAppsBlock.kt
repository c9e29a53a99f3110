/*
 * Logs a verbose trace under the caller's tag, then hands the computers to the view model's
 * asynchronous per-PC app fetch.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.database.entities.ComputerDetails
import timber.log.Timber

internal suspend fun LandingViewModel.fetchPcAppsBlock(tag: String, computersToFetchPcApps: List<ComputerDetails>) {
    Timber.v("$tag: fetchPcApps")
    asyncFetchPcApps(tag, computersToFetchPcApps)
}
