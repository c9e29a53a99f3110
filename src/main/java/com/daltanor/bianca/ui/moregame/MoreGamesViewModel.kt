/*
 * Drives a screen that lists the games of one genre or playlist. It takes actions from the UI and
 * controller-connection callbacks from the controller manager. Every action passes through
 * sendAction into a shared flow that one coroutine, started in init, hands to handle. That handler
 * updates three private state flows (the list, the focused game for the bottom bar, and the last
 * favorite toggle) and emits one-off navigation targets. The public uiState, bottomBarState and
 * refreshGameState mirror those flows. On load, favorite flags are looked up only for Xbox
 * entries, and a failed load finishes the screen.
 */
package com.daltanor.bianca.ui.moregame

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.common.successOr
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.common.ui.webview.isPlayStoreUrl
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.model.CategoryOfGames
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.database.entities.Category
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.UserApp
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.ui.landing.managegames.RefreshGameState
import com.daltanor.bianca.ui.moregame.behavior.MoreGamesAction
import com.daltanor.bianca.ui.moregame.behavior.MoreGamesAction.ClickGame
import com.daltanor.bianca.ui.moregame.behavior.MoreGamesAction.ControllerAction
import com.daltanor.bianca.ui.moregame.behavior.MoreGamesAction.FocusedItem
import com.daltanor.bianca.ui.moregame.behavior.MoreGamesAction.InitGenreUI
import com.daltanor.bianca.ui.moregame.behavior.MoreGamesAction.InitPlaylistUI
import com.daltanor.bianca.ui.moregame.behavior.MoreGamesAction.SetupSort
import com.daltanor.bianca.ui.moregame.behavior.MoreGamesAction.StartQuery
import com.daltanor.bianca.ui.moregame.model.GameItem
import com.daltanor.bianca.ui.moregame.model.NavigateTarget
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MoreGamesViewModel(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val repository: IDiscoveryRepository,
    private val controllerManager: IControllerManager,
    private val deviceGameRepository: IGameDataRepository
) : ViewModel(), IControllerManager.ControllerStateCallback {
    /**
     * The list state, which uiState derives from through toUiState.
     */
    private val viewModelState = MutableStateFlow(MoreGamesViewModelState())
    /**
     * The starting controller flag comes from the device attached at construction time, and
     * onControllerChanged keeps it current afterwards.
     */
    private val focusedGameState =
        MutableStateFlow(FocusedGameState(controllerConnected = controllerManager.attachedController != ControllerDevice.NoDevice))
    /**
     * Starts with an empty package and false, and changes only when X toggles a favorite.
     */
    private val focusedFavoriteGameState =
        MutableStateFlow(FocusedGameFavoriteState())

    /**
     * Eagerly starts mapping in viewModelScope at once, and the initial value is computed from the
     * current state, so value is readable before the first emission.
     */
    val uiState = viewModelState
        .map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, viewModelState.value.toUiState())

    val bottomBarState = focusedGameState
        .map { it.toBottomBarState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, focusedGameState.value.toBottomBarState())

    val refreshGameState = focusedFavoriteGameState
        .map { it.toRefreshGameState() }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            focusedFavoriteGameState.value.toRefreshGameState()
        )


    /**
     * This flow has no replay and no buffer, so emit suspends until the collector started in init
     * takes the action.
     */
    private val actionFlow = MutableSharedFlow<MoreGamesAction>()
    /**
     * This flow has no replay, so a target emitted while no one collects navigateTo is dropped.
     */
    private val _navigateTo = MutableSharedFlow<NavigateTarget>()
    val navigateTo = _navigateTo.asSharedFlow()

    /**
     * The collector is started before the callback is registered, so it is already subscribed when
     * the first action arrives.
     */
    init {
        collectAction()
        controllerManager.registerControllerStateCallback(this)
    }

    private fun collectAction() {
        // UNDISPATCHED runs the block in the calling thread up to its first suspension inside
        // collect, so the subscription exists by the time init returns.
        viewModelScope.launch(ioDispatcher, start = CoroutineStart.UNDISPATCHED) {
            actionFlow.collect { handle(it) }
        }
    }

    fun sendAction(action: MoreGamesAction) {
        // Each action is emitted from its own coroutine on the IO dispatcher, started in the
        // caller's thread, so actions sent in quick succession reach the collector in call order.
        viewModelScope.launch(ioDispatcher, start = CoroutineStart.UNDISPATCHED) {
            actionFlow.emit(action)
        }
    }

    /**
     * Actions are handled one at a time in the collector, so a slow fetch delays every action sent
     * after it.
     */
    private suspend fun handle(action: MoreGamesAction) {
        when (action) {
            is StartQuery -> {
                // Only the text is stored, and no fetch is started here.
                viewModelState.update { it.copy(queryText = action.queryText) }
            }


            is InitGenreUI -> {
                // The sort order is read from the preference, so the last sort chosen through
                // SetupSort applies when the screen loads.
                fetchGenreGames(action.id, action.span, SettingPref.sortTypeMoreGames)
            }

            is InitPlaylistUI -> {
                fetchPlaylistGames(action.id, action.span, SettingPref.sortTypeMoreGames)
            }

            is ClickGame -> {
                val game = action.game
                // The Xbox flag is checked first, so an Xbox game with a Play Store URL still goes
                // to XboxWeb. The launch is recorded before the target is emitted.
                val target = if (game.isXboxGame) {
                    deviceGameRepository.markLaunchGame(game.pkgName)
                    NavigateTarget.XboxWeb(game.url)
                } else if (game.url.isPlayStoreUrl()) {
                    NavigateTarget.Game(game)
                } else {
                    NavigateTarget.Web(game.url)
                }
                _navigateTo.emit(target)
            }

            is FocusedItem -> {
                focusedGameState.update {
                    it.copy(
                        pkgName = action.item.game.pkgName,
                        isFavorite = action.item.isFavorite,
                        isXboxGame = action.item.game.isXboxGame
                    )
                }
            }

            is ControllerAction -> {
                // Goes to the ControllerInput overload below.
                handle(action.input)
            }

            is SetupSort -> {
                SettingPref.sortTypeMoreGames = action.sortType
                viewModelState.update { it.copy(sortType = action.sortType) }
            }
        }
    }

    private suspend fun handle(input: ControllerInput) {
        when (input) {
            // Directional keys are passed to handleInput on the current state value rather than
            // through update.
            ControllerInput.UP, ControllerInput.DOWN, ControllerInput.LEFT, ControllerInput.RIGHT -> viewModelState.value.handleInput(input)

            // Nothing happens when no focused node is clickable. Otherwise handleAClick reuses the
            // ClickGame path.
            ControllerInput.A -> viewModelState.value.focusedNodeIfClickable?.let {
                handleAClick(it)
            }

            ControllerInput.B -> _navigateTo.emit(NavigateTarget.Finish)

            // X toggles the favorite flag of the focused game
            ControllerInput.X -> {
                // The pre-toggle value is captured, so both updates below and the saved flag all
                // use the same result. For example, isFavorite false makes all three true.
                val current = focusedGameState.value
                focusedGameState.update {
                    it.copy(
                        isFavorite = it.isFavorite.not()
                    )
                }
                focusedFavoriteGameState.update {
                    it.copy(
                        pkg = current.pkgName,
                        isFavorite = current.isFavorite.not()
                    )
                }
                // The matching item is changed in place and saved through setFavorite, and no new
                // list state is emitted. If games is null or no item matches, nothing is saved.
                viewModelState.value.games?.find { it.game.pkgName == current.pkgName }?.apply {
                    isFavorite =
                        current.isFavorite.not()
                    deviceGameRepository.setFavorite(current.pkgName, isFavorite)
                }
            }

            else -> Unit
        }
    }

    /**
     * Focusable nodes other than GameItem are ignored.
     */
    private suspend fun handleAClick(node: FocusableNode) {
        if (node is GameItem) {
            handle(ClickGame(node.game))
        }
    }

    /**
     * The pair holds the favorite user apps among the Xbox entries first and the whole category
     * second. successOr(null) turns a non-success result into null, which finishes the screen.
     */
    private suspend fun fetchGenreGames(id: String, span: Int, sortType: SortType) {
        val xBoxGames = repository
            .getGenreGames(id, sortType)
            .successOr(null)
            ?.let { result ->
                val xBoxGames = result.games.filter { it.isXboxGame }
                getFavUserXboxGames(xBoxGames) to result
            }
        if (xBoxGames == null) {
            _navigateTo.emit(NavigateTarget.Finish)
        } else {
            transfer(xBoxGames.second, span, sortType, xBoxGames.first)
        }
    }

    /**
     * Same flow as fetchGenreGames, but for a playlist.
     */
    private suspend fun fetchPlaylistGames(id: String, span: Int, sortType: SortType) {
        val xBoxGames = repository
            .getPlaylistGames(id, sortType)
            .successOr(null)
            ?.let { result ->
                val xBoxGames = result.games.filter { it.isXboxGame }
                getFavUserXboxGames(xBoxGames) to result
            }
        if (xBoxGames == null) {
            _navigateTo.emit(NavigateTarget.Finish)
        } else {
            transfer(xBoxGames.second, span, sortType, xBoxGames.first)
        }
    }

    /**
     * Duplicate packages collapse in the set, and only apps whose isFavorite is true are returned
     * from the fetched map.
     */
    private suspend fun getFavUserXboxGames(
        xBoxGames: List<DiscoveryGame>
    ): List<UserApp> {
        val pkgNames = xBoxGames.map { it.pkgName }.toSet()
        val userGames = deviceGameRepository.fetchUserApps(pkgNames)
        return userGames.values.filter { it.isFavorite }
    }

    /**
     * Every game in the category becomes a GameItem, marked favorite only when its package is in
     * favPkgNames. Since that set is built only from Xbox entries, a non-Xbox game always starts
     * unmarked.
     */
    private fun <T : Category> transfer(
        games: CategoryOfGames<T>,
        span: Int,
        sortType: SortType,
        favXboxGames: List<UserApp>
    ) {
        val favPkgNames = favXboxGames.map { it.packageName }.toSet()
        val genreItems = games.games.map {
            GameItem(it, favPkgNames.contains(it.pkgName))
        }
        viewModelState.update {
            it.copy(
                categoryTitle = games.categoryTitle,
                games = genreItems,
                span = span,
                sortType = sortType,
                controllerConnected = controllerManager.attachedController !is ControllerDevice.NoDevice
            )
        }
    }


    /**
     * Unregistering stops the controller manager from calling back into a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        controllerManager.unregisterControllerStateCallback(this)
    }

    /**
     * Only Generic and Razer devices count as connected, and any other device sets false. Both
     * flows are updated so the list and the bottom bar agree.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        when (controllerDevice) {
            is ControllerDevice.GenericDevice, is ControllerDevice.RazerDevice -> {
                focusedGameState.update { it.copy(controllerConnected = true) }
                viewModelState.update { it.copy(controllerConnected = true) }
            }

            else -> {
                focusedGameState.update { it.copy(controllerConnected = false) }
                viewModelState.update { it.copy(controllerConnected = false) }
            }
        }
    }

    /**
     * Holds the package and flag of the last X toggle, and refreshGameState exposes it as a
     * RefreshGameState.
     */
    data class FocusedGameFavoriteState(
        val pkg: String = "",
        val isFavorite: Boolean = false,
    ) {
        fun toRefreshGameState() : RefreshGameState {
            return RefreshGameState(
                pkg,
                isFavorite
            )
        }
    }
}
