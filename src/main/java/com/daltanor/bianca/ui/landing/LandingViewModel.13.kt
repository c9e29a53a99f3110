package com.daltanor.bianca.ui.landing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.bigdata.model.Category
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.manager.inter.IAudioHapticsManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.TrackingInfo
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.repository.inter.IOverlayRepository
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingUIState
import com.daltanor.bianca.ui.landing.model.ClickableNode
import com.daltanor.bianca.ui.landing.model.LandingHeader
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingRow
import com.daltanor.bianca.ui.landing.model.LandingTree
import com.daltanor.bianca.util.now
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration.Companion.minutes

class LandingViewModel(
    override val discoveryRepository: IDiscoveryRepository,
    override val gameDataRepository: IGameDataRepository,
    override val overlayRepository: IOverlayRepository,
    override val localConfig: ILocalConfigManager,
    override val controllerManager: IControllerManager,
    override val audioHapticsManager: IAudioHapticsManager,
    internal val analyticsManager: IAnalyticsManager,
) : ViewModel(),
    LaunchOptionViewModelHelper,
    IControllerManager.ControllerStateCallback {

    internal var tree: LandingTree? = null
    /**
     * These flows have no replay or buffer, so emit suspends until every current collector has
     * taken the value. With no collectors, the value is dropped.
     */
    private val _itemStateFlow = MutableSharedFlow<LandingUIState.LandingItemState>()
    val itemStateFlow: SharedFlow<LandingUIState.LandingItemState> = _itemStateFlow
    private val _stateFlow = MutableSharedFlow<LandingState>()
    val stateFlow: SharedFlow<LandingState> = _stateFlow

    fun sendAction(action: LandingAction) {
        val flow = getFlowAndDispatcher(action).first
        // Emitting is launched in viewModelScope so callers never suspend. Separate launches give
        // no ordering guarantee between actions.
        viewModelScope.launch { flow.emit(action) }
    }

    override fun onControllerConnectStateChanged(device: ControllerDevice, isConnected: Boolean) {
        super.onControllerConnectStateChanged(device, isConnected)
    }

    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        // When the controller is detached, move focus off the header and reload the UI.
        if (controllerDevice is ControllerDevice.NoDevice) {
            val focusedChildNode = tree?.focusedChildNode
            val page = tree?.page
            val message = "onControllerDetached: focusedTreeChild=$focusedChildNode"
            val args = arrayOf<Any?>()
            if (args.lastOrNull() as? Throwable == null) {
                timber.log.e.a.v(message, *args)
            } else {
                timber.log.e.a.w(message, *args)
            }
            // Focus only moves when it was on the header. Tree position 1 and the page's first
            // child at 0 give the first entry below the header.
            if (focusedChildNode is LandingHeader) {
                tree?.setPosition(1)
                page?.getChildOrNull(0)?.setPosition(0)
            }
            sendAction(LandingAction.ReloadUI)
        }
    }

    public override fun onCleared() {
        // Unregistering stops controller callbacks from reaching a cleared view model.
        controllerManager.unregisterControllerStateCallback(this)
        super.onCleared()
    }

    internal suspend fun sendOnClickEffect(rowId: String?, id: String?) {
        // Without a row there is nothing to target, so no effect is sent and the call returns at
        // once.
        if (rowId == null) {
            val message = "Cannot sendOnClickEffect rowId is null but id is $id"
            val args = arrayOf<Any?>()
            if (args.lastOrNull() as? Throwable == null) {
                timber.log.e.a.v(message, *args)
            } else {
                timber.log.e.a.w(message, *args)
            }
            return
        }
        // The effect is told to last 100 ms. The matching delay keeps the caller suspended until
        // the effect has run before it continues with the click.
        updateState(
            LandingState.OnClickEffectState(rowId, id, 100L)
        )
        delay(100L)
    }

    /**
     * Returns the delay until the next slide change, capped at one minute and never more than the
     * interval itself.
     */
    private fun timeUntilNextSlideChangeMs(slideShowIntervalMs: Long): Long {
        if (slideShowIntervalMs > 1.minutes.inWholeMilliseconds) {
            return 1.minutes.inWholeMilliseconds
        }
        // Aims for the point one interval after the last whole minute: minute start + interval -
        // now, which equals interval - (now % 60000). With a 30000 ms interval and now 10000 ms
        // past the minute, this gives 20000. At 45000 ms past, it gives -15000, which is raised to
        // 100.
        val timeNow = now()
        return min(
            slideShowIntervalMs,
            max(100L, timeNow - timeNow % 1.minutes.inWholeMilliseconds + slideShowIntervalMs - timeNow)
        )
    }

    private fun FocusableNode.toAClickLandingAction(parent: FocusableNode): LandingAction? {
        // Items whose parent is not a LandingRow report an empty row id.
        val rowId = (parent as? LandingRow)?.rowId ?: ""
        val clickedRowId = (this as? LandingItem)?.id
        val message = "toAClickAction: parent is $rowId"
        val args = arrayOf<Any?>()
        if (args.lastOrNull() as? Throwable == null) {
            timber.log.e.a.v(message, *args)
        } else {
            timber.log.e.a.w(message, *args)
        }
        // The specific item checks must stay ahead of the ClickableNode branch, or those items
        // would fall through to a generic ClickNode.
        return when {
            this == LandingItem.ManageGamesButton || this == LandingItem.NoGameHint -> {
                LandingAction.ClickManageLocalGames(rowId, false)
            }

            this is LandingItem.LocalGame -> {
                // Of all these clicks, only a local game launch sends an analytics event.
                analyticsManager.send(
                    AnalyticsEvent.GamePlay(this.game.packageName, Category.Landing)
                )
                LandingAction.ClickDeviceGame(rowId, this.game, false)
            }

            this is LandingItem.MoreGameButton -> LandingAction.ClickMoreGames(rowId, this.playlistId, false)

            this is LandingItem.PcMoreGameButton -> {
                // This uses the button's own rowId rather than the parent row's.
                LandingAction.ClickPcMoreGames(this.rowId, this.computerName)
            }

            this is LandingItem.RemoteGame -> LandingAction.ClickRemoteGame(rowId, this.game, false)

            this is LandingItem.PcUnavailable -> {
                LandingAction.ClickPcUnavailable(rowId, this.computerDetails.uuid, this.computerDetails.name, false)
            }

            this is LandingItem.GenreButton -> LandingAction.ClickGenreButton(rowId, this.genre, false)

            this is LandingItem.ArticleTile -> LandingAction.ClickArticle(rowId, this.article, false)

            this is LandingItem.InstallingGame -> LandingAction.ClickInstallingGame(rowId, this.packageName, false)

            this is LandingItem.NeuronSetup -> LandingAction.ClickNeuronSetupButton(rowId, this.id)

            this is LandingItem.MyPcGame -> LandingAction.ClickPcGame(rowId, this.pcApp)

            this is ClickableNode -> LandingAction.ClickNode(this, false)

            else -> null
        }
    }

    internal suspend fun LandingRow.DiscoveryRow.update(
        packagesToUpdate: List<String>
    ): LandingRow.DiscoveryRow {
        // The set removes duplicate package names and gives fast lookups.
        val packageSet = packagesToUpdate.toSet()
        val userAppMap = gameDataRepository.fetchUserApps(packageSet)
        val showArticles = gameDataRepository.isShowArticles()
        val items = this.items.mapNotNull { lItem ->
            val newItem: LandingItem? = when {
                // Only remote games in the update set are rebuilt. If no user app is fetched for
                // the package, the previous one is kept.
                lItem is LandingItem.RemoteGame && packageSet.contains(lItem.packageName) -> LandingItem.RemoteGame(
                    rowId = lItem.rowId,
                    game = lItem.game,
                    userApp = userAppMap[lItem.packageName] ?: lItem.userApp
                )

                // Article tiles are dropped when articles are hidden or the article is no longer
                // viewable.
                lItem is LandingItem.ArticleTile &&
                    (!showArticles || !gameDataRepository.isArticleViewable(lItem.article.id)) -> null

                else -> lItem
            }
            newItem
        }
        // A new row is returned and the receiver is left unchanged. Items that did not change are
        // reused as they are.
        return LandingRow.DiscoveryRow(
            id = this.id,
            title = this.title,
            isXbox = this.isXbox,
            analyticsKey = this.analyticsKey,
            items = items
        )
    }

    private suspend fun updateBackgroundUi() {
        getBackgroundUi()?.let { updateState(LandingState.BackgroundChanged(it)) }
    }

    internal suspend fun updateInstallProgress(trackingInfo: TrackingInfo) {
        // Nothing is emitted when there is no page.
        val pageFirstChild = page ?: return

        val matchedItem = pageFirstChild.findLandingItems(
            { it is LandingItem.InstallingGame },
            { it is LandingItem.InstallingGame && it.packageName == trackingInfo.packageName }
        ).firstOrNull()
        if (matchedItem is LandingItem.InstallingGame) {
            // Storing the progress on the item means later rebuilds show the latest value. The
            // item state is emitted even when no item matches.
            matchedItem.lastProgress = trackingInfo.lastProgress
        }
        updateItemState(trackingInfo.toLandingItemState())
    }

    private suspend fun updateItemState(newState: LandingUIState.LandingItemState) {
        _itemStateFlow.emit(newState)
    }

    internal suspend fun updateState(newState: LandingState) {
        _stateFlow.emit(newState)
    }

}
