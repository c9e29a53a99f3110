package com.daltanor.bianca.ui.landing

import android.content.Context
import android.content.pm.ResolveInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.common.extension.canSelfForeground
import com.daltanor.bianca.model.DiscoveryData
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.PlaylistArticle
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.Playlist
import com.daltanor.bianca.model.device.isUnsupportedForVirtualController
import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.getRegion
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingRow
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class LandingViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
    val gameDataRepository: IGameDataRepository,
) : ViewModel(), LaunchOptionViewModelHelper, IControllerManager.ControllerStateCallback {

    // Cached installed apps; cleared by clearCachedInstalledApps()
    private var cachedInstalledApps: List<ResolveInfo>? = null

    // Action sources consumed by collectAction()
    private val defaultActionFlow: MutableSharedFlow<Action>
    private val controllerActionFlow: MutableSharedFlow<Action>

    init {
        val computerDetailsMutex = Mutex()
        var fetchPcAppsJob: Job? = null

        // Restarts the PC apps refresh, cancelling one still running
        suspend fun onComputerDetailsChanged() {
            computerDetailsMutex.withLock {
                fetchPcAppsJob?.cancel()
                // Holding the lock across cancel and relaunch keeps concurrent callers from each
                // leaving a refresh running; at most one job is kept in fetchPcAppsJob.
                fetchPcAppsJob = viewModelScope.launch(ioDispatcher) {
                    reloadLandingPage("onComputerDetailsChanged", true, emptyList())
                }
            }
        }
    }

    internal suspend fun asyncFetchPcApps(tag: String, computersToFetchPcApps: List<ComputerDetails>) {
        // Fetches run concurrently and this returns only after all finish; one failing cancels the
        // rest and rethrows.
        coroutineScope {
            computersToFetchPcApps.forEach { computer ->
                launch { gameDataRepository.fetchPcApps(tag, computer) }
            }
        }
    }

    internal fun clearCachedInstalledApps() {
        cachedInstalledApps = null
    }

    private fun collectAction() {
        viewModelScope.launch {
            defaultActionFlow.collect { action -> handleAction(action) }
        }
        // Each flow has its own collector, so a suspended handler on one does not hold up the
        // other.
        viewModelScope.launch {
            controllerActionFlow.collect { action -> handleAction(action) }
        }
    }

    private fun collectPermissionChanges() {
        viewModelScope.launch {
            if (appContext.canSelfForeground()) {
                updateState(LandingState.NavigateTo(LandingTarget.SelfForeground))
            }
        }
    }

    private suspend fun DiscoveryData.createDiscoveryRow(playlist: Playlist): LandingRow.DiscoveryRow? {
        val isUnsupportedController = controllerManager.attachedController.isUnsupportedForVirtualController()

        // Drops games configured as virtual controller compatible when the attached controller is unsupported for it
        fun isShowGamesWithControllerSupportOnly(item: Any?): Boolean =
            item !is DiscoveryGame || !isUnsupportedController || !item.isConfiguredAsVirtualControllerCompatible

        // Locale.ROOT keeps the lowercase form the same on every device locale; null when no
        // region is set.
        val region = RemoteConfig.getInstance().getRegion()?.lowercase(Locale.ROOT)
        val attachedController = controllerManager.attachedController
        val discoveryItems = getDiscoveryGamesOrArticles(playlist).filter { isShowGamesWithControllerSupportOnly(it) }
        val isXboxRow = discoveryItems.any { it is DiscoveryGame && it.isXboxGame }
        // Package names are deduplicated; a game with no match gets a null user app.
        val userApps = gameDataRepository.fetchUserApps(
            discoveryItems.mapNotNull { (it as? DiscoveryGame)?.pkgName }.toSet()
        )

        val items = ArrayList<LandingItem>()
        // The row is built before its items because each item needs row.rowId; items is filled
        // afterwards.
        val row = LandingRow.DiscoveryRow(playlist.id, playlist.title, isXboxRow, playlist.analyticsKey, items)
        val showArticles = gameDataRepository.isShowArticles()
        Timber.d(
            "createDiscoveryRow: pid=${playlist.pid}, title=${playlist.title}, game.size=${playlist.games.size} isXboxRow=$isXboxRow"
        )

        // At most 8 tiles, followed by a "more" button when the playlist has more
        items.addAll(
            discoveryItems.take(8).mapNotNull { item ->
                when (item) {
                    is DiscoveryGame -> LandingItem.RemoteGame(row.rowId, item, userApps[item.pkgName])
                    is PlaylistArticle -> {
                        val targetedAtUser = item.isTargetedAtUser(region, attachedController)
                        // An article needs articles enabled, no targeting or targeting that
                        // matches this user, and a viewable id.
                        if (showArticles && (!item.isTargeted || targetedAtUser) &&
                            gameDataRepository.isArticleViewable(item.id)
                        ) {
                            LandingItem.ArticleTile(row.rowId, item)
                        } else {
                            null
                        }
                    }
                    else -> null
                }
            }
        )
        // The button depends on the filtered item count, not shown tiles. With 10 items, 8 become
        // tiles plus the button, even if some articles were hidden.
        if (discoveryItems.size > 8) {
            items.add(LandingItem.MoreGameButton(row.rowId, playlist.pid))
        }
        // All items being hidden (for example, articles switched off) drops the row instead of
        // showing it empty.
        if (items.isEmpty()) {
            return null
        }
        return row
    }

    companion object
}
