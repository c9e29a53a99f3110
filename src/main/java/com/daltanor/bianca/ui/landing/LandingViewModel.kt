/*
 * Builds and maintains the landing screen's focusable tree: a LandingHeader plus a LandingPage of
 * rows made from local, favorite, discovery and per-computer PC games. UI code sends LandingAction
 * values through sendAction into one of two shared flows. The collectors started in init pass each
 * action to handleAction, which mostly launches a task on the dispatcher chosen by
 * getFlowAndDispatcher. Results leave only through stateFlow and itemStateFlow. Other collectors
 * in init reload the page when app visibility, package installs, install tracking, computer
 * discovery or audio-haptics state change. Each page build snapshots settings into
 * currentCreationState and rebuilds when they changed meanwhile, and createTree restores focus
 * positions from the previous tree before replacing it.
 */
package com.daltanor.bianca.ui.landing

import android.content.Context
import android.content.pm.ResolveInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.bigdata.model.Category
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.canSelfForeground
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.toProductString
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.di.DefaultDispatcher
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.error.StorageFullException
import com.daltanor.bianca.error.WarningException
import com.daltanor.bianca.error.asException
import com.daltanor.bianca.hasGoogleSupport
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.manager.ICloudMessagingManager
import com.daltanor.bianca.manager.inter.IAudioHapticsManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.DiscoveryData
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.model.NeuronStreamOptions
import com.daltanor.bianca.model.PlaylistArticle
import com.daltanor.bianca.model.TrackingInfo
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.GameImageType
import com.daltanor.bianca.model.database.entities.Genre
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.database.entities.Playlist
import com.daltanor.bianca.model.database.entities.UserApp
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.isUnsupportedForVirtualController
import com.daltanor.bianca.model.enums.AppType
import com.daltanor.bianca.model.enums.BackgroundOption
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.model.pref.ArticlePref
import com.daltanor.bianca.model.pref.CastPref
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.model.remoteconfig.PcAppMessage
import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.getRegion
import com.daltanor.bianca.neuron.IStreamingManager
import com.daltanor.bianca.neuron.api.INeuronMediaManager
import com.daltanor.bianca.neuron.discovery.DiscoveryStats
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.overlay.IOverlayHud
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository
import com.daltanor.bianca.repository.inter.IOverlayRepository
import com.daltanor.bianca.repository.inter.IPermissionRepository
import com.daltanor.bianca.ui.landing.behavior.ConnectionState
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget
import com.daltanor.bianca.ui.landing.behavior.LandingUIState
import com.daltanor.bianca.ui.landing.common.ButtonHint
import com.daltanor.bianca.ui.landing.model.BackgroundUi
import com.daltanor.bianca.ui.landing.model.BackgroundUi.MissingWallpaper
import com.daltanor.bianca.ui.landing.model.BackgroundUi.RemoteWallpaper
import com.daltanor.bianca.ui.landing.model.ClickableNode
import com.daltanor.bianca.ui.landing.model.LandingAudioHapticSwitch
import com.daltanor.bianca.ui.landing.model.LandingControllerDetection
import com.daltanor.bianca.ui.landing.model.LandingHeader
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingItem.GameItem
import com.daltanor.bianca.ui.landing.model.LandingItem.ManageGamesButton
import com.daltanor.bianca.ui.landing.model.LandingItem.MoreGameButton
import com.daltanor.bianca.ui.landing.model.LandingItem.MyPcGame
import com.daltanor.bianca.ui.landing.model.LandingItem.PcMoreGameButton
import com.daltanor.bianca.ui.landing.model.LandingPage
import com.daltanor.bianca.ui.landing.model.LandingRow
import com.daltanor.bianca.ui.landing.model.LandingSetting
import com.daltanor.bianca.ui.landing.model.LandingSortable
import com.daltanor.bianca.ui.landing.model.LandingSortable.Companion.sortByLastModified
import com.daltanor.bianca.ui.landing.model.LandingStreaming
import com.daltanor.bianca.ui.landing.model.LandingTree
import com.daltanor.bianca.ui.landing.model.NeuronAction
import com.daltanor.bianca.ui.landing.model.PendingFocus
import com.daltanor.bianca.ui.neuron.NeuronLaunchPcAppHelper
import com.daltanor.bianca.util.getRandomPlaceholderImage
import com.daltanor.bianca.util.isAppInstalled
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.randomInt
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.jvm.internal.Ref

/**
 * View model behind the landing screen, with its dependencies injected by Hilt. It supplies
 * several repositories and managers to LaunchOptionViewModelHelper by overriding them as
 * constructor properties. As a ControllerStateCallback it is registered with controllerManager in
 * init and unregistered in onCleared, so the callback lives exactly as long as the view model.
 */
@HiltViewModel
class LandingViewModel @Inject constructor(
    @param:IoDispatcher internal val ioDispatcher: CoroutineDispatcher,
    @param:DefaultDispatcher internal val defaultDispatcher: CoroutineDispatcher,
    @param:UnexpectedExceptionHandler internal val onUnexpectedError: CoroutineExceptionHandler,
    override val discoveryRepository: IDiscoveryRepository,
    override val gameDataRepository: IGameDataRepository,
    val permissionRepository: IPermissionRepository,
    override val overlayRepository: IOverlayRepository,
    internal val discoveryComputerRepository: IDiscoveryComputerRepository,
    val neuronMediaManager: INeuronMediaManager,
    override val localConfig: ILocalConfigManager,
    override val controllerManager: IControllerManager,
    override val audioHapticsManager: IAudioHapticsManager,
    internal val analyticsManager: IAnalyticsManager,
    internal val streamingManager: IStreamingManager,
    internal val overlayHud: IOverlayHud,
    internal val appInstallRepository: IAppInstallRepository,
    val razerIdManager: IRazerIdManager,
    val neuronStreamSettingRepository: INeuronStreamSettingRepository,
    val messagingManager: ICloudMessagingManager,
) : ViewModel(),
    LaunchOptionViewModelHelper,
    IControllerManager.ControllerStateCallback {

    /**
     * Snapshot of every setting that changes what the page contains. Data class equality compares
     * all six fields, so a change to any of them makes createLandingPage run again and makes
     * reloadOrFetchLandingPage do a full fetch instead of a reload.
     */
    data class LandingPageCreationState(
        val isShowXboxGamesOnLandingPage: Boolean,
        val showArticlesUpdatedAt: Long,
        val attachedProduct: String?,
        val region: String?,
        val currentCountry: String?,
        val isRemotePlayEnabled: Boolean
    ) {
        companion object {
            /**
             * Starting value of currentCreationState, used before the first createLandingPage call
             * replaces it with a real snapshot.
             */
            val empty = LandingPageCreationState(false, 0L, null, null, null, false)
        }
    }

    companion object {
        const val TAG = "LandingViewModel"
        /**
         * Applied twice in fetchMyGames: to the device apps read from the repository, and again to
         * the merged, sorted list before the trailing button is appended.
         */
        const val MAX_DISPLAY_MY_GAMES = 20
        /**
         * Number of PC games shown per computer row; with more, fetchPCGames appends a
         * PcMoreGameButton after the first 8.
         */
        const val MAX_DISPLAY_PC_GAMES = 8
        const val MAX_DISPLAY_FAVORITE_GAMES = Int.MAX_VALUE
        /**
         * Number of items taken from a playlist per discovery row; more filtered items than this
         * add a MoreGameButton.
         */
        const val MAX_DISPLAY_DISCOVERY_ITEMS = 8
        const val isScrollToPendingInstallNeuron = false
    }

    // Tree Domain Structure
    internal var tree: LandingTree? = null

    internal val appContext: Context = BiancaApplication.appContext

    /**
     * Reset to null by clearCachedInstalledApps when the screen pauses.
     */
    internal var cachedInstalledApps: List<ResolveInfo>? = null
    /**
     * Job launched by maybeFetchPcApps; while it is still running, later calls start no second
     * fetch.
     */
    private var fetchPcAppsJob: Job? = null
    internal var lastFetchLandingPageError: Throwable? = null
    /**
     * Delayed refresh scheduled by maybeAutoFetchPcApps; each new schedule cancels the previous
     * one, so at most one is waiting.
     */
    internal var pendingFetchPcAppsJob: Job? = null
    /**
     * Row and optional item to focus after the next rebuild; written by the ScrollToRow and
     * ScrollToDiscoveryRow actions, read and cleared by resumeAllPositions.
     */
    internal var pendingFocus: PendingFocus? = null
    /**
     * Last remote wallpaper chosen by getWallpaperBackgroundUi, shown blurred when focus moves to
     * an item without its own wallpaper; getBackgroundUi clears it when a solid or dynamic
     * background is selected.
     */
    private var wallpaperUrl: String? = null

    /**
     * fetchLandingPage checks isLocked before taking this lock, so a second fetch request returns
     * at once instead of queuing behind the running one.
     */
    private val fetchLandingPageMutex = Mutex()
    internal val landingPageMutex = Mutex()
    internal val wakeOnLanMutex = Mutex()

    /**
     * Controller inputs get their own flow and collector, so they are handled in order among
     * themselves and do not wait behind other actions.
     */
    private val controllerActionFlow: MutableSharedFlow<LandingAction> = MutableSharedFlow()
    private val defaultActionFlow: MutableSharedFlow<LandingAction> = MutableSharedFlow()

    /**
     * Neither state flow replays: an emission made while no collector is subscribed is lost, and
     * emit suspends until the current collectors have taken the value.
     */
    private val _itemStateFlow = MutableSharedFlow<LandingUIState.LandingItemState>()
    val itemStateFlow: SharedFlow<LandingUIState.LandingItemState> = _itemStateFlow.asSharedFlow()

    private val _stateFlow = MutableSharedFlow<LandingState>()
    val stateFlow: SharedFlow<LandingState> = _stateFlow.asSharedFlow()

    /**
     * Set by createLandingPage; the rows built in one pass all read this snapshot.
     */
    internal var currentCreationState = LandingPageCreationState.empty

    /**
     * Receives this view model and is told about app visibility in init and about user idleness by
     * the UserIdle action.
     */
    internal val reviewHelper: ReviewHelper = LandingReviewHelper(this)

    private val emptyLandingPage by lazy { com.daltanor.bianca.ui.landing.emptyLandingPage() }

    /**
     * Building it runs createTree, which also assigns tree and restores positions from any
     * previous tree; focusLandingPage then moves focus to the page section.
     */
    private val emptyLandingTree by lazy {
        createTree(emptyLandingPage, false).apply {
            focusLandingPage()
        }
    }

    /**
     * Order matters: the empty tree exists before any OnViewCreated action can read tree, and the
     * action collectors run before the watchers that send ReloadUI.
     */
    init {
        // Build the empty tree eagerly
        emptyLandingTree
        collectAction()

        viewModelScope.launch(ioDispatcher) {
            // Apply the current visibility before collecting later changes
            reviewHelper.onAppVisibilityChanged(BiancaApplication.inForeground)
            BiancaApplication.foregroundFlow.collect(AppVisibilityCollector(this@LandingViewModel))
        }

        viewModelScope.launch(ioDispatcher) {
            appInstallRepository.packageEventFlow.collect(PackageEventCollector(this@LandingViewModel))
        }

        viewModelScope.launch(ioDispatcher) {
            appInstallRepository.trackingFlow.collect(TrackingInfoCollector(this@LandingViewModel))
        }

        // Shared by the two computer collectors below. A change from either one cancels a reload
        // the other started, and the mutex serializes the cancel-and-relaunch in
        // onComputerDetailsChanged.
        val reloadJob = Ref.ObjectRef<Job?>()
        val computerStateMutex = Mutex()

        viewModelScope.launch(ioDispatcher) {
            // combine emits only after each of the four flows has produced a value, then on every
            // later change; the values are discarded because only the fact of a change is used.
            combine(
                streamingManager.onSyncCompletedFlow,
                discoveryComputerRepository.onlineComputerDetailsList,
                discoveryComputerRepository.pairedComputerDetailsFlow,
                discoveryComputerRepository.pcAppStateFlow,
            ) { _, _, _, _ -> }
                .collect(ComputerDetailsCollector(this@LandingViewModel, computerStateMutex, reloadJob))
        }

        viewModelScope.launch(ioDispatcher) {
            // Same pattern for rediscovery and found-computer changes; it shares reloadJob and the
            // mutex with the collector above, so both paths keep at most one pending reload.
            discoveryComputerRepository.rediscovering.combine(
                discoveryComputerRepository.computerFound
            ) { _, _ -> }
                .collect(MdnsComputerDetailsCollector(this@LandingViewModel, computerStateMutex, reloadJob))
        }

        // This runs on viewModelScope's default Main dispatcher, not ioDispatcher. A change to any
        // of the three values reloads the page once.
        viewModelScope.launch {
            // combine emits nothing until all three flows have produced at least one value.
            combine(
                audioHapticsManager.isGlobalAudioHapticsVisibleFlow(),
                audioHapticsManager.isAudioHapticsActiveFlow(),
                audioHapticsManager.connectedHapticAudioDevicesFlow
            ) { _, _, _ -> }
                .collect(AudioHapticStateCollector(this@LandingViewModel))
        }

        // Paired with the unregister call in onCleared.
        controllerManager.registerControllerStateCallback(this)
    }

    /**
     * Restarts the PC apps refresh, cancelling one still running. Holding the lock across cancel
     * and relaunch keeps concurrent callers from each leaving a refresh running; at most one job
     * is kept in reloadJob.
     */
    internal suspend fun onComputerDetailsChanged(computerStateMutex: Mutex, reloadJob: Ref.ObjectRef<Job?>) {
        computerStateMutex.withLock {
            reloadJob.element?.cancel()
            reloadJob.element = viewModelScope.launch(ioDispatcher) {
                // Launched rather than awaited, so the lock is held only while scheduling. A
                // cancelled earlier reload stops at its next suspension point. The reload
                // refreshes PC apps and names no particular packages.
                reloadLandingPage("onComputerDetailsChanged", true, emptyList())
            }
        }
    }

    /**
     * Turns the callbacks of the shared PC-app launch helper into LandingState emissions on
     * stateFlow, so the helper never touches the UI directly.
     */
    private val pcAppViewModelHelper = object : NeuronLaunchPcAppHelper(
        ioDispatcher,
        gameDataRepository,
        discoveryComputerRepository,
        neuronStreamSettingRepository,
        discoveryRepository,
        streamingManager,
        analyticsManager
    ) {

        override suspend fun showLoading(tag: String) {
            // The tag lets the UI match this request with the HideLoading that carries the same
            // tag.
            updateState(LandingState.NavigateTo(LandingTarget.ShowLoading(tag)))
        }

        override suspend fun hideLoading(tag: String) {
            updateState(LandingState.NavigateTo(LandingTarget.HideLoading(tag)))
        }

        override suspend fun showError(e: Throwable) {
            // Every throwable is converted with asException before it reaches the UI.
            updateState(LandingState.ShowError(e.asException()))
        }

        override suspend fun navigateToNeuronStream(
            neuronStreamOptions: NeuronStreamOptions,
            discoveryGame: DiscoveryGame?
        ) {
            updateState(
                LandingState.NavigateTo(
                    LandingTarget.PcGame(
                        neuronStreamOptions,
                        discoveryGame
                    )
                )
            )
        }

        override suspend fun navigateToNeuronSetup(neuronAction: NeuronAction, pcApp: PcApp) {
            updateState(
                LandingState.NavigateTo(
                    LandingTarget.NeuronSetup(
                        neuronAction,
                        pcApp
                    )
                )
            )
        }

        override suspend fun navigateToPcAppMessage(pcApp: PcApp, pcAppMesage: PcAppMessage) {
            updateState(LandingState.ShowPcAppMessage(pcApp, pcAppMesage))
        }
    }


    /**
     * Returns null when the repository has no details for the uuid, so the caller gets no
     * connection state.
     */
    private suspend fun getConnectionState(computerDetailsUuid: String): ConnectionState? =
        discoveryComputerRepository.getComputerDetails(computerDetailsUuid)?.let {
            getConnectionState(it)
        }

    /**
     * Only package names recognised as PC apps yield a computer uuid and therefore a connection
     * state; local packages get null.
     */
    private suspend fun LaunchOption.toLandingItemState(
        packageName: String
    ): LandingUIState.LandingItemState {
        val isPcApp = with(PcApp) { packageName.isPcAppPackageName() }
        val computerUuid = if (isPcApp) {
            with(PcApp) { packageName.computerUuid }
        } else {
            null
        }
        val connectionState = computerUuid?.let {
            getConnectionState(it)
        }
        return LandingUIState.LandingItemState(
            packageName = packageName,
            launchOption = this,
            connectionState = connectionState
        )
    }

    /**
     * An offline computer still counts as connecting while discovery has just started,
     * while it is being rediscovered, or while it is the computer being added.
     */
    private fun getConnectionState(computerDetails: ComputerDetails): ConnectionState {
        val uuid = computerDetails.uuid
        var localState: ConnectionState
        if (discoveryComputerRepository.isComputerOnline(uuid)) {
            localState = ConnectionState.ONLINE
        } else {
            val started = discoveryComputerRepository.discoveryStartedAt
            val isJustStarted = started?.let {
                val now = now()
                // With discovery started 4000 ms ago the difference is under 10000 and the
                // computer counts as CONNECTING; at 12000 ms it is no longer "just started". A
                // null discoveryStartedAt makes this false.
                now - it < 10000L
            } == true
            val isComputerInInitialRediscovery = discoveryComputerRepository.isComputerInInitialRediscovery(uuid)
            val computerFound = discoveryComputerRepository.computerFound.value
            // True only when the address tuple of the computer currently being found is one of
            // this computer's addresses; a missing address list or no found computer gives false.
            val isAddingComputer = computerFound?.let {
                val all = computerDetails.addresses?.all
                val set = all?.toSet()
                val addressTuple = computerFound.toAddressTuple()
                set?.contains(addressTuple) ?: false
            } == true
            // Any one of the three conditions gives CONNECTING; OFFLINE needs all three to be
            // false.
            localState = if (!isJustStarted) {
                if (!isComputerInInitialRediscovery) {
                    if (!isAddingComputer) {
                        ConnectionState.OFFLINE
                    } else {
                        ConnectionState.CONNECTING
                    }
                } else {
                    ConnectionState.CONNECTING
                }
            } else {
                ConnectionState.CONNECTING
            }
            "getConnectionState: ${computerDetails.name} isJustStarted=$isJustStarted, isComputerInInitialRediscovery=$isComputerInInitialRediscovery, isAddingComputer=$isAddingComputer".apply {
                val args = arrayOf<Any?>()
                if (args.lastOrNull() is Throwable) {
                    Timber.w(this, *args)
                } else {
                    Timber.v(this, *args)
                }
            }
        }
        return localState
    }

    /**
     * Install tracking belongs to a device package, so no connection state is attached.
     */
    private fun TrackingInfo.toLandingItemState(): LandingUIState.LandingItemState =
        LandingUIState.LandingItemState(
            packageName = appPackageName,
            trackingInfo = this,
            connectionState = null
        )

    internal suspend fun asyncFetchPcApps(tag: String, computersToFetchPcApps: List<ComputerDetails>) {
        // Fetches run concurrently; one computer's failure does not cancel the others.
        runAsyncFetchPcApps(tag, computersToFetchPcApps)
    }

    internal fun clearCachedInstalledApps() {
        cachedInstalledApps = null
    }

    /**
     * Both collectors run on viewModelScope's Main dispatcher and call handleAction one action at
     * a time. A branch that suspends inline, such as the click effect of ClickPcUnavailable, holds
     * back the next action of the same flow.
     */
    private fun collectAction() {
        viewModelScope.launch {
            defaultActionFlow.collect { action -> handleAction(action) }
        }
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

    /**
     * Builds one playlist row, or null when no tile survives filtering. The "more" check uses the
     * filtered count, not the tile count: with 10 filtered items, the first 8 are taken; if 3 of
     * them are hidden articles, the row has 5 tiles plus a MoreGameButton.
     */
    private suspend fun DiscoveryData.createDiscoveryRow(playlist: Playlist): LandingRow.DiscoveryRow? {
        // Read once here and used by the filter below; the attached controller is read again for
        // article targeting.
        val isUnsupportedController = controllerManager.attachedController.isUnsupportedForVirtualController()

        // Drops games configured as virtual controller compatible when the attached controller is unsupported for it
        fun isShowGamesWithControllerSupportOnly(item: Any?): Boolean =
            item !is DiscoveryGame || !isUnsupportedController || !item.isConfiguredAsVirtualControllerCompatible

        // Lower-cased with Locale.ROOT; isTargetedAtUser compares regions ignoring case anyway.
        val region = RemoteConfig.getInstance().getRegion()?.lowercase(Locale.ROOT)
        val attachedController = controllerManager.attachedController
        val discoveryItems = getDiscoveryGamesOrArticles(playlist).filter { isShowGamesWithControllerSupportOnly(it) }
        // The whole row counts as an isXboxGame row if any remaining game has that flag.
        val isXboxRow = discoveryItems.any { it is DiscoveryGame && it.isXboxGame }
        // One lookup for all game packages in the playlist; games without user data get a null
        // userApp on their tile.
        val userApps = gameDataRepository.fetchUserApps(
            discoveryItems.mapNotNull { (it as? DiscoveryGame)?.pkgName }.toSet()
        )

        val items = ArrayList<LandingItem>()
        // The row is created before its items so tiles can take row.rowId; the same ArrayList is
        // filled afterwards, so the row sees the additions.
        val row = LandingRow.DiscoveryRow(playlist.id, playlist.title, isXboxRow, playlist.analyticsKey, items)
        val showArticles = gameDataRepository.isShowArticles()
        Timber.d(
            "createDiscoveryRow: pid=${playlist.pid}, title=${playlist.title}, game.size=${playlist.games.size} isXboxRow=$isXboxRow"
        )

        // At most 8 tiles, followed by a "more" button when the playlist has more
        items.addAll(
            discoveryItems.take(MAX_DISPLAY_DISCOVERY_ITEMS).mapNotNull { item ->
                when (item) {
                    is DiscoveryGame -> LandingItem.RemoteGame(row.rowId, item, userApps[item.pkgName])
                    is PlaylistArticle -> {
                        val targetedAtUser = item.isTargetedAtUser(region, attachedController)
                        // An article is shown only when articles are enabled, it is untargeted or
                        // targeted at this user, and it has not been hidden (isArticleViewable).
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
        if (discoveryItems.size > MAX_DISPLAY_DISCOVERY_ITEMS) {
            items.add(LandingItem.MoreGameButton(row.rowId, playlist.pid))
        }
        // A null return drops the row in createDiscoveryRows.
        if (items.isEmpty()) {
            return null
        }
        return row
    }


    /**
     * Keeps playlist order and drops playlists whose row ended up empty.
     */
    internal suspend fun DiscoveryData.createDiscoveryRows(): List<LandingRow.DiscoveryRow> {
        if (playlists.isEmpty())
            return emptyList()

        return playlists
            .mapNotNull {
                createDiscoveryRow(it)
            }
    }

    /**
     * Collects favorites from three sources: favorite local games, favorite remote games when
     * isShowXboxGamesOnLandingPage is set, and favorite PC games when remote play is enabled. The
     * items are then sorted by last modification, and null is returned when none exist.
     */
    internal suspend fun createFavoritesRow(installedApps: List<ResolveInfo>): LandingRow.FavoritesRow? {
        val favoritesList = mutableListOf<LandingItem>()
        val rowId = "fav_row"

        // Selects the user apps that are marked as favorite
        val allFavGames: (UserApp) -> Boolean = { it.isFavorite }
        // The predicate selects favorite user apps only; the resulting map is later used both for
        // remote lookup and for the remote tiles' userApp.
        val userAppList = gameDataRepository.fetchUserApps(allFavGames)
        val productDetailsById = userAppList.associateBy { it.packageName }

        // Launch options are loaded in one call for all favorite packages and written onto each
        // game object before it becomes a tile.
        gameDataRepository.fetchGameData(AppType.FAVORITE, installedApps)
            .let { gameDetailsList ->
                getLaunchOptions(
                    *gameDetailsList.map { it.packageName }.toTypedArray()
                ).let { launchOptions ->
                    gameDetailsList.forEach { gameDetails ->
                        gameDetails.launchOption = launchOptions[gameDetails.packageName]
                        favoritesList.add(
                            LandingItem.FavoriteLocalGame(
                                rowId = rowId,
                                game = gameDetails,
                                userApp = productDetailsById[gameDetails.packageName]
                            )
                        )
                    }
                }
            }

        // Uses the snapshot taken by createLandingPage, so every row in one build agrees even if
        // the preference changes mid-build.
        if (currentCreationState.isShowXboxGamesOnLandingPage) {
            discoveryRepository.run {
                // A failed lookup becomes null through getOrNull, and then no remote favorites are
                // added.
                getGameByPkgNames(productDetailsById.keys)
            }
                .getOrNull()
                ?.filter { it.isXboxGame }
                ?.forEach {
                    productDetailsById[it.pkgName]?.let { userApp ->
                        favoritesList.add(
                            LandingItem.FavoriteRemoteGame(
                                rowId = rowId,
                                game = it,
                                favUserApp = userApp
                            )
                        )
                    }
                }
        }

        if (currentCreationState.isRemotePlayEnabled) {
            val pcList = gameDataRepository.fetchPcApps()
            // Paired computers first, then online ones added by uuid; for a uuid in both, the
            // online entry replaces the paired one.
            val pairedComputers = discoveryComputerRepository.getPairedComputerDetails()
                .associateBy { it.uuid }
                .toMutableMap()

            discoveryComputerRepository.onlineComputerDetailsList.value
                .associateBy { it.uuid }
                .let {
                    pairedComputers.putAll(it)
                }

            // Each computer's connection state is computed once here and shared by all of its PC
            // games.
            val computerStatesMap = pairedComputers.values
                .associate { it.uuid to getConnectionState(it) }

            val packageNameList = pcList.map { it.packageName }.toSet()
            val remoteGamesUserApps = gameDataRepository.fetchUserApps(packageNameList)

            pcList.forEach {
                // A PC app whose computer is not in the merged map, or which has no user app
                // entry, is skipped silently.
                val computer = pairedComputers[it.computerUuid] ?: return@forEach
                val userApp = remoteGamesUserApps[it.packageName] ?: return@forEach
                if (userApp.isFavorite) {
                    favoritesList.add(
                        LandingItem.MyPcGame(
                            rowId = rowId,
                            pcApp = it,
                            userApp = userApp,
                            computerName = computer.name,
                            isRunning = it.isRunningGame(computer),
                            connectionState = computerStatesMap[computer.uuid]
                        )
                    )
                }
            }
        }

        // Sorting works on LandingSortable; any favorite item that is not one is dropped by the
        // first filter, and the second filter restores the LandingItem type.
        return with(LandingSortable) { favoritesList.filterIsInstance<LandingSortable>().sortByLastModified() }
            .filterIsInstance<LandingItem>()
            .take(Int.MAX_VALUE)
            .run {
                if (isEmpty()) null
                else LandingRow.FavoritesRow(items = this)
            }
    }

    /**
     * The genres are mapped after the row is built, because each GenreButton needs the row's
     * rowId; the row id itself is the platform string.
     */
    internal fun List<Genre>.createGenresRow(
        platform: String,
        isXbox: Boolean = false
    ): LandingRow.GenreRow {
        val genresList: MutableList<LandingItem> = mutableListOf()
        return LandingRow.GenreRow(
            id = platform,
            items = genresList,
            isXbox = isXbox
        ).apply {
            genresList.addAll(
                this@createGenresRow.map {
                    LandingItem.GenreButton(
                        rowId = this.rowId,
                        genre = it
                    )
                }
            )
        }
    }


    internal suspend fun createLandingPage(discoveryDataResult: Result<DiscoveryData>) {
        // Taken before building so the rows of this pass read one consistent snapshot; the
        // comparison at the end uses it to detect changes made during the build.
        currentCreationState = latestCreationState()
        when (discoveryDataResult) {
            is Result.Success -> {
                withContext(ioDispatcher) {
                    createLandingPageOnIo(discoveryDataResult)
                }
            }
            is Result.Error -> {
                Timber.w("createLandingPage: error: ${discoveryDataResult.exception}")
                // A full storage is sent to the UI as a navigation; every other error is only
                // logged and recorded.
                when (discoveryDataResult.exception) {
                    is StorageFullException -> {
                        updateState(LandingState.NavigateTo(LandingTarget.StorageFull))
                    }
                    else -> {
                        logAndRecordException(discoveryDataResult.exception)
                    }
                }
            }
        }

        // The retry repeats until a pass ends with unchanged settings; an Error result is handled
        // again in the same way on each pass.
        if (currentCreationState != latestCreationState()) {
            // a new creation triggered during the creation process when the latest values are diff than previous values. Do the creation again
            createLandingPage(discoveryDataResult)
        }
    }

    suspend fun createMyGamesRow(installedApps: List<ResolveInfo>): LandingRow.MyGamesRow {
        return LandingRow.MyGamesRow(fetchMyGames(installedApps))
    }

    private fun createNeuronSetupRow() = LandingRow.NeuronSetupRow()

    /**
     * Returns an empty list when remote play is disabled, so no setup row appears then. Otherwise
     * each paired computer gets a row: online ones list their games and others a single
     * PcUnavailable tile. An online computer whose games list holds no MyPcGame gets no row at
     * all. With one online computer without apps and one offline computer, only the offline
     * computer's row is built.
     */
    suspend fun createPCGamesRows(): List<LandingRow> {
        if (!currentCreationState.isRemotePlayEnabled) {
            return emptyList()
        }
        // Map to merge all computers
        val computerDetailsMap = mutableMapOf<String, ComputerDetails>()

        // Paired computers first; online computers added below overwrite entries with the same
        // uuid.
        discoveryComputerRepository.getPairedComputerDetails()
            .associateByTo(computerDetailsMap) {
                it.uuid
            }
        discoveryComputerRepository.onlineComputerDetailsList
            .value
            .associateBy {
                it.uuid
            }
            .run {
                computerDetailsMap.putAll(this)
            }

        val allComputerRows = mutableListOf<LandingRow>()
        // Online computers that are not paired are dropped here.
        computerDetailsMap.values
            .filter { it.isPaired }
            .forEach { computerDetails ->
                val computerName = computerDetails.name
                val connectionState = getConnectionState(computerDetails)
                val listOfItems = mutableListOf<LandingItem>()
                Timber.v("createPCGamesRows: $computerName $connectionState")
                when (connectionState) {
                    ConnectionState.ONLINE -> {
                        // When fetchPCGames returns only its NeuronSetup placeholder, takeIf
                        // yields null and the list stays empty.
                        fetchPCGames(computerDetails, computerName)
                            .takeIf { it.any { item -> item is LandingItem.MyPcGame } }
                            ?.also { listOfItems.addAll(it) }
                    }

                    else -> {
                        listOfItems.addAll(
                            listOf(
                                LandingItem.PcUnavailable(
                                    computerDetails.uuid,
                                    computerDetails,
                                    connectionState
                                )
                            )
                        )
                    }
                }
                Timber.v("createPCGamesRows: items = ${listOfItems.joinToString()}")
                if (listOfItems.isNotEmpty()) {
                    // Keeps the row state of the current page's row for this computer, copied with
                    // the new connection state, so UI state survives a rebuild; a new computer
                    // gets a fresh state.
                    val row = LandingRow.PCGamesRow(
                        computerUuid = computerDetails.uuid,
                        computerName = computerDetails.name,
                        items = listOfItems,
                        rowState = page
                            ?.getLandingRowState(computerDetails.uuid)
                            ?.copy(connectionState) ?: LandingUIState.LandingRowState(
                            connectionState
                        )
                    )
                    allComputerRows.add(row)
                }
            }
        // PC rows are ordered by last modification; when no computer produced a row, the neuron
        // setup row is the only entry.
        return mutableListOf<LandingRow>().also { list ->
            list.addAll(with(LandingSortable) { allComputerRows.filterIsInstance<LandingRow.PCGamesRow>().sortByLastModified() })
            if (list.isEmpty()) {
                Timber.v("createLandingPage: createNeuronSetupRow")
                list.add(createNeuronSetupRow())
            }
        }
    }

    /**
     * Builds the header in a fixed order: audio-haptics switch if visible, controller detection
     * when enabled and no controller is attached, streaming when any cast is linked, settings
     * always last. resumeAllPositions runs before tree is assigned because it reads the old tree
     * and page through tree.
     */
    fun createTree(page: LandingPage, isReload: Boolean): LandingTree {
        val landingHeader = LandingHeader(buildList {
            if (audioHapticsManager.isGlobalAudioHapticsVisible()) add(
                LandingAudioHapticSwitch()
            )
            if (SettingPref.controllerDetection && controllerManager.attachedController == ControllerDevice.NoDevice) {
                add(LandingControllerDetection())
            }
            if (CastPref.hasAnyLinked) {
                add(LandingStreaming())
            }
            add(LandingSetting())
        })
        return LandingTree(
            header = landingHeader,
            page = page
        ).also {
            resumeAllPositions(it, isReload = isReload)
            tree = it
        }
    }

    /**
     * Returns a currently focused LandingItem Element (i.e. an Item inside a Row) if focused item is inside a LandingItem. Else returns null.
     */
    private fun currentFocusableLandingItem(): LandingItem? {
        // Returns the focused clickable node of the page, falling back to the first item of the
        // first row; null when there is no page or the node is not a LandingItem.
        return (page ?: return null).let {
            it.clickableFocusNode?.clickableFocusNode ?: run {
                it.items.firstOrNull()?.items?.firstOrNull()
            }
        } as? LandingItem
    }

    private suspend fun fetchLandingPage(logTag: String? = null) {
        Timber.v("fetchLandingPage: $logTag")
        // Requests arriving during a fetch are dropped, not queued, so a caller cannot rely on a
        // fresh fetch after this returns.
        if (fetchLandingPageMutex.isLocked) {
            Timber.w("fetchLandingPage: $logTag. Fetch already in progress")
            return
        }
        fetchLandingPageMutex.withLock {
            val now = now()
            val txParam = "fetchLandingPage: $logTag. "
            val txMethod = ::fetchLandingPage.name
            Timber.w(txParam + "Fetch started")
            // Remote config is applied to settings only when hasGoogleSupport() is true.
            if (hasGoogleSupport()) {
                SettingPref.applyRemoteConfig()
            }
            Timber.w("${txParam}getDiscoveryData started")
            // Each emission of discovery data is handled by the collector; the completion log
            // therefore measures the whole collection, not just the first result.
            discoveryRepository.getDiscoveryData().collect(
                FetchLandingPageCollector(txMethod, logTag.toString(), this@LandingViewModel)
            )
            Timber.i("${txParam}fetch completed took ${now() - now} ms")
        }
    }

    private suspend fun getBackgroundUi(): BackgroundUi? {
        // The three solid or dynamic options forget the last wallpaper. The wallpaper option
        // returns null when nothing is focusable, and then updateBackgroundUi emits nothing.
        return when (SettingPref.backgroundOption) {
            BackgroundOption.BLACK -> {
                wallpaperUrl = null
                BackgroundUi.SolidColor(getColorExt(R.color.black))
            }

            BackgroundOption.GRAY -> {
                wallpaperUrl = null
                BackgroundUi.SolidColor(getColorExt(R.color.dark_jungle_green))
            }

            BackgroundOption.DYNAMIC_COLOR -> {
                wallpaperUrl = null
                BackgroundUi.Dynamic
            }

            BackgroundOption.WALLPAPER -> {
                currentFocusableLandingItem()?.let { getWallpaperBackgroundUi(it) }
            }
        }
    }

    /**
     * Merges installing games, installed device games and, when isShowXboxGamesOnLandingPage is
     * set, recent isXboxGame user apps. It sorts them by last modification, caps the list at 20
     * and appends one button. So with 20 device games and 2 installs, the 22 items are sorted, the
     * first 20 kept, and a ManageGamesButton makes 21.
     */
    private suspend fun fetchMyGames(installedApps: List<ResolveInfo>): List<LandingItem> {
        val tag = "fetchMyGames"
        val myGameItems = mutableListOf<LandingItem>()

        val deviceApps =
            gameDataRepository.fetchGameData(AppType.MY_GAMES, installedApps).take(MAX_DISPLAY_MY_GAMES)
        Timber.v("$tag: deviceGames=${deviceApps.size}")

        val deviceAppPkgs = deviceApps.map { it.packageName }.toSet()
        val usrAppMap =
            gameDataRepository.fetchUserApps(deviceAppPkgs)

        val launchOptionMap = getLaunchOptions(*deviceApps.map { it.packageName }.toTypedArray())

        appInstallRepository.printTrackingInfos("LandingViewModel")
        // Only sessions that are active, unfinished and whose app is not yet installed; see
        // getVisibleTrackingInfos.
        val installedTrackingInfos = getVisibleTrackingInfos(appInstallRepository)
        val inDiscoveryInfo = installedTrackingInfos.map { it.appPackageName }.toSet()
        // A failed discovery lookup gives null here, and the installing tiles then have no image.
        val gamesInDiscovery =
            discoveryRepository.getGameByPkgNames(inDiscoveryInfo).getOrNull()?.associateBy { it.pkgName }
        myGameItems += installedTrackingInfos.map {
            LandingItem.InstallingGame(
                "my_games",
                packageName = it.appPackageName,
                name = it.appName,
                sessionCreatedAt = it.sessionCreatedAt,
                lastProgress = it.lastProgress,
                imageUrl = gamesInDiscovery?.get(it.appPackageName)?.squareImageUrl
            )
        }

        // Neuron itself is not listed as a game
        val restPhoneApps = deviceApps
            .filter { !with(NeuronUtil) { it.packageName.isNeuronPackageName() } }

        myGameItems += restPhoneApps.map {
            // The launch option is written onto the game object itself before it becomes a tile.
            it.launchOption = launchOptionMap[it.packageName]
            LandingItem.MyLocalGame(
                "my_games",
                it,
                usrAppMap[it.packageName]
            )
        }

        // Reads the snapshot taken by createLandingPage, not the live preference.
        if (currentCreationState.isShowXboxGamesOnLandingPage) {
            val allMyGames: (UserApp) -> Boolean = { true }
            val usrApps = gameDataRepository.fetchUserApps(allMyGames)
            val userAppPkgs = usrApps.map { it.packageName }.toSet()

            val gameDatas =
                discoveryRepository.getGameByPkgNames(userAppPkgs).getOrNull()?.associateBy { it.pkgName }.orEmpty()

            // Keeps only user apps whose discovery entry has isXboxGame set; apps missing from the
            // lookup are dropped.
            val xboxGameDatas = usrApps.filter { gameDatas[it.packageName]?.isXboxGame == true }

            // The 20 most recently modified are kept before the overall sort and the final cap.
            val xboxAppPickedAndWithGameInfo = xboxGameDatas
                .sortedByDescending { it.lastModified }
                .take(20)
                .mapNotNull {
                    // trade the user app for Game
                    gameDatas[it.packageName]?.let { gameData -> it to gameData }
                }

            myGameItems += xboxAppPickedAndWithGameInfo.map { (usrApp, gameData) ->
                LandingItem.MyRemoteGame("my_games", gameData, usrApp)
            }
        }

        val sorted = myGameItems.filterIsInstance<LandingSortable>().sortByLastModified()
        val finalItems = sorted.filterIsInstance<LandingItem>().take(MAX_DISPLAY_MY_GAMES).toMutableList()

        // An empty list still produces one item, the NoGameHint, so the row always has something
        // to focus.
        if (finalItems.isEmpty()) {
            finalItems += LandingItem.NoGameHint
        } else {
            finalItems += LandingItem.ManageGamesButton
        }

        return finalItems
    }

    /**
     * Builds one online computer's items: its installed PC apps minus favorites, sorted by last
     * modification, with the desktop app and then the running game moved to the front. For [A,
     * Desktop, B running] the desktop move gives [Desktop, A, B] and the running move gives [B,
     * Desktop, A]. Eight are shown plus a more button; with no apps a NeuronSetup item is returned
     * instead.
     */
    private suspend fun fetchPCGames(
        computerDetails: ComputerDetails,
        computerName: String,
    ): List<LandingItem> {
        val tag = "fetchPCGames"
        val items = mutableListOf<LandingItem>()

        val computerId = computerDetails.uuid

        val connectionState = getConnectionState(computerDetails)
        Timber.v("$tag: ${computerDetails.name} runningGameId=${computerDetails.runningGameId}")

        val pcAppInstalled =
            gameDataRepository.fetchPcAppsByComputerUuid(computerId)

        val gamePkgs = pcAppInstalled.map { it.packageName }.toSet()

        val usrAppMap = gameDataRepository.fetchUserApps(gamePkgs)
        val landingItems = pcAppInstalled.mapNotNull {
            val myFav = usrAppMap[it.packageName]

            // favorites are left out of this list
            if (myFav?.isFavorite == true)
                return@mapNotNull null
            LandingItem.MyPcGame(
                it.computerUuid,
                it,
                usrAppMap[it.packageName],
                computerDetails.name,
                it.isRunningGame(computerDetails),
                connectionState
            )
        }.sortByLastModified()
            .toMutableList()

        // The running game moves to the front second, so it ends up before the desktop app when
        // they differ.
        landingItems.firstOrNull { it.pcApp.isDesktop }?.let {
            landingItems.remove(it)
            landingItems.add(0, it)
        }
        landingItems.firstOrNull { it.isRunning }?.let {
            landingItems.remove(it)
            landingItems.add(0, it)
        }

        if (landingItems.isNotEmpty()) {
            items.addAll(
                landingItems.take(MAX_DISPLAY_PC_GAMES)
            )
            // add PC More button if needed
            if (landingItems.size > MAX_DISPLAY_PC_GAMES)
                items += LandingItem.PcMoreGameButton(computerDetails.uuid, computerName)
        } else
            items += LandingItem.NeuronSetup(computerId)

        return items
    }


    /**
     * Returns three button hints for the focused item: the primary action, the favorite toggle,
     * and the launch-option or hide action. Item types not listed get Empty in a slot.
     */
    internal suspend fun getButtonHints(item: LandingItem): LandingState.ButtonHints {
        val firstButton =
            when (item) {
                is LandingItem.MyLocalGame, is LandingItem.FavoriteLocalGame -> ButtonHint.Play
                is LandingItem.MyPcGame -> ButtonHint.RemotePlay
                is LandingItem.PcUnavailable -> ButtonHint.TryToConnect
                is LandingItem.RemoteGame -> if (item.game.isXboxGame) ButtonHint.Play else ButtonHint.Detail
                is LandingItem.ArticleTile -> ButtonHint.View
                is LandingItem.NeuronSetup -> ButtonHint.NeuronSetup
                else -> ButtonHint.Empty
            }
        val secondButton =
            when (item) {
                is LandingItem.MyLocalGame -> ButtonHint.Favorite(item.game.isFavorite)
                is LandingItem.FavoriteLocalGame -> ButtonHint.Favorite(item.game.isFavorite)
                is LandingItem.FavoriteRemoteGame -> ButtonHint.Favorite(true)
                is LandingItem.MyRemoteGame -> ButtonHint.Favorite(isFavorite = item.userApp?.isFavorite == true)
                is LandingItem.RemoteGame -> if (item.game.isXboxGame) {
                    // Only a not yet favorited Xbox game offers the favorite action
                    if (item.userApp?.isFavorite != true) {
                        ButtonHint.Favorite(isFavorite = false)
                    } else {
                        ButtonHint.Empty
                    }
                } else {
                    ButtonHint.Empty
                }

                is LandingItem.MyPcGame -> ButtonHint.Favorite(isFavorite = item.userApp?.isFavorite == true)
                else -> ButtonHint.Empty
            }
        // For local games the third hint comes from the game's current launch option setting.
        val lastButton =
            when (item) {
                is LandingItem.MyLocalGame -> item.game.getButtonHintAndLaunchOption().first
                is LandingItem.FavoriteLocalGame -> item.game.getButtonHintAndLaunchOption().first
                is LandingItem.ArticleTile -> ButtonHint.Hide
                else -> ButtonHint.Empty
            }
        return LandingState.ButtonHints(item, firstButton, secondButton, lastButton)
    }

    private fun getDiscoveryStats(computerDetails: ComputerDetails): DiscoveryStats? =
        discoveryComputerRepository.getDiscoveryStats(computerDetails.uuid)


    /**
     * Controller inputs go to their own flow and run on defaultDispatcher; every other action goes
     * to the default flow and runs on ioDispatcher. sendAction uses the flow and handleAction uses
     * the dispatcher.
     */
    private fun getFlowAndDispatcher(action: LandingAction): Pair<MutableSharedFlow<LandingAction>, CoroutineDispatcher> =
        if (action is LandingAction.ControllerInputAction) {
            controllerActionFlow to defaultDispatcher
        } else {
            defaultActionFlow to ioDispatcher
        }

    internal val page: LandingPage? get() = tree?.page

    /**
     * Keeps tracking entries with an active, unfinished session whose app is not installed yet.
     */
    private fun getVisibleTrackingInfos(repository: IAppInstallRepository): List<TrackingInfo> {
        val all = ArrayList<TrackingInfo>()

        repository.getAllTrackingInfos().values.forEach { trackingInfo ->
            val relevantForContext =
                with(trackingInfo) {
                    hasSession && active && !isFinished() && !appContext.isAppInstalled(appPackageName)
                }

            if (relevantForContext) {
                all.add(trackingInfo)
            }
        }

        // Newest tracking first; the repository map itself has no defined
        // order.
        return all.sortedByTrackingCreatedAtDescending()
    }

    /**
     * Picks the wallpaper for the focused item. Buttons get a blurred empty background. In rows
     * that show a clear wallpaper, PC items use their computer's desktop app and other games use
     * their discovery wallpaper. That wallpaper URL is kept for reuse, or a 1280x720 placeholder
     * when requested. All other items reuse the last wallpaper blurred.
     */
    internal suspend fun getWallpaperBackgroundUi(
        item: LandingItem,
        isUseRandomPlaceholderImage: Boolean = false,
    ): BackgroundUi? {
        // only get wallpaper if the background option is set to wallpaper
        if (SettingPref.backgroundOption != BackgroundOption.WALLPAPER) return null

        return when {
            item is ManageGamesButton || item is MoreGameButton -> MissingWallpaper(isApplyBlur = true)
            else -> {
                val packageName = (item as? GameItem)?.packageName
                // Null when the item's row is not on the current page, which sends the item to the
                // last, blurred branch.
                val row = page?.items?.find { it.rowId == item.rowId }

                when {
                    item is PcMoreGameButton && row?.isShowClearWallpaperOnFocus() == true -> {
                        // For a PcMoreGameButton the rowId is the computer uuid, as fetchPCGames
                        // creates it, so it selects that computer's apps.
                        val desktopPcApp = gameDataRepository.fetchPcAppsByComputerUuid(item.rowId).firstOrNull { it.isDesktop }
                        desktopPcApp?.getBackgroundUi() ?: MissingWallpaper(isApplyBlur = true)
                    }

                    row?.isShowClearWallpaperOnFocus() == true && packageName != null -> {
                        if (item is MyPcGame) {
                            val desktopPcApp =
                                if (item.pcApp.isDesktop) {
                                    item.pcApp
                                } else {
                                    gameDataRepository.fetchPcAppsByComputerUuid(item.pcApp.computerUuid).firstOrNull { it.isDesktop }
                                }
                            // The desktop branches do not update wallpaperUrl, so a later blurred
                            // fallback still shows the last discovery wallpaper.
                            desktopPcApp?.getBackgroundUi() ?: MissingWallpaper(isApplyBlur = true)
                        } else {
                            discoveryRepository
                                .getGameByPkgName(packageName)
                                .getOrNull()
                                ?.gameImageUrl(GameImageType.Wallpaper)
                                ?.takeIf { it.isNotBlank() }
                                ?.let {
                                    wallpaperUrl = it
                                    RemoteWallpaper(url = it, isApplyBlur = false)
                                }
                                ?: run {
                                    // Get a random placeholder image
                                    if (isUseRandomPlaceholderImage) {
                                        val placeholderImageUrl =
                                            getRandomPlaceholderImage(packageName, 1280, 720)
                                        wallpaperUrl = placeholderImageUrl
                                        RemoteWallpaper(url = placeholderImageUrl, isApplyBlur = false)
                                    } else {
                                        MissingWallpaper(false)
                                    }
                                }
                        }
                    }

                    else -> {
                        wallpaperUrl?.let {
                            RemoteWallpaper(url = it, isApplyBlur = true)
                        } ?: MissingWallpaper(isApplyBlur = true)
                    }
                }
            }
        }
    }

    /**
     * Runs inline on the collector coroutine. It prefers the focused row when its id matches and
     * otherwise searches all rows; with no page or no matching row the event is ignored.
     */
    private fun handle(action: LandingAction.PartialFocusAction) {
        val freshPage = page ?: return
        // fast path (already focused row)
        val focusedRow = freshPage.getFocusedRow()?.takeIf { it.rowId == action.item.rowId }
        if (focusedRow != null) {
            focusedRow.onPartialFocusGained(action.focusProgress, action.item)
            return
        }

        // fallback
        val row = freshPage.items.find { it.rowId == action.item.rowId } ?: return
        row.onPartialFocusGained(action.focusProgress, action.item)
    }

    /**
     * The resulting action is handled directly, not re-emitted through a flow, so it runs inside
     * the current controller task.
     */
    private suspend fun handleAClick(
        node: FocusableNode,
        parent: FocusableNode?,
    ) {
        node.toAClickLandingAction(parent)
            ?.let { handleAction(it) }
    }

    /**
     * Most branches hand work to launchTask and return at once, so tasks of consecutive actions
     * are not ordered relative to each other. OnPause, OnViewCreated, the scroll actions, partial
     * focus and the never-show-again checkbox run inline in the collector coroutine.
     */
    suspend fun handleAction(event: LandingAction) {
        val tag = "handleAction:${event.javaClass.simpleName}"
        val dispatcher = getFlowAndDispatcher(event).second

        when (event) {
            LandingAction.OnPause -> {
                clearCachedInstalledApps()
            }

            LandingAction.OnViewCreated -> {
                // Before any real page exists the UI gets the empty tree.
                updateState(LandingState.UpdateUi(tree ?: emptyLandingTree))
            }

            LandingAction.OnBind -> {
                launchTask(tag, dispatcher) {
                    updateBackgroundUi()
                }
            }

            LandingAction.OnResume -> {
                launchTask(tag, dispatcher) {
                    // The token and installation id are requested before the reload; their results
                    // are not used here.
                    messagingManager.getFcmToken()
                    messagingManager.getInstallationId()
                    updateBackgroundUi()
                    reloadOrFetchLandingPage("onResume")
                }
            }

            is LandingAction.ClickManageLocalGames -> {
                launchTask(tag, dispatcher) {
                    manageLocalGamesTask(event = event)
                }
            }

            is LandingAction.ClickDeviceGame -> {
                launchTask(tag, dispatcher) {
                    deviceGameTask(event = event)
                }
            }

            is LandingAction.ClickNeuronSetupButton -> {
                launchTask(tag, dispatcher) {
                    neuronSetupTask(event = event)
                }
            }

            is LandingAction.ClickPcGame -> {
                launchTask(tag, dispatcher) {
                    pcGameTask(event = event)
                }
            }

            is LandingAction.ClickPcMoreGames -> {
                launchTask(tag, dispatcher) {
                    pcMoreGamesTask(event = event)
                }
            }

            is LandingAction.ClickPcUnavailable -> {
                if (event.isApplyClickEffect) {
                    // sendOnClickEffect suspends for 100 ms here, inside the collector, before the
                    // unavailable task is launched.
                    sendOnClickEffect(event.rowId, event.rowId)
                }
                viewModelScope.launch {
                    unavailableTask(event)
                }
            }

            is LandingAction.ClickInstallingGame -> {
                launchTask(tag, dispatcher) {
                    installingGameTask(event = event)
                }
            }

            is LandingAction.ClickRemoteGame -> {
                launchTask(tag, dispatcher) {
                    remoteGameTask(event = event)
                }
            }

            is LandingAction.ClickMoreGames -> {
                launchTask(tag, dispatcher) {
                    moreGamesTask(event = event)
                }
            }

            is LandingAction.ClickGenreButton -> {
                launchTask(tag, dispatcher) {
                    genreButtonTask(event = event)
                }
            }

            is LandingAction.ClickArticle -> {
                launchTask(tag, dispatcher) {
                    articleTask(event)
                }
            }

            is LandingAction.ClickNode -> {
                launchTask(tag, dispatcher) {
                    updateState(LandingState.NavigateTo(LandingTarget.PerformClick(event.item)))
                }
            }

            is LandingAction.ControllerInputAction -> {
                // Unlike the other tasks, failures here reach onUnexpectedError instead of only
                // being logged.
                launchTask(tag, dispatcher, ignoreErrors = false) {
                    handleInput(event.input)
                }
            }

            LandingAction.InitUI -> {
                launchTask(tag, dispatcher) {
                    fetchLandingPage("InitUI")
                }
            }

            LandingAction.ReloadUI -> {
                launchTask(tag, dispatcher) {
                    reloadOrFetchLandingPage("ReloadUI")
                }
            }

            is LandingAction.OnPackageDidStartInstall -> {
                launchTask(tag, dispatcher) {
                    packageInstallTask(event)
                }
            }

            is LandingAction.ScrollToRow -> {
                // Handled in the calling coroutine, as ScrollToDiscoveryRow: only records the pending
                // focus (no state update is emitted here), before the ReloadUI sent after it.
                pendingFocus = PendingFocus(rowId = event.rowId)
            }

            is LandingAction.ScrollToDiscoveryRow -> {
                // Handled in the calling coroutine rather than through launchTask, so the pending
                // focus is set before a ReloadUI sent after it rebuilds the page.
                run {
                    // A null page yields a null row and shows the debug toast.
                    val row = page?.items?.firstNotNullOfOrNull { item ->
                        item.takeIf {
                            it is LandingRow.DiscoveryRow && it.analyticsKey == event.playlistAnalyticsKey
                        }
                    }.also { Timber.v("ScrollToDiscoveryRow: row=$it") }

                    if (row != null) {
                        val focusId = event.appId ?: event.articleId
                        pendingFocus = PendingFocus(row.rowId, focusId)
                    } else {
                        debugToast("Cannot find matching ${event.playlistAnalyticsKey}")
                    }
                }
            }

            is LandingAction.StopOverlay -> {
                launchTask(tag, dispatcher) {
                    stopOverlayTask(event = event)
                }
            }

            is LandingAction.StartOverlay -> {
                launchTask(tag, dispatcher) {
                    startOverlayTask(event = event)
                }
            }

            is LandingAction.FocusAction -> {
                launchTask(tag, dispatcher) {
                    focusActionTask(event)
                }
            }

            is LandingAction.PartialFocusAction -> {
                handle(event)
            }

            is LandingAction.UserIdle -> {
                launchTask(tag, dispatcher) {
                    reviewHelper.onUserIdle()
                }
            }

            is LandingAction.OnSelectLaunchOption -> {
                launchTask(tag, dispatcher) {
                    // Only a focused local game can take a launch option; anything else shows a
                    // debug toast.
                    val focused = page?.clickableFocusNode

                    if (focused is LandingItem.LocalGame) {
                        handleLaunchOption(
                            event.buttonHint,
                            focused,
                            getLaunchOption(focused.packageName),
                            event.value
                        )
                    } else {
                        debugToast("Focused item is not a local game")
                    }
                }
            }

            is LandingAction.PcAppMessageNeverShowAgainChecked -> {
                // Unchecking does nothing; only a checked box marks the message as read.
                if (event.isChecked) {
                    pcAppViewModelHelper.onPcAppMessageRead(event.pcAppMessage.messageId)
                }
            }

            is LandingAction.PcAppMessageDismissed -> {
                launchTask(tag, dispatcher) {
                    // Repeats the click with isShowPcAppMessage false, so the launch continues
                    // without showing the message again.
                    onPcGameClicked(event.pcApp, false)
                }
            }

            is LandingAction.ClickCloudNotification -> {
                launchTask(tag, dispatcher) {
                    cloudNotificationTask(event = event)
                }
            }
        }
    }

    /**
     * Without a tree every input is ignored. Directions move focus; A, X and Y act on the focused
     * clickable node; other inputs do nothing. A also passes the focused child so the click action
     * can read its row id.
     */
    private suspend fun handleInput(input: ControllerInput) {
        val t = tree ?: return

        when (input) {
            ControllerInput.UP, ControllerInput.DOWN,
            ControllerInput.LEFT, ControllerInput.RIGHT -> t.navigationTo(input)

            ControllerInput.A -> {
                val target = t.clickableFocusNode
                val parent = t.focusedChildNode
                val message = "handleInput: input=$input target=$target(${target?.javaClass?.simpleName ?: "none"})"
                val args = arrayOf<Any?>()
                if ((args.lastOrNull() as? Throwable) == null) {
                    Timber.v(message, *args)
                } else {
                    Timber.w(message, *args)
                }
                target ?: return
                handleAClick(node = target, parent = parent)
            }

            ControllerInput.X -> {
                val target = t.clickableFocusNode
                val message = "handleInput: input=$input target=$target(${target?.javaClass?.simpleName ?: "none"})"
                val args = arrayOf<Any?>()
                if ((args.lastOrNull() as? Throwable) == null) {
                    Timber.v(message, *args)
                } else {
                    Timber.w(message, *args)
                }
                target ?: return
                target.handleXClick()
            }

            ControllerInput.Y -> {
                val target = t.clickableFocusNode
                val message = "handleInput: input=$input target=$target(${target?.javaClass?.simpleName ?: "none"})"
                val args = arrayOf<Any?>()
                if ((args.lastOrNull() as? Throwable) == null) {
                    Timber.v(message, *args)
                } else {
                    Timber.w(message, *args)
                }
                target ?: return
                target.handleYClick()
            }

            else -> {}
        }
    }

    /**
     * Handle all LaunchOption-relating updates
     * @param buttonHint defines which LaunchOption we are looking at
     * @param localGame game to update
     * @param launchOption the origin version of the launchOption
     */
    private suspend fun handleLaunchOption(
        buttonHint: ButtonHint,
        localGame: LandingItem.LocalGame,
        launchOption: LaunchOption,
        isEnabled: Boolean
    ) {
        // Each toggle branch follows the same order: copy the option, store it on the game, emit
        // the button state and the item state, persist the flag, then send analytics. The UI is
        // therefore updated before the write completes.
        val game = localGame.game
        when (buttonHint) {
            is ButtonHint.AutoControllerInputMode -> {
                val newOption = launchOption.copy(
                    withAutoControllerInputMode = isEnabled
                )
                game.launchOption = newOption
                updateState(
                    newState = LandingState.AutoControllerInputModeButtonState(
                        packageName = game.packageName,
                        isEnabled
                    )
                )
                // Emitted on itemStateFlow so the tile itself redraws with the new option.
                updateItemState(newState = newOption.toLandingItemState(packageName = game.packageName))
                writeAutoControllerInputModeEnabled(
                    game.packageName,
                    isEnabled
                )
                analyticsManager.send(
                    AnalyticsEvent.AutoXInputModeLandingToggle(
                        pkgName = game.packageName,
                        isChecked = isEnabled
                    )
                )
            }

            is ButtonHint.VirtualController -> {
                val newOption = launchOption.copy(withOverlay = isEnabled)
                game.launchOption = newOption
                updateState(
                    newState = LandingState.OverlayButtonState(
                        packageName = game.packageName,
                        isEnabled
                    )
                )
                updateItemState(newState = newOption.toLandingItemState(packageName = game.packageName))
                writeOverlayEnabled(
                    game.packageName,
                    isEnabled
                )
                analyticsManager.send(
                    AnalyticsEvent.VirtualControllerToggled(
                        pkgName = game.packageName,
                        isChecked = isEnabled
                    )
                )
            }

            is ButtonHint.AudioHaptics -> {
                // Switch both audio and haptics on both or turn off both
                val newOption = launchOption.copy(
                    withHapticsOnController = isEnabled,
                    withHapticsOnWirelessDevice = isEnabled
                )
                game.launchOption = newOption
                updateState(
                    newState = LandingState.HapticButtonState(
                        packageName = game.packageName,
                        isEnabled
                    )
                )
                updateItemState(newState = newOption.toLandingItemState(packageName = game.packageName))
                writeAudioHapticsEnabled(
                    game.packageName,
                    isEnabled
                )
                analyticsManager.send(
                    AnalyticsEvent.AudioHapticsToggled(
                        isChecked = isEnabled
                    )
                )
            }

            is ButtonHint.NoLaunchOption -> {
                // Clears every option and persists all three flags as false; unlike the other
                // branches it emits no button-state change, only the item state.
                val newOption = launchOption.withNone()
                game.launchOption = newOption
                updateItemState(newState = newOption.toLandingItemState(packageName = game.packageName))
                writeAutoControllerInputModeEnabled(
                    game.packageName,
                    false
                )
                writeOverlayEnabled(
                    game.packageName,
                    false
                )
                writeAudioHapticsEnabled(
                    game.packageName,
                    false
                )
                analyticsManager.send(
                    AnalyticsEvent.NoneSelected(
                        pkgName = game.packageName
                    )
                )
            }

            is ButtonHint.Empty -> {}
            else -> {
                debugToast("${buttonHint::class.java.simpleName} shouldn't be a toggle")
            }
        }
    }

    /**
     * Toggle the LaunchOption selected by the button hint
     * @param buttonHint defines which LaunchOption we are looking at
     * @param launchOption the origin version of the launchOption
     */
    private suspend fun handleLaunchOptionToggle(
        buttonHint: ButtonHint,
        localGame: LandingItem.LocalGame,
        launchOption: LaunchOption
    ) {
        // Flips the current value: with withOverlay true, a VirtualController hint writes false.
        // AudioHaptics negates withHaptics but writes both haptics flags. Other hints pass false
        // and reach the Empty or debug-toast branches.
        handleLaunchOption(
            buttonHint = buttonHint,
            localGame = localGame,
            launchOption = launchOption,
            isEnabled = when (buttonHint) {
                is ButtonHint.AutoControllerInputMode -> {
                    !launchOption.withAutoControllerInputMode
                }
                is ButtonHint.VirtualController -> {
                    !launchOption.withOverlay
                }
                is ButtonHint.AudioHaptics -> {
                    !launchOption.withHaptics
                }
                else -> {
                    false
                }
            }
        )
    }


    /**
     * Favorite toggling on X: local and remote favorites are unfavorited, local games favorited,
     * and remote games favorited only if not favorited yet. PC games flip their flag without an
     * analytics event. Each change reloads the page for that single package.
     */
    private suspend fun FocusableNode.handleXClick() {
        val node = this
        Timber.v("FocusableNode.handleXClick: ${node.javaClass.simpleName}")
        when (node) {
            is LandingItem.FavoriteLocalGame -> {
                analyticsManager.send(AnalyticsEvent.GameUnfav(node.game.packageName))
                val pkg = node.game.packageName
                gameDataRepository.setFavorite(pkg, false)
                reloadLandingPage(packageNames = listOf(pkg))
            }
            is LandingItem.MyLocalGame -> {
                analyticsManager.send(AnalyticsEvent.GameFav(node.game.packageName))
                val pkg = node.game.packageName
                gameDataRepository.setFavorite(pkg, true)
                reloadLandingPage(packageNames = listOf(pkg))
            }
            is LandingItem.FavoriteRemoteGame -> {
                analyticsManager.send(AnalyticsEvent.GameUnfav(node.game.pkgName))
                val pkg = node.game.pkgName
                gameDataRepository.setFavorite(pkg, false)
                reloadLandingPage(packageNames = listOf(pkg))
            }
            is LandingItem.RemoteGame -> {
                val pkg = node.game.pkgName
                // An already favorited remote game returns early, so no analytics event is sent
                // and nothing reloads.
                if (isAlreadyFavorited(pkg)) {
                    return
                }
                analyticsManager.send(AnalyticsEvent.GameFav(node.game.pkgName))
                gameDataRepository.setFavorite(pkg, true)
                reloadLandingPage(packageNames = listOf(pkg))
            }
            is LandingItem.MyPcGame -> {
                val isFav = node.userApp?.isFavorite ?: false
                val pkg = node.pcApp.packageName
                gameDataRepository.setFavorite(pkg, !isFav)
                reloadLandingPage(packageNames = listOf(pkg))
            }
            else -> {
                Timber.w("FocusableNode.handleXClick: not handled")
            }
        }
    }

    /**
     * Y hides an article, or for a local game either opens the launch option selection or toggles
     * the single option named by its hint. Other nodes are ignored.
     */
    private suspend fun FocusableNode.handleYClick() {
        val node = this
        if (node is LandingItem.ArticleTile) {
            analyticsManager.send(AnalyticsEvent.ArticleHideClicked(node.article.id))
            gameDataRepository.setArticleViewable(node.id, false)

            // Hiding an article reloads without package names.
            reloadLandingPage()
            return
        }

        if (node !is LandingItem.LocalGame) {
            return
        }

        val (buttonHint, launchOption) = node.game.getButtonHintAndLaunchOption()

        if (buttonHint is ButtonHint.Options) {
            // Building the prepared A-click action also runs the LocalGame branch of
            // toAClickLandingAction, which sends a GamePlay analytics event.
            val selectLaunchOptionStr = LandingTarget.SelectLaunchOption(
                node.game.packageName,
                node.game,
                node.toAClickLandingAction(tree?.focusedChildNode),
                buttonHint.selectableValues,
                node,
                launchOption
            )

            updateState(LandingState.NavigateTo(selectLaunchOptionStr))
            analyticsManager.send(AnalyticsEvent.LaunchOptionsClicked(node.game.packageName))
            return
        }

        handleLaunchOptionToggle(buttonHint, node, launchOption)

    }

    private fun hasPairedOnlineComputer(): Boolean {
        return discoveryComputerRepository.onlineComputerDetailsList.value.any { it.isPaired }
    }

    /**
     * Looks up a single package; a package without user data counts as not favorited.
     */
    private suspend fun isAlreadyFavorited(pkgName: String): Boolean {
        val userApp = gameDataRepository.fetchUserApps(setOf(pkgName)).entries.firstOrNull()
        return userApp?.value?.isFavorite ?: false
    }

    /**
     * Untargeted articles return false here; the caller admits them through its own !isTargeted
     * check. With no target products, a region match decides: targetRegions ["US"] and
     * currentRegion "us" give true, and an empty region list gives false. With target products the
     * region is ignored, and the USB product name or product string must match one of them,
     * ignoring case.
     */
    private fun PlaylistArticle.isTargetedAtUser(
        currentRegion: String?,
        ctrlDev: ControllerDevice?
    ): Boolean {
        if (!isTargeted) return false

        // No controller or no USB device leaves both names null, so a product-targeted article is
        // not shown.
        val deviceName = ctrlDev?.getUsbDevice()?.productName
        val deviceCodeName = ctrlDev?.getUsbDevice()?.toProductString()

        // Without target products, only the region decides.
        if (targetProducts.isEmpty()) {
            return targetRegions.isNotEmpty() && currentRegion?.let { cRegion ->
                targetRegions.any { it.equals(cRegion, true) }
            } ?: false
        }

        return deviceName?.let { dName ->
            targetProducts.any { it.equals(dName, true) }
        } ?: false || deviceCodeName?.let { dCodeName ->
            targetProducts.any { it.equals(dCodeName, true) }
        } ?: false
    }

    /**
     * Only online paired computers are considered; without forceRefresh only those with no stored
     * apps are fetched. With A holding 12 apps and B none, only B is fetched. The result is an
     * error when remote play is off or nothing needs fetching. Otherwise it is true when a new job
     * started and false when one was still running.
     */
    internal suspend fun maybeFetchPcApps(tag: String, forceRefresh: Boolean): Result<Boolean> {
        val fn = "$tag:maybeFetchPcApps"

        if (!RemotePlaySettingsPref.isRemotePlayEnabled) return Result.Error(WarningException("Remote play not enabled"))

        val pairedComputers = discoveryComputerRepository.onlineComputerDetailsList
                .value
                .filter { it.isPaired }
        val pcAppCounts = pairedComputers.associateBy(
                { it.uuid },
                { gameDataRepository.getCount(it.uuid) }
        )
        val computersToFetchPcApps = pairedComputers.filter {
            forceRefresh || (pcAppCounts[it.uuid] ?: 0) <= 0
        }

        // don't do anything if no computer needs to fetch games
        if (computersToFetchPcApps.isEmpty()) {
            Timber.v("$fn: No computer to fetch")
            return Result.Error(WarningException("No computer to fetch"))
        }

        Timber.v("$fn: forceRefresh=${forceRefresh}, computersToFetchPcApps=${computersToFetchPcApps.joinToString { "Computer ${it.uuid} (count=${pcAppCounts[it.uuid]})" }}")

        // A finished job counts as no job; cancel on it does nothing, and a running job blocks a
        // new one.
        val newFetchRequired = fetchPcAppsJob == null || fetchPcAppsJob?.isCompleted == true
        if (newFetchRequired) {
            fetchPcAppsJob?.cancel()
            fetchPcAppsJob = viewModelScope.launch(ioDispatcher) {
                // Computers are fetched in parallel; a failure is logged and the other computers
                // are still fetched.
                fetchPcAppsBlock(fn, computersToFetchPcApps)
            }
        } else {
            Timber.w("$fn: fetch already in progress")
        }

        return Result.Success(newFetchRequired)
    }

    /**
     * Picks the desktop app with a slideshow background and the shortest interval among the
     * fetched apps. It schedules one forced fetch for the next slide change, run only if the app
     * is still in the foreground then. Any exception is returned as an error.
     */
    internal suspend fun maybeAutoFetchPcApps(tag: String, recentlyFetchedApps: Map<ComputerDetails, List<PcApp>>): Result<Unit> {
        val fn = "$tag:maybeAutoFetchPcApps"

        try {
            if (!RemotePlaySettingsPref.isRemotePlayEnabled) return Result.Error(WarningException("Remote play not enabled"))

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

            pendingFetchPcAppsJob?.cancel()

            Timber.v("$fn: shortestSlideIntervalDesktop is ${shortestSlideIntervalDesktop.name} (appId=${shortestSlideIntervalDesktop.appId}) from computer ${shortestSlideIntervalDesktop.computerUuid} every ${shortestSlideIntervalDesktop.desktopWallpaperSlideShowIntervalMs}ms")

            val desktopWallpaperSlideShowIntervalMs = requireNotNull(shortestSlideIntervalDesktop.desktopWallpaperSlideShowIntervalMs)

            // Runs on viewModelScope's Main dispatcher; maybeFetchPcApps launches the fetch itself
            // on ioDispatcher.
            pendingFetchPcAppsJob = viewModelScope.launch {
                val timeUntilNextSlideChangeMs = timeUntilNextSlideChangeMs(desktopWallpaperSlideShowIntervalMs)
                Timber.i("$fn: Will invoke fetchPcApps after ${timeUntilNextSlideChangeMs.milliseconds.toLong(DurationUnit.SECONDS)}s")
                delay(timeUntilNextSlideChangeMs)
                Timber.v("$fn: inForeground=${BiancaApplication.inForeground}")
                if (BiancaApplication.inForeground) {
                    Timber.v("$tag: Triggering fetchPcApps")
                    // A forced fetch covers every online paired computer, not just the one whose
                    // slideshow triggered it.
                    maybeFetchPcApps("", forceRefresh = true)
                }
            }

            return Result.Success(Unit)
        } catch (e: Exception) {
            return Result.Error(e)
        }
    }

    /**
     * Reads live settings into a snapshot; the isXboxGame list setting counts as off whenever
     * localConfig.isChina() is true.
     */
    private suspend fun latestCreationState(): LandingPageCreationState {
        val showXBoxGamesEnabled = if (SettingPref.showXboxGameList) !localConfig.isChina() else false
        val xBoxGamesUpdatedAt = ArticlePref.showArticlesUpdatedAt
        val controller = controllerManager.attachedController.toProductString()
        val country = RemoteConfig.getInstance().getRegion()?.lowercase()
        val localCountry = localConfig.firstLaunchCountry()

        val remotePlayEnabled = RemotePlaySettingsPref.isRemotePlayEnabled

        return LandingPageCreationState(
            showXBoxGamesEnabled, xBoxGamesUpdatedAt, controller, country, localCountry, remotePlayEnabled
        )
    }

    private fun launchTask(
        funName: String,
        dispatcher: CoroutineDispatcher,
        expectedDurationMs: Long = 100L,
        logDuration: Boolean = false,
        ignoreErrors: Boolean = true,
        task: suspend CoroutineScope.() -> Unit
    ) {
        // This scope is not tied to viewModelScope, so its tasks are not cancelled with the
        // ViewModel. Failures go to the handler and log no duration; with ignoreErrors = false
        // they go to the unexpected-error handler instead.
        CoroutineScope(dispatcher + if (ignoreErrors) CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
        } else onUnexpectedError).launch {
            val startedAtMs = System.currentTimeMillis()
            task()
            // With the default expectedDurationMs of 100, a task taking 250 ms is logged and one
            // taking 40 ms is not, unless logDuration is set.
            val durationMs = System.currentTimeMillis() - startedAtMs
            // log when asked to, or when the task ran longer than expected
            if (logDuration || durationMs > expectedDurationMs) {
                Timber.v("$funName took ${durationMs}ms")
            }
        }
    }

    /**
     * Checks run in order: no pairing mode chosen and not logged in asks for sign-in, then a
     * missing app asks for install, then cloud-only pairing without a login asks for the ID
     * setting, else computer settings. The loading indicator is hidden in finally with the same
     * tag, so it closes on every return and on exceptions.
     */
    internal suspend fun nextNeuronSetupAction(): NeuronAction {
        updateState(LandingState.NavigateTo(LandingTarget.ShowLoading(::nextNeuronSetupAction.name)))
        try {
            val isPairWithPinCode = RemotePlaySettingsPref.isPairWithPinCode
            // A null pairing mode makes this false; null is handled by the first check instead.
            val isNeuronCloudPairingOnly = isPairWithPinCode == false
            val isRazerIdLoggedIn = razerIdManager.getStatus().getOrNull() is RazerIdStatus.LoggedIn

            // pairing mode never chosen and not signed in with Razer ID
            if (isPairWithPinCode == null && !isRazerIdLoggedIn) {
                return NeuronAction.AskUserToSignIn
            }

            if (!NeuronUtil.isNeuronInstalled(BiancaApplication.appContext)) {
                return NeuronAction.InstallNeuron
            }

            if (isNeuronCloudPairingOnly && !isRazerIdLoggedIn) {
                return NeuronAction.RazerIdSetting
            }
            return NeuronAction.ComputersSetting
        } finally {
            updateState(LandingState.NavigateTo(LandingTarget.HideLoading(::nextNeuronSetupAction.name)))
        }
    }

    internal suspend fun onPcGameClicked(pcApp: PcApp, isShowPcAppMessage: Boolean) {
        pcAppViewModelHelper.onPcAppClicked(pcApp, isShowPcAppMessage)
    }

    internal suspend fun reloadLandingPage(
        tag: String = "",
        isRefreshPcApps: Boolean = false,
        packageNames: List<String> = emptyList(),
    ): Result<Boolean> = withContext(ioDispatcher) {
        // Always switches to ioDispatcher; reloadOrFetchLandingPage treats an Error result as the
        // cue for a full fetch.
        reloadLandingPageBody(tag, isRefreshPcApps, packageNames)
    }

    /**
     * When the settings snapshot still matches, a reload is tried first, refreshing PC apps only
     * if a paired computer is online. A changed snapshot, for example a new region, or a failed
     * reload leads to a full fetch.
     */
    private suspend fun reloadOrFetchLandingPage(logTag: String) {
        var isTriedFetch: Boolean
        if (currentCreationState == latestCreationState()) {
            val isRefreshPcApps = hasPairedOnlineComputer()
            val result = reloadLandingPage(tag = logTag, isRefreshPcApps = isRefreshPcApps)
            isTriedFetch = result is Result.Error
        } else {
            isTriedFetch = true
        }

        if (isTriedFetch) {
            fetchLandingPage(logTag)
        }

    }

    /**
     * Called from createTree before tree is replaced, so page and tree still refer to the old
     * tree. A pending focus applies only if its row exists in the new page, and its item only if
     * that item is in the row. If "fav_row" is at index 2 with the item at index 3, the page goes
     * to row 2, that row to position 3, and the tree to the page section.
     */
    private fun resumeAllPositions(landingTree: LandingTree, isReload: Boolean) {
        // The random suffix tells apart log lines of overlapping calls.
        val identifier = ::resumeAllPositions.name + "(${randomInt(0, 999)})"
        Timber.v("$identifier: ${"=".repeat(20)}")
        val oldlandingPage = page
        val oldLandingTree = tree
        val newlandingPage = landingTree.page
        val savedPendingFocus = ::pendingFocus.get()
        val pendingFocusRowId = savedPendingFocus?.rowId?.takeIf { newlandingPage.indexOfRowById(it) > -1 }
        val pendingFocusItemId = pendingFocusRowId?.let { rowId ->
            savedPendingFocus?.itemId?.takeIf { newlandingPage.findRowById(rowId)?.indexOfItemById(it) ?: -1 > -1 }
        }
        Timber.v("$identifier: isReload=$isReload pendingFocusRowId=$pendingFocusRowId, pendingFocusItemId=$pendingFocusItemId")
        try {
            newlandingPage.items.forEach { newLandingRow ->
                if(!newLandingRow.items.isEmpty()) {
                    val oldLandingRow = oldlandingPage?.findRowById(newLandingRow.rowId)
                    val oldPartialFocusPos = oldLandingRow?.getPartialFocusPosition()
                    val oldFocusedItemPos =
                        oldLandingRow?.currentFocusPosition
                    val pendingFocusItemPos = pendingFocusRowId?.takeIf { pendingFocusRowId == newLandingRow.rowId }
                        ?.let { pendingFocusItemId?.let { reachedPendingFocusItemId ->
                            newLandingRow.indexOfItemById(reachedPendingFocusItemId)
                        } }
                    // Per row priority: pending item, then old partial focus, then old focus, then
                    // the first item. Rows with no items keep their default position.
                    val focusedItemPos=
                        pendingFocusItemPos ?: oldPartialFocusPos ?: oldFocusedItemPos ?: 0
                    Timber.v("$identifier: oldPartialFocusPos=$oldPartialFocusPos")
                    newLandingRow.setPositionWithoutFocusEvent(focusedItemPos)
                }

            }
            val pendingFocusRowPos = pendingFocusRowId?.let { newlandingPage.indexOfRowById(it) }
            val oldFocusedRowPos = oldlandingPage?.currentFocusPosition
            val focusedRowPos = pendingFocusRowPos ?: oldFocusedRowPos ?: 0
            Timber.v("$identifier: focusedRowPos=$focusedRowPos " +
                "(pendingFocusRowPos=$pendingFocusRowPos, oldFocusedRowPos=$oldFocusedRowPos)")
            newlandingPage.setPositionWithoutFocusEvent(focusedRowPos)
            landingTree.header.run {
                val oldFocusHeaderItemPos = oldLandingTree?.header?.currentFocusPosition
                val focusedHeaderItemPos =oldFocusHeaderItemPos
                    ?: 0
                Timber.v("$identifier: focusedHeaderItemPos=$focusedHeaderItemPos (oldFocusHeaderItemPos=$oldFocusHeaderItemPos)")
                setPositionWithoutFocusEvent(focusedHeaderItemPos)
            }
            // A pending row forces focus into the page section; otherwise the old section position
            // is kept, or the default when there was no old tree.
            val focusedSectionPos = (if (pendingFocusRowPos != null) {
                landingTree.indexOfFirstChildren { it is LandingPage }
            } else {
                oldLandingTree?.currentFocusPosition
            }) ?: LandingTree.getDefaultFocusSectionPos()
            Timber.v("$identifier: focusedSectionPos=$focusedSectionPos")
            landingTree.setPosition(focusedSectionPos)
        } finally {
            // the pending focus is consumed even if restoring the positions failed
            if (pendingFocusRowId != null) {
                Timber.v("$identifier: clearing pendingRowFocus")
                ::pendingFocus.set(null)
            }
            Timber.v("$identifier: ended")
        }
    }

    fun sendAction(action: LandingAction) {
        val flow = getFlowAndDispatcher(action).first
        // Emission runs in its own coroutine, so callers on any thread return at once while emit
        // waits for the collector.
        viewModelScope.launch { flow.emit(action) }
    }

    override fun onControllerConnectStateChanged(device: ControllerDevice, isConnected: Boolean) {
        super.onControllerConnectStateChanged(device, isConnected)
    }

    /**
     * Only detachment is handled here: focus leaves the header for section index 1 and the page's
     * first child resets to position 0, then the UI is reloaded through the default action flow.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        // When the controller is detached, move focus off the header and reload the UI.
        if (controllerDevice is ControllerDevice.NoDevice) {
            val focusedChildNode = tree?.focusedChildNode
            val page = tree?.page
            val message = "onControllerDetached: focusedTreeChild=$focusedChildNode"
            val args = arrayOf<Any?>()
            if (args.lastOrNull() as? Throwable == null) {
                Timber.v(message, *args)
            } else {
                Timber.w(message, *args)
            }
            if (focusedChildNode is LandingHeader) {
                tree?.setPosition(1)
                page?.getChildOrNull(0)?.setPosition(0)
            }
            sendAction(LandingAction.ReloadUI)
        }
    }

    public override fun onCleared() {
        controllerManager.unregisterControllerStateCallback(this)
        super.onCleared()
    }

    /**
     * A null rowId only logs and returns without delay. Otherwise it emits a 100 ms click effect,
     * with a null id sent as an empty string, and waits the same 100 ms so the caller's next step
     * follows the effect.
     */
    internal suspend fun sendOnClickEffect(rowId: String?, id: String?) {
        if (rowId == null) {
            val message = "Cannot sendOnClickEffect rowId is null but id is $id"
            val args = arrayOf<Any?>()
            if (args.lastOrNull() as? Throwable == null) {
                Timber.v(message, *args)
            } else {
                Timber.w(message, *args)
            }
            return
        }
        updateState(
            LandingState.OnClickEffectState(rowId, id.orEmpty(), 100L)
        )
        delay(100L)
    }

    /**
     * Intervals over a minute give 60000. Otherwise it aims at minute start plus one interval,
     * with at least 100 ms and at most one interval. Interval 20000 at 12000 ms past the minute
     * gives 8000. At 45000 ms past, the target is already 25000 ms gone, so the result is max(100,
     * -25000) = 100.
     */
    private fun timeUntilNextSlideChangeMs(slideShowIntervalMs: Long): Long {
        if (slideShowIntervalMs > 1.minutes.inWholeMilliseconds) {
            return 1.minutes.inWholeMilliseconds
        }
        val timeNow = now()
        return min(
            slideShowIntervalMs,
            max(100L, timeNow - timeNow % 1.minutes.inWholeMilliseconds + slideShowIntervalMs - timeNow)
        )
    }

    /**
     * Maps a clicked node to its click action, using the parent row's id or an empty string. The
     * branch order matters: the specific item types come before the generic ClickableNode
     * fallback. A PcMoreGameButton uses its own rowId, the computer uuid, rather than the
     * parent's.
     */
    private fun FocusableNode.toAClickLandingAction(parent: FocusableNode?): LandingAction? {
        val rowId = (parent as? LandingRow)?.rowId ?: ""
        val clickedRowId = (this as? LandingItem)?.id
        val message = "toAClickAction: parent is $rowId"
        val args = arrayOf<Any?>()
        if (args.lastOrNull() as? Throwable == null) {
            Timber.v(message, *args)
        } else {
            Timber.w(message, *args)
        }
        return when {
            // These two are compared by equality, so only those exact instances match.
            this == LandingItem.ManageGamesButton || this == LandingItem.NoGameHint -> {
                LandingAction.ClickManageLocalGames(rowId, false)
            }

            this is LandingItem.LocalGame -> {
                // Mapping a local game sends a GamePlay event even before any action runs.
                analyticsManager.send(
                    AnalyticsEvent.GamePlay(this.game.packageName, Category.Landing)
                )
                LandingAction.ClickDeviceGame(rowId, this.game, false)
            }

            this is LandingItem.MoreGameButton -> LandingAction.ClickMoreGames(rowId, this.playlistId, false)

            this is LandingItem.PcMoreGameButton -> {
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

    /**
     * Rebuilds the row with the same id, title and flags. Remote games in packagesToUpdate get
     * fresh user data, keeping the old data when none is returned. Articles disappear when
     * articles are off or hidden. No items are added, so the MoreGameButton and other items stay
     * as they were.
     */
    internal suspend fun LandingRow.DiscoveryRow.update(
        packagesToUpdate: List<String>
    ): LandingRow.DiscoveryRow {
        val packageSet = packagesToUpdate.toSet()
        val userAppMap = gameDataRepository.fetchUserApps(packageSet)
        val showArticles = gameDataRepository.isShowArticles()
        val items = this.items.mapNotNull { lItem ->
            val newItem: LandingItem? = when {
                lItem is LandingItem.RemoteGame && packageSet.contains(lItem.packageName) -> LandingItem.RemoteGame(
                    rowId = lItem.rowId,
                    game = lItem.game,
                    userApp = userAppMap[lItem.packageName] ?: lItem.userApp
                )

                lItem is LandingItem.ArticleTile &&
                    (!showArticles || !gameDataRepository.isArticleViewable(lItem.article.id)) -> null

                else -> lItem
            }
            newItem
        }
        return LandingRow.DiscoveryRow(
            id = this.id,
            title = this.title,
            isXbox = this.isXbox,
            analyticsKey = this.analyticsKey,
            items = items
        )
    }

    private suspend fun updateBackgroundUi() {
        // A null background, as when nothing is focusable, emits nothing.
        getBackgroundUi()?.let { updateState(LandingState.BackgroundChanged(it)) }
    }

    /**
     * With no page nothing is emitted. Otherwise the matching installing tile's progress is
     * updated in place, and the item state is emitted whether or not a tile matched.
     */
    internal suspend fun updateInstallProgress(trackingInfo: TrackingInfo) {
        val pageFirstChild = page ?: return

        val matchedItem = pageFirstChild.findLandingItems(
            { it is LandingItem.InstallingGame },
            { it is LandingItem.InstallingGame && it.packageName == trackingInfo.appPackageName }
        ).firstOrNull()
        if (matchedItem is LandingItem.InstallingGame) {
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
