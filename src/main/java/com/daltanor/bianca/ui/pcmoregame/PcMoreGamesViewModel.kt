/*
 * Backs a screen that lists the apps of one paired PC and launches them. UI events come in through
 * sendAction onto a shared flow, and one coroutine started in init collects them and routes each
 * to handle. Screen data, the focused item's footer and the last favorite toggle sit in three
 * separate MutableStateFlows, each mapped into a public StateFlow. One-off events (navigation,
 * loading, errors, finish) leave through navigateTo, including those raised by the embedded
 * NeuronLaunchPcAppHelper. The controller callback registered in init keeps the attached flag
 * current until onCleared unregisters it.
 */
package com.daltanor.bianca.ui.pcmoregame

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.common.extension.logDuration
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.di.DefaultDispatcher
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.error.asException
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.NeuronStreamOptions
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.model.remoteconfig.PcAppMessage
import com.daltanor.bianca.neuron.IStreamingManager
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository
import com.daltanor.bianca.ui.landing.model.NeuronAction
import com.daltanor.bianca.ui.neuron.NeuronLaunchPcAppHelper
import com.daltanor.bianca.ui.pcmoregame.behavior.PcMoreGamesAction
import com.daltanor.bianca.ui.pcmoregame.model.PcGameItem
import com.daltanor.bianca.ui.pcmoregame.model.PcMoreGameTarget
import com.daltanor.bianca.ui.pcmoregame.model.PcMoreSortable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Acts as its own controller-state callback, so the controller manager holds a reference to this
 * instance between init and onCleared.
 */
@Suppress("TooManyFunctions")
class PcMoreGamesViewModel(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
    @UnexpectedExceptionHandler private val onUnexpectedError: CoroutineExceptionHandler,
    private val controllerManager: IControllerManager,
    private val gameDataRepository: IGameDataRepository,
    private val deviceGameRepository: IGameDataRepository,
    streamingManager: IStreamingManager,
    private val discoveryComputerRepository: IDiscoveryComputerRepository,
    neuronStreamSettingRepository: INeuronStreamSettingRepository,
    discoveryRepository: IDiscoveryRepository,
    analyticsManager: IAnalyticsManager
) : ViewModel(), IControllerManager.ControllerStateCallback {

    /**
     * Holds the list, span, sort, filter, query and controller flag; uiState is derived from it,
     * so only updates made through this flow reach the UI.
     */
    private val viewModelState = MutableStateFlow(PcMoreGamesViewModelState())
    /**
     * The controller flag is seeded from whatever device is attached at construction; later
     * changes arrive through onControllerChanged.
     */
    private val focusedGameState = MutableStateFlow(
        FocusedGameState(
            isControllerAttached = controllerManager.attachedController != ControllerDevice.NoDevice
        )
    )
    /**
     * Changes only when X toggles a favorite, recording that package and its new value for
     * refreshGameState.
     */
    private val focusedFavoriteGameState = MutableStateFlow(FocusedGameFavoriteState())

    // Public state
    val uiState = viewModelState
        .map { it.toUiState() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = viewModelState.value.toUiState()
        )

    /**
     * Eagerly sharing in viewModelScope keeps a current value even before the UI collects; the
     * initial value is mapped from the same state, so both agree.
     */
    val bottomBarState = focusedGameState
        .map {
            it.toBottomBarState()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = focusedGameState.value.toBottomBarState()
        )

    /**
     * Emits only when the package or favorite value differs from the last one, because StateFlow
     * skips equal values.
     */
    val refreshGameState = focusedFavoriteGameState
        .map {
            it.toRefreshGameState()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = focusedFavoriteGameState.value.toRefreshGameState()
        )

    // Action
    private val actionFlow = MutableSharedFlow<PcMoreGamesAction>()
    private val controllerActionFlow = MutableSharedFlow<ControllerInput>()

    /**
     * Has no replay or buffer, so events emitted while no one collects are lost, and with a
     * collector each emit waits until it is taken.
     */
    private val _navigateTo = MutableSharedFlow<PcMoreGameTarget>()
    val navigateTo: SharedFlow<PcMoreGameTarget> = _navigateTo.asSharedFlow()

    /**
     * The collector starts here, before pcAppViewModelHelper below is assigned; handle only
     * reaches the helper once an action arrives after construction.
     */
    init {
        collectAction()
        controllerManager.registerControllerStateCallback(this)
    }

    /**
     * Each helper callback becomes a PcMoreGameTarget on navigateTo, so the screen reacts to the
     * helper's loading, setup, stream, message and error steps through one flow.
     */
    private val pcAppViewModelHelper: NeuronLaunchPcAppHelper = object : NeuronLaunchPcAppHelper(
        ioDispatcher,
        gameDataRepository,
        discoveryComputerRepository,
        neuronStreamSettingRepository,
        discoveryRepository,
        streamingManager,
        analyticsManager
    ) {
        override suspend fun hideLoading(tag: String) {
            updateState(PcMoreGameTarget.HideLoading(tag))
        }

        override suspend fun navigateToNeuronSetup(
            neuronAction: NeuronAction,
            pcApp: PcApp
        ) {
            updateState(PcMoreGameTarget.NeuronSetup(neuronAction, pcApp))
        }

        override suspend fun navigateToNeuronStream(
            streamOptions: NeuronStreamOptions,
            discoveryGame: DiscoveryGame?
        ) {
            updateState(PcMoreGameTarget.PcGame(streamOptions, discoveryGame))
        }

        override suspend fun navigateToPcAppMessage(
            pcApp: PcApp,
            pcAppMesage: PcAppMessage
        ) {
            updateState(
                PcMoreGameTarget.ShowPcAppMessage(
                    pcApp,
                    pcAppMesage
                )
            )
        }

        override suspend fun showError(e: Throwable) {
            updateState(PcMoreGameTarget.ShowError(e.asException()))
        }

        override suspend fun showLoading(tag: String) {
            updateState(PcMoreGameTarget.ShowLoading(tag))
        }
    }

    fun sendAction(action: PcMoreGamesAction) {
        // A MutableSharedFlow with no buffer suspends emit until the collector takes the value, so
        // emitting happens in a coroutine to keep callers from blocking. It starts in the caller's
        // thread, so actions reach the collector in the order they were sent.
        viewModelScope.launch(ioDispatcher, start = CoroutineStart.UNDISPATCHED) {
            actionFlow.emit(action)
        }
    }

    /**
     * collect handles one value at a time, so each handle call finishes before the next action is
     * taken, and a slow branch such as InitUI delays later actions and their senders.
     */
    private fun collectAction() {
        viewModelScope.launch(ioDispatcher, start = CoroutineStart.UNDISPATCHED) {
            actionFlow.collect(::handle)
        }
    }

    /**
     * name and dispatcher are computed for every action but used only by the PcAppMessageDismissed
     * branch; any non-controller action gets ioDispatcher.
     */
    private suspend fun handle(action: PcMoreGamesAction) {
        val name = "handleAction:" + action::class.java.simpleName
        val dispatcher = getFlowAndDispatcher(action).second
        when (action) {
            is PcMoreGamesAction.InitUI -> {
                // The sort type comes from SettingPref, which SetupSort writes, so a reload uses
                // the last sort the user chose.
                fetchPcGames(
                    action.computerUuid,
                    action.span,
                    SettingPref.sortTypePcMoreGames
                )
            }

            is PcMoreGamesAction.ClickPcGame -> {
                pcAppViewModelHelper.onPcAppClicked(action.pcApp, true)
            }

            is PcMoreGamesAction.ControllerAction -> {
                // Controller input is handled inline in the same collector, keeping it in order
                // with other actions.
                handle(action.input)
            }

            is PcMoreGamesAction.SetupSort -> {
                // Written to SettingPref first so a later InitUI reloads with the same sort type
                // held in state.
                SettingPref.sortTypePcMoreGames = action.sortType
                viewModelState.update {
                    it.copy(
                        sortType = action.sortType
                    )
                }
            }

            is PcMoreGamesAction.StartQuery -> {
                viewModelState.update {
                    it.copy(
                        queryText = action.queryText
                    )
                }
            }

            is PcMoreGamesAction.SetupFilter -> {
                viewModelState.update {
                    it.copy(
                        filterType = action.filterType
                    )
                }
            }

            is PcMoreGamesAction.FocusedItem -> {
                // Stores what X needs later: the focused package name and its current favorite
                // flag.
                focusedGameState.update {
                    it.copy(
                        pkgName = action.item.pcApp.packageName,
                        isFavorite = action.item.isFavorite
                    )
                }
            }

            is PcMoreGamesAction.PcAppMessageNeverShowAgainChecked -> {
                // Only a checked box marks the message read; unchecking does nothing.
                if (action.isChecked) {
                    pcAppViewModelHelper.onPcAppMessageRead(action.pcAppMessage.messageId)
                }
            }

            is PcMoreGamesAction.PcAppMessageDismissed -> {
                // Runs in its own scope so the action collector is not held while the helper
                // works; failures go through launchTask's exception handler.
                launchTask(name, dispatcher) {
                    pcAppViewModelHelper.onPcAppClicked(action.pcApp, false)
                }
            }
        }
    }

    /**
     * Arrows and A act on the current state object in place; B ends the screen; X flips the
     * focused favorite; any other input is ignored.
     */
    private suspend fun handle(input: ControllerInput) {
        when (input) {
            ControllerInput.UP, ControllerInput.DOWN, ControllerInput.LEFT, ControllerInput.RIGHT -> {
                viewModelState.value.handleInput(input)
            }

            ControllerInput.A -> {
                // Nothing happens when no clickable node has focus; handleAClick further limits
                // clicks to PcGameItem nodes.
                val focusedItem = viewModelState.value.getFocusedNodeIfClickable()
                if (focusedItem != null) {
                    handleAClick(focusedItem)
                }
            }

            ControllerInput.B -> {
                _navigateTo.emit(PcMoreGameTarget.Finish)
            }

            ControllerInput.X -> {
                // Both values are read before any update so every later step flips the same old
                // value; e.g. isFavorite false makes the footer, the refresh state, the item and
                // the repository all true.
                val pkgName = focusedGameState.value.pkgName
                val isFavorite = focusedGameState.value.isFavorite

                focusedGameState.update {
                    it.copy(
                        isFavorite = it.isFavorite.not()
                    )
                }

                focusedFavoriteGameState.update {
                    it.copy(
                        pkg = pkgName,
                        isFavorite = isFavorite.not()
                    )
                }
                // The item is changed in place and viewModelState is not reassigned, so uiState
                // does not re-emit; the UI learns of the change through refreshGameState.
                val game = viewModelState.value.games?.firstOrNull { it.pcApp.packageName == pkgName }
                if (game != null) {
                    game.isFavorite = isFavorite.not()
                    deviceGameRepository.setFavorite(pkgName, game.isFavorite)
                }
            }

            else -> {}
        }
    }

    private suspend fun handleAClick(node: FocusableNode) {
        if (node is PcGameItem) {
            handle(PcMoreGamesAction.ClickPcGame(node.pcApp))
        }
    }

    /**
     * Builds items for one computer: its apps, their user records fetched in one call by package
     * set, and favorite false when no record exists.
     */
    private suspend fun fetchPCGames(computerDetails: ComputerDetails): List<PcGameItem> {
        Timber.v("fetchPCGames: ${computerDetails.name} runningGameId=${computerDetails.runningGameId}")
        val appList = gameDataRepository.fetchPcAppsByComputerUuid(computerDetails.uuid)
        val userApps = gameDataRepository.fetchUserApps(appList.map { it.packageName }.toSet())
        val list = appList.map { app: PcApp ->
            val userApp = userApps[app.packageName]
            PcGameItem(
                app,
                isFavorite = userApp?.isFavorite == true,
                userApp
            )
        }
        // The order is last-modified, then the first desktop app moved to the front, then the
        // running app moved in front of it; e.g. [A, D, R] with D desktop and R running becomes
        // [D, A, R] then [R, D, A].
        val sorted = PcMoreSortable.sortByLastModified(list).toMutableList()
        val firstDesktopApp = sorted.find { it.pcApp.isDesktop }
        if (firstDesktopApp != null) {
            sorted.moveToFirst(firstDesktopApp)
        }
        val firstRunningApp = sorted.find {
            it.pcApp.isRunningGame(computerDetails)
        }
        if (firstRunningApp != null) {
            sorted.moveToFirst(firstRunningApp)
        }
        return sorted
    }

    /**
     * remove drops the first equal element; callers pass an item found in this same list, so one
     * element is always moved.
     */
    private fun <T> MutableList<T>.moveToFirst(item: T) {
        remove(item)
        add(0, item)
    }

    /**
     * Paired entries are keyed by uuid and online entries replace any with the same uuid, so the
     * merged entry's isPaired decides; an unmatched uuid returns without touching state.
     */
    private suspend fun fetchPcGames(
        computerUuid: String,
        span: Int,
        sortType: SortType
    ) {
        // Merge the paired and online computer lists
        val pcList = discoveryComputerRepository.getPairedComputerDetails()
            .associateBy { it.uuid }
            .toMutableMap()
        val onlinePcList = discoveryComputerRepository.onlineComputerDetailsList
            .value.associateBy { it.uuid }
        pcList.putAll(onlinePcList)

        val computerDetails = pcList.values
            .firstOrNull {
                it.isPaired && it.uuid == computerUuid
            } ?: return
        val items = fetchPCGames(computerDetails)

        // One update sets the list with span, sort and a fresh controller flag, so the UI never
        // shows new items with an old sort.
        viewModelState.update {
            it.copy(
                games = items,
                span = span,
                sortType = sortType,
                isControllerAttached = controllerManager.attachedController !is ControllerDevice.NoDevice
            )
        }

        Timber.v("fetchPcGames ${items.size}")
    }

    /**
     * The first element of the pair is not used by callers; only the dispatcher is read.
     */
    private fun getFlowAndDispatcher(action: PcMoreGamesAction): Pair<Any, CoroutineDispatcher> {
        return when (action) {
            is PcMoreGamesAction.ControllerAction -> {
                controllerActionFlow to defaultDispatcher
            }

            else -> {
                actionFlow to ioDispatcher
            }
        }
    }

    /**
     * Builds a new scope from the dispatcher, so the task is not tied to viewModelScope and is not
     * cancelled by onCleared.
     */
    private fun launchTask(
        funName: String,
        dispatcher: CoroutineDispatcher,
        expectedDurationMs: Long = 100L,
        logDuration: Boolean = false,
        task: suspend CoroutineScope.() -> Unit
    ) {
        // Each failure is logged as a warning and then passed on to the injected unexpected-error
        // handler.
        val exceptionHandler = CoroutineExceptionHandler { context, throwable ->
            Timber.w(throwable)
            // Send the exception to the handler responsible for this.
            onUnexpectedError.handleException(context, throwable)
        }
        CoroutineScope(dispatcher + exceptionHandler).launch {
            // Timing is off by default; when on, the task runs inside logDuration with TAG, the
            // function name and the expected 100 ms.
            if (logDuration) {
                logDuration(
                    TAG,
                    funName,
                    expectedDurationMs
                ) {
                    task()
                }
            } else {
                task()
            }
        }
    }

    /**
     * Every helper callback ends here, so its events depend on navigateTo having a collector.
     */
    private suspend fun updateState(target: PcMoreGameTarget) {
        _navigateTo.emit(target)
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the registration in init so the controller manager stops calling this
        // instance.
        controllerManager.unregisterControllerStateCallback(this)
    }

    /**
     * Only GenericDevice and RazerDevice count as attached; any other device sets false. Both
     * flows are updated so the footer and the main UI agree.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        when (controllerDevice) {
            is ControllerDevice.GenericDevice, is ControllerDevice.RazerDevice -> {
                focusedGameState.update {
                    it.copy(
                        isControllerAttached = true
                    )
                }
                viewModelState.update {
                    it.copy(
                        isControllerAttached = true
                    )
                }
            }

            else -> {
                focusedGameState.update {
                    it.copy(
                        isControllerAttached = false
                    )
                }
                viewModelState.update {
                    it.copy(
                        isControllerAttached = false
                    )
                }
            }
        }
    }

    /**
     * Carries the package last toggled with X and its new favorite value, copied one to one into
     * RefreshGameState.
     */
    data class FocusedGameFavoriteState(
        val pkg: String = "",
        val isFavorite: Boolean = false
    ) {
        fun toRefreshGameState(): RefreshGameState {
            return RefreshGameState(pkg = pkg, isFavorite = isFavorite)
        }
    }

    companion object {
        /**
         * Passed to logDuration by launchTask to label timings.
         */
        const val TAG = "PcMoreGamesViewModel"
    }
}
