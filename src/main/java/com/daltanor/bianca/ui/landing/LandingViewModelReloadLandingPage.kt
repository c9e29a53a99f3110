/*
 * Rebuilds the landing page's rows while holding landingPageMutex, then pushes the new tree to the
 * UI as an UpdateUi state. It fails fast if there is no page yet or the last full fetch errored.
 * Otherwise the favorites, my-games and PC rows are regenerated from fresh installed-game and
 * PC-app data. Every other existing row is kept in its old order, and discovery rows are refreshed
 * with the given packages.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.logDuration
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.model.LandingPage
import com.daltanor.bianca.ui.landing.model.LandingRow
import com.daltanor.bianca.util.randomInt
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
reloads the landing page, rebuilding its rows under the landing page lock
 */
internal suspend fun LandingViewModel.reloadLandingPageBody(tag: String, isRefreshPcApps: Boolean, discoveryGamePackages: List<String>): Result<Boolean> {
    // A random number tags this call's log lines, so overlapping reloads can be told apart.
    val subTag=":reloadLandingPage(${randomInt(0,100)})"
    val logTag=tag+subTag
    landingPageMutex.withLock {
        Timber.v("$logTag: started")
        // A reload reuses rows from an existing page, so it needs one from an earlier fetch.
        val page=page?:return Result.Error(java.lang.IllegalStateException("Cannot reload"))
        val newItems=mutableListOf<LandingRow>()
        // After a failed fetch, a partial reload is refused and a full landing page fetch is
        // needed instead.
        if (lastFetchLandingPageError!=null){
            Timber.v("$logTag: ${lastFetchLandingPageError?.message}")
            debugToast("Last fetch landing page error: ${lastFetchLandingPageError?.message}. Full fetch landing page required")
            return Result.Error(java.lang.IllegalStateException("Last reload error: ${lastFetchLandingPageError?.message}"))
        }
        val installedGames= logDuration("LandingViewModel", "deviceGameRepository.fetchInstalledGames", expectedDurationMs = 50){
            installedGames()
        }

        Timber.v("$logTag: isRefreshPcApps=${isRefreshPcApps}")
        // A failed PC app fetch is only logged, and the reload goes on.
        maybeFetchPcApps(logTag, isRefreshPcApps).errorOrNull()?.let{
            Timber.w("reloadLandingPage: ${it.message}")
        }

        Timber.v("$logTag: createFavoritesRow")
        // When createFavoritesRow returns null, the page has no favorites row.
        createFavoritesRow(installedGames)?.let{newItems.add(it)}
        Timber.v("$logTag: createMyGamesRow")
        newItems.add(createMyGamesRow(installedGames))
        Timber.v("$logTag: createPCGamesRows")
        newItems.addAll(createPCGamesRows())
        // Rows of the rebuilt types are removed here so they don't appear twice. NeuronSetupRow is
        // removed as well and is not added back.
        val otherRows=page.items.filter { it !is LandingRow.MyGamesRow &&
                        it !is LandingRow.FavoritesRow &&
                        it !is LandingRow.NeuronSetupRow &&
                        it !is LandingRow.PCGamesRow
            }.map { row ->
                when (row) {
                    is LandingRow.DiscoveryRow -> {
                        row.update(discoveryGamePackages.toMutableList())
                    }

                    else -> row
                }
            }
        Timber.v("$logTag: update otherRows")


        newItems.addAll(otherRows)
        Timber.v("$logTag: create LandingPage")

        // The row order is favorites, my games, PC games, then the remaining old rows.
        val newW=LandingPage(newItems)
        Timber.v("$logTag: UpdateUi")
        updateState(LandingState.UpdateUi(createTree(newW, true)))
        return Result.Success(true)
    }
}
