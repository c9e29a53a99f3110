/*
 * Runs the manage-games screen: it keeps the game list, filter, sort and search in one state flow,
 * and the focused game's hints and launch options in a second. UI events arrive through sendAction
 * and are queued on a shared flow. One collector, started in init, handles them one at a time on
 * the IO dispatcher. Handling updates the two state flows, saves favorites and launch options
 * through the repositories and helper, and sends analytics. Screen changes go out on
 * navigateTarget. Controller attach and detach callbacks keep the hasController flag in both
 * states in step.
 */
package com.daltanor.bianca.ui.landing.managegames

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.bigdata.model.Category
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.manager.inter.IAudioHapticsManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.enums.AppType
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.repository.inter.IOverlayRepository
import com.daltanor.bianca.ui.landing.LaunchOptionViewModelHelper
import com.daltanor.bianca.ui.landing.common.ButtonHint
import com.daltanor.bianca.ui.landing.managegames.behavior.ManageGamesAction
import com.daltanor.bianca.ui.landing.managegames.model.NavigateTarget
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class ManageGamesViewModel @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    override val discoveryRepository: IDiscoveryRepository,
    override val gameDataRepository: IGameDataRepository,
    override val overlayRepository: IOverlayRepository,
    override val controllerManager: IControllerManager,
    override val audioHapticsManager: IAudioHapticsManager,
    private val analyticsManager: IAnalyticsManager,
    override val localConfig: ILocalConfigManager,
) : ViewModel(), IControllerManager.ControllerStateCallback, LaunchOptionViewModelHelper {
    /**
     * Holds the list-side state that uiState maps from; every change goes through update or
     * compareAndSet so concurrent writers do not lose each other's fields.
     */
    private val viewModelState = MutableStateFlow(ManageGamesViewModelState())
    val uiState: StateFlow<ManageGamesUiState> = viewModelState
        .map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, viewModelState.value.toUiState())

    /**
     * Holds the focused-game state apart from the list, so a focus change does not touch uiState.
     * hasController is set here at construction; viewModelState only gets it on InitUI or on a
     * controller callback.
     */
    private val focusedGameState =
        MutableStateFlow(
            FocusedGameState(
                hasController = controllerManager.attachedController !is ControllerDevice.NoDevice,
            ),
        )

    val bottomBarState: StateFlow<BottomBarState> = focusedGameState
        .map { it.toBottomBarState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, focusedGameState.value.toBottomBarState())

    val refreshGameState: StateFlow<RefreshGameState> = focusedGameState
        .map { it.toRefreshGameState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, focusedGameState.value.toRefreshGameState())

    /**
     * Has no replay, so a target emitted while nothing collects is dropped. emit suspends until
     * the collectors have taken it.
     */
    private val _navigateTarget = MutableSharedFlow<NavigateTarget>()
    val navigateTarget = _navigateTarget.asSharedFlow()

    /**
     * Has no replay or buffer, so an action emitted before the collector subscribes would be lost.
     * The handler waits for each action to finish before taking the next.
     */
    private val actionFlow = MutableSharedFlow<ManageGamesAction>()

    init {
        // UNDISPATCHED runs this coroutine at once up to collect, so the subscription exists
        // before the constructor returns and before any sendAction can emit.
        viewModelScope.launch(ioDispatcher, start = CoroutineStart.UNDISPATCHED) {
            actionFlow.collect { handle(it) }
        }

        // The matching unregister is in onCleared.
        controllerManager.registerControllerStateCallback(this)
    }

    /**
     * Loads every app, then fetches all their launch options in one call and attaches them to the
     * GameData objects in place. A package missing from the map gets a null launchOption.
     */
    private suspend fun getAllApps(): List<GameData> {
        val games = gameDataRepository.fetchGameData(AppType.ALL, null)
        val launchOptionMap = getLaunchOptions(*games.map { it.packageName }.toTypedArray())
        games.forEach { it.launchOption = launchOptionMap[it.packageName] }
        return games
    }

    private suspend fun handle(action: ManageGamesAction) {
        when (action) {
            is ManageGamesAction.InitUI -> {
                // update is inline and reruns its lambda if the state changed meanwhile, so
                // getAllApps may run more than once on contention.
                viewModelState.update {
                    it.copy(
                        games = getAllApps(),
                        span = action.span,
                        sortType = SettingPref.sortTypeManageGames,
                        hasController = controllerManager.attachedController !is ControllerDevice.NoDevice,
                    )
                }
            }
            is ManageGamesAction.SetupFilter -> {
                viewModelState.update { it.copy(filterType = action.filterType) }
            }
            is ManageGamesAction.SetupSort -> {
                // The sort is saved to preferences before the state changes, so the next InitUI
                // restores it.
                SettingPref.sortTypeManageGames = action.sortType
                viewModelState.update { it.copy(sortType = action.sortType) }
            }
            ManageGamesAction.Finish -> onFinish()
            is ManageGamesAction.FocusItem -> {
                // If this game is already focused, the return leaves handle without recomputing
                // hints; FocusItemWithControllerInputAction relies on this being cheap.
                if (focusedGameState.value.pkg == action.game.packageName) return
                val (hint, option) = action.game.getButtonHintAndLaunchOption()
                focusedGameState.update {
                    it.copy(
                        pkg = action.game.packageName,
                        isFavorite = action.game.isFavorite,
                        isAutoControllerInputModeEnabled = option.withAutoControllerInputMode,
                        isOverlayEnabled = option.withOverlay,
                        isHapticEnabled = option.withHaptics,
                        buttonHint = hint,
                    )
                }
            }
            is ManageGamesAction.ControllerInputAction -> {
                when (action.input) {
                    ControllerInput.UP,
                    ControllerInput.RIGHT,
                    ControllerInput.DOWN,
                    ControllerInput.LEFT,
                    -> viewModelState.value.handleInput(action.input)
                    ControllerInput.A -> {
                        val focused = focusedGameState.value
                        // A matching game is needed; if no item has been focused or the list has
                        // not loaded, nothing launches.
                        val game = viewModelState.value.games?.find { it.packageName == focused.pkg }
                        if (game != null) {
                            gameDataRepository.markLaunchGame(focused.pkg)
                            analyticsManager.send(AnalyticsEvent.GamePlay(focused.pkg, Category.Others))
                            // The launch option is read fresh from the helper rather than from the
                            // cached GameData.
                            val launchOption = getLaunchOption(focused.pkg)
                            _navigateTarget.emit(NavigateTarget.Game(focused.pkg, launchOption))
                            // The list is reloaded after markLaunchGame so its order reflects the
                            // new launch. The compareAndSet loop retries with a fresh fetch if
                            // another writer, such as onControllerChanged, changed the state in
                            // between, so that write is kept.
                            if (viewModelState.value.sortType == SortType.RECENTLY) {
                                // make sure the one on top to be most recently opened for recently sort
                                while (true) {
                                    val oldState = viewModelState.value
                                    val newState = oldState.copy(games = getAllApps())
                                    if (viewModelState.compareAndSet(oldState, newState)) break
                                }
                            }
                        } else {
                            debugToast("Game not found")
                        }
                    }
                    ControllerInput.X -> {
                        // focused is captured before the update, so both the focused state and the
                        // game are set to the negation of the old value. For example, false
                        // becomes true, GameFav is sent and setFavorite(pkg, true) runs. The
                        // focused state flips even when the game is not found.
                        val focused = focusedGameState.value
                        focusedGameState.update { it.copy(isFavorite = !focused.isFavorite) }
                        val game = viewModelState.value.games?.find { it.packageName == focused.pkg }
                        if (game != null) {
                            // The GameData in the current list is changed in place; viewModelState
                            // gets no new value for it.
                            game.isFavorite = !focused.isFavorite
                            if (game.isFavorite) {
                                Timber.i("App: ${game.name} is saved.")
                                analyticsManager.send(AnalyticsEvent.GameFav(game.packageName))
                            } else {
                                analyticsManager.send(AnalyticsEvent.GameUnfav(game.packageName))
                            }
                            gameDataRepository.setFavorite(game.packageName, game.isFavorite)
                        }
                    }
                    ControllerInput.Y -> {
                        val focused = focusedGameState.value
                        val game = viewModelState.value.games?.find { it.packageName == focused.pkg }
                        // With no matching game, ButtonHint.Empty is used, which makes the toggle
                        // path below do nothing.
                        val (hint, launchOption) =
                            game?.getButtonHintAndLaunchOption()
                                ?: (ButtonHint.Empty to LaunchOption().withNone())
                        // Options hints open a selection screen. It gets the game's selectable
                        // values, its current option and a follow-up action that would focus the
                        // game and press A.
                        if (hint is ButtonHint.Options) {
                            _navigateTarget.emit(
                                NavigateTarget.SelectLaunchOption(
                                    focused.pkg,
                                    game,
                                    if (game != null) ManageGamesAction.FocusItemWithControllerInputAction(game, ControllerInput.A) else null,
                                    hint.selectableValues,
                                    launchOption,
                                ),
                            )
                            analyticsManager.send(AnalyticsEvent.LaunchOptionsClicked(focused.pkg))
                        } else {
                            // Any other hint flips the single option it names.
                            handleLaunchOptionToggle(
                                buttonHint = hint,
                                pkgName = focused.pkg,
                                gameData = game,
                                launchOption = launchOption,
                            )
                        }
                    }
                    ControllerInput.B -> onFinish()
                    else -> return // no-op
                }
            }
            is ManageGamesAction.FocusItemWithControllerInputAction -> {
                // The focus step runs first so the input acts on this game's package; if the game
                // is already focused, it returns early and changes nothing.
                handle(ManageGamesAction.FocusItem(action.game))
                handle(ManageGamesAction.ControllerInputAction(action.input))
            }
            is ManageGamesAction.StartQuery -> {
                viewModelState.update { it.copy(searchText = action.queryText) }
            }
            is ManageGamesAction.OnSelectLaunchOption -> {
                val game = viewModelState.value.games?.find { it.packageName == action.packageName }
                // The current option is read fresh so the copy below keeps the other flags;
                // action.value is applied as an explicit value, not a toggle.
                val launchOption = getLaunchOption(action.packageName)
                handleLaunchOption(action.buttonHint, action.packageName, game, launchOption, action.value)
            }
            else -> {} // no-op
        }
    }

    /**
     * Each branch keeps four things in step: the cached GameData option, the focused-state flag,
     * the saved setting and an analytics event.
     */
    private suspend fun handleLaunchOption(
        buttonHint: ButtonHint,
        pkgName: String,
        gameData: GameData?,
        launchOption: LaunchOption,
        isEnabled: Boolean,
    ) {
        when (buttonHint) {
            is ButtonHint.AutoControllerInputMode -> {
                gameData?.launchOption = launchOption.copy(withAutoControllerInputMode = isEnabled)
                focusedGameState.update { it.copy(isAutoControllerInputModeEnabled = isEnabled) }
                writeAutoControllerInputModeEnabled(pkgName, isEnabled)
                analyticsManager.send(AnalyticsEvent.AutoXInputModeLandingToggle(pkgName, isEnabled))
            }
            is ButtonHint.VirtualController -> {
                gameData?.launchOption = launchOption.copy(withOverlay = isEnabled)
                focusedGameState.update { it.copy(isOverlayEnabled = isEnabled) }
                writeOverlayEnabled(pkgName, isEnabled)
                analyticsManager.send(AnalyticsEvent.VirtualControllerToggled(pkgName, isEnabled))
            }
            is ButtonHint.AudioHaptics -> {
                // One hint drives both haptics targets, controller and wireless device, with the
                // same value.
                gameData?.launchOption = launchOption.copy(withHapticsOnController = isEnabled, withHapticsOnWirelessDevice = isEnabled)
                focusedGameState.update { it.copy(isHapticEnabled = isEnabled) }
                writeAudioHapticsEnabled(pkgName, isEnabled)
                analyticsManager.send(AnalyticsEvent.AudioHapticsToggled(isEnabled))
            }
            is ButtonHint.NoLaunchOption -> {
                gameData?.launchOption = launchOption.withNone()
                // None clears all three flags at once; isEnabled is not used here.
                focusedGameState.update { it.copy(isAutoControllerInputModeEnabled = false, isOverlayEnabled = false, isHapticEnabled = false) }
                writeOverlayEnabled(pkgName, false)
                writeAudioHapticsEnabled(pkgName, false)
                writeAutoControllerInputModeEnabled(pkgName, false)
                analyticsManager.send(AnalyticsEvent.NoneSelected(pkgName))
            }
            is ButtonHint.Empty -> {}
            else -> {
                // Hints that are not toggles only raise a debug toast.
                debugToast("${buttonHint::class.java.simpleName} shouldn't be a toggle")
            }
        }
    }

    private suspend fun handleLaunchOptionToggle(
        buttonHint: ButtonHint,
        pkgName: String,
        gameData: GameData?,
        launchOption: LaunchOption,
    ) {
        // Works out the new value by inverting the current one. For example, withOverlay true
        // gives false, so the overlay is turned off. Hints other than the three toggles get false,
        // which the NoLaunchOption and Empty branches ignore.
        val isEnabled = when (buttonHint) {
            is ButtonHint.AutoControllerInputMode -> !launchOption.withAutoControllerInputMode
            is ButtonHint.VirtualController -> !launchOption.withOverlay
            is ButtonHint.AudioHaptics -> !launchOption.withHaptics
            else -> false
        }
        handleLaunchOption(
            buttonHint = buttonHint,
            pkgName = pkgName,
            gameData = gameData,
            launchOption = launchOption,
            isEnabled = isEnabled,
        )
    }

    private suspend fun onFinish() {
        _navigateTarget.emit(NavigateTarget.Finish)
    }

    /**
     * Called by the controller manager, registered in init. Both states are updated so bottom bar
     * and list agree. A generic device also clears the focused buttonHint, while a Razer device
     * keeps it.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        when (controllerDevice) {
            is ControllerDevice.NoDevice -> {
                focusedGameState.update { it.copy(hasController = false) }
                viewModelState.update { it.copy(hasController = false) }
            }
            is ControllerDevice.GenericDevice -> {
                focusedGameState.update { it.copy(buttonHint = null, hasController = true) }
                viewModelState.update { it.copy(hasController = true) }
            }
            is ControllerDevice.RazerDevice -> {
                focusedGameState.update { it.copy(hasController = true) }
                viewModelState.update { it.copy(hasController = true) }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the callback registered in init so the manager stops calling a cleared
        // ViewModel.
        controllerManager.unregisterControllerStateCallback(this)
    }

    fun sendAction(action: ManageGamesAction) {
        // Returns at once to the UI caller. The emit may suspend in its own coroutine until the
        // collector is free, and launch order does not fix the order in which queued actions are
        // handled.
        viewModelScope.launch(ioDispatcher) { actionFlow.emit(action) }
    }
}
