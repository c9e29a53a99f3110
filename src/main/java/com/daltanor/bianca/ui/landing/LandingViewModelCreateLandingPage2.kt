package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.DiscoveryData
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.model.LandingPage
import com.daltanor.bianca.ui.landing.model.LandingRow
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Holds landingPageMutex for the whole build, so overlapping fetches cannot interleave the
 * cachedInstalledApps update, the row list and the UI update.
 */
internal suspend fun LandingViewModel.createLandingPageOnIo(fetched: Result<DiscoveryData>): LandingPage = landingPageMutex.withLock {
    // Callers must pass a Result.Success; any other Result fails this cast and throws.
    val discoveryData = (fetched as Result.Success<DiscoveryData>).data
    Timber.v("createLandingPage: success: $discoveryData")
    // update cached installed apps
    val _appsInstalled = gameDataRepository.fetchInstalledApps()
    // The cache is refreshed before any row is built from the same installed-apps list.
    cachedInstalledApps = _appsInstalled

    // fetch PC Apps
    Timber.v("createLandingPage: fetchPcApps")
    val pcFetchResult =
        maybeFetchPcApps(tag = "createLandingPage", forceRefresh = false)
    // A failed PC fetch is only logged; the page is still built without it.
    pcFetchResult.errorOrNull()?.also { Timber.w("createLandingPage: ${it.message}") }
    Timber.v("createLandingPage: fetchInstalledApps success")

    // Rows appear in the order added: favorites, My Games, PC, discovery, then genres.
    val rows: MutableList<LandingRow> = mutableListOf()

    // favorite games
    createFavoritesRow(_appsInstalled)?.also(rows::add)

    // My Games
    Timber.v("createLandingPage: createMyGamesRow")
    createMyGamesRow(_appsInstalled).also(rows::add)

    // PC Games
    Timber.v("createLandingPage: createPCGamesRows")
    rows.addAll(createPCGamesRows())

    // Xbox discovery rows are only kept when Xbox games are shown on the landing page
    Timber.v("createLandingPage: createDiscoveryRows")
    // Non-Xbox discovery rows are always kept.
    rows.addAll(discoveryData.createDiscoveryRows().filterNot { !currentCreationState.isShowXboxGamesOnLandingPage && it.isXbox })

    if (discoveryData.googlePlayGenres.isNotEmpty()) {
        rows.add(discoveryData.googlePlayGenres.createGenresRow("GooglePlay", false))
    }

    // Xbox Genre List only shown while Xbox games are shown on the landing page
    if (discoveryData.xboxGenres.isNotEmpty() && currentCreationState.isShowXboxGamesOnLandingPage) {
        rows.add(discoveryData.xboxGenres.createGenresRow("Xbox", true))
    }

    // create a new LandingPage
    Timber.v("createLandingPage: create new LandingPage")
    val newLandingPage = LandingPage(rows)
    // update UI
    Timber.v("createLandingPage: updateState: UpdateUi ${newLandingPage.items.size} rows, discoveryData=$discoveryData. ")
    updateState(
        LandingState.UpdateUi(
            createTree(
                newLandingPage, false
            )
        )
    )
    return@withLock newLandingPage
}
