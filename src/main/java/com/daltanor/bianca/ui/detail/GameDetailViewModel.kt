/*
 * Drives a game detail screen by turning actions sent from the UI into state changes and one-shot
 * navigation events. Actions go into an unbounded channel and a single coroutine on the IO
 * dispatcher handles them one by one. A mutable state flow is mapped into the exposed UI state,
 * and navigation targets go out through a shared flow. Controller attach and detach callbacks
 * update the state, and install progress comes from an install helper. An InitUi action must be
 * handled before the gallery or focus actions have anything to work on.
 */
package com.daltanor.bianca.ui.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.successOr
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.analytics.AnalyticsEvent.GooglePlayStore
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.ControllerDevice.NoDevice
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.ui.appinstall.AppInstallViewModelHelper
import com.daltanor.bianca.ui.detail.GameDetailUiState.HasDetail
import com.daltanor.bianca.ui.detail.GameDetailUiState.NoDetail
import com.daltanor.bianca.ui.detail.model.GameDetail
import com.daltanor.bianca.ui.detail.model.GameDetailAction
import com.daltanor.bianca.ui.detail.model.GameDetailAction.ClickBack
import com.daltanor.bianca.ui.detail.model.GameDetailAction.ClickItem
import com.daltanor.bianca.ui.detail.model.GameDetailAction.ControllerInputAction
import com.daltanor.bianca.ui.detail.model.GameDetailAction.FocusPreview
import com.daltanor.bianca.ui.detail.model.GameDetailAction.FullScreenVideoMode
import com.daltanor.bianca.ui.detail.model.GameDetailAction.InitUi
import com.daltanor.bianca.ui.detail.model.GameDetailAction.MoveToPreview
import com.daltanor.bianca.ui.detail.model.GameGallery
import com.daltanor.bianca.ui.detail.model.NavigateTarget
import com.daltanor.bianca.ui.detail.model.NavigateTarget.ExitFullScreen
import com.daltanor.bianca.ui.detail.model.NavigateTarget.Finish
import com.daltanor.bianca.ui.detail.model.NavigateTarget.GooglePlay
import com.daltanor.bianca.ui.detail.model.NavigateTarget.Scroll
import com.daltanor.bianca.ui.detail.model.NavigateTarget.YoutubeFullscreenVideo
import com.daltanor.bianca.ui.detail.model.Preview
import com.daltanor.bianca.util.isAppInstalled
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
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
 * Registers itself as a controller callback in init and unregisters in onCleared, so each instance
 * stays registered only for its lifetime.
 */
class GameDetailViewModel(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val gameDiscoveryRepository: IDiscoveryRepository,
    private val gameDataRepository: IGameDataRepository,
    private val controllerManager: IControllerManager,
    private val analyticsManager: IAnalyticsManager,
    private val appInstallRepository: IAppInstallRepository,
) : ViewModel(), IControllerManager.ControllerStateCallback {

    /**
     * Although lazy, this is created during construction because the uiState initializer reads it.
     * hasController starts from whatever controller is attached at that moment.
     */
    private val viewModelState by lazy {
        MutableStateFlow(
            GameDetailViewModelState(
                hasController = controllerManager.attachedController !is NoDevice
            )
        )
    }

    /**
     * There is no replay or buffer, so an event emitted while nobody collects is dropped, and emit
     * suspends until the current collectors take it.
     */
    private val _navigateTarget: MutableSharedFlow<NavigateTarget> = MutableSharedFlow()
    /**
     * Set only once a Google Play URI has parsed and been emitted. The helper below reads it
     * through its override.
     */
    private var didRedirectToGooglePlay: Boolean = false

    /**
     * finishView always asks the screen to finish with true.
     */
    val appInstallHelper: AppInstallViewModelHelper by lazy {
        object : AppInstallViewModelHelper(viewModelScope, appInstallRepository, true, false) {
            override suspend fun finishView() {
                _navigateTarget.emit(Finish(true))
            }

            override val didRedirectToGooglePlay: Boolean
                get() = this@GameDetailViewModel.didRedirectToGooglePlay
        }
    }

    /**
     * Kept outside the state flow, so a new gallery only reaches uiState on the next
     * viewModelState update. initUi assigns it before that update for this reason.
     */
    private var gameGallery: GameGallery = GameGallery.empty

    val installProgress get() = appInstallHelper.installProgress

    /**
     * Starts eagerly so uiState always holds a value. The initial value is computed from the state
     * as it is at construction.
     */
    val uiState = viewModelState
        .map { state -> toUiState(state) }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            toUiState(viewModelState.value),
        )

    val navigateTarget: SharedFlow<NavigateTarget> = _navigateTarget.asSharedFlow()

    /**
     * Actions are handled one at a time, in the order sent, because the receiving loop runs handle
     * sequentially. Actions sent before the loop starts wait in the channel.
     */
    private val actionFlow = Channel<GameDetailAction>(Channel.UNLIMITED)

    /**
     * The action loop starts before the callback is registered, so actions sent from then on are
     * queued and processed in order.
     */
    init {
        collectAction()
        controllerManager.registerControllerStateCallback(this)
    }

    override fun onCleared() {
        super.onCleared()
        controllerManager.unregisterControllerStateCallback(this)
        appInstallHelper.onCleared()
    }

    /**
     * Anything other than NoDevice counts as having a controller.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        viewModelState.update {
            it.copy(hasController = controllerDevice != NoDevice)
        }
    }

    fun sendAction(action: GameDetailAction) {
        // The channel is unlimited, so the send is not refused for lack of space, and the result
        // is ignored.
        actionFlow.trySend(action)
    }

    private fun collectAction() {
        // The loop runs until viewModelScope is cancelled. Because handle is awaited, a slow
        // action delays the ones behind it.
        viewModelScope.launch(ioDispatcher) {
            for (action in actionFlow) {
                handle(action)
            }
        }
    }

    /**
     * The video preview, when there is a non-empty videoId, comes first, followed by the images in
     * order. For example, a videoId and two image URLs give [YoutubeVideo, Image(url0, 0),
     * Image(url1, 1)]. Gallery positions are then one ahead of the image idx values.
     */
    private fun createGameGallery(detail: GameDetail): GameGallery {
        val list = mutableListOf<Preview>()
        if (detail.videoId?.isNotEmpty() == true) list += Preview.YoutubeVideo(detail.videoPreview)
        list += detail.otherImageUrls.mapIndexed { i, s -> Preview.Image(s, i) }
        return GameGallery(list)
    }

    /**
     * An out-of-range or unset focus position yields null, and nothing is emitted.
     */
    private suspend fun goToFullscreen() {
        gameGallery
            .previews
            .getOrNull(viewModelState.value.getFocusPosition())
            ?.also {
                navigateToFullscreen(it)
            }
    }

    /**
     * The package and URI branches are independent. Analytics can be sent even when the URI fails
     * to parse, and then no navigation happens.
     */
    private suspend fun goToGooglePlay() {
        viewModelState.value.apply {
            packageName?.also { packageName ->
                // Games opened in the store without being installed are remembered as viewed
                if (!BiancaApplication.appContext.isAppInstalled(packageName)) {
                    gameDataRepository.markViewedGame(packageName)
                }
                analyticsManager.send(GooglePlayStore(packageName))
            }
            googlePlayUri?.toUriOrNull()?.also { uri ->
                didRedirectToGooglePlay = true
                _navigateTarget.emit(GooglePlay(uri))
            }
        }
    }

    /**
     * The helper gets its package right away. Loading the genre and building the gallery run in a
     * separate coroutine so the action loop is not blocked, which means later actions can run
     * before the gallery exists. A failed genre lookup leaves genre null.
     */
    private suspend fun initUi(detail: GameDetail, screenHeight: Int) {
        appInstallHelper.setAppInstallPackage(detail.packageName)
        viewModelScope.launch(ioDispatcher) {
            val genre = gameDiscoveryRepository.getGenre(detail.genreId).successOr(null)
            gameGallery = createGameGallery(detail)
            viewModelState.update {
                it.copy(
                    appId = detail.appId,
                    packageName = detail.packageName,
                    appName = detail.name,
                    videoPreview = detail.videoPreview,
                    imageUrls = detail.otherImageUrls,
                    videoId = detail.videoId,
                    genre = genre,
                    googlePlayUri = detail.url,
                    screenHeight = screenHeight
                )
            }
        }
    }

    /**
     * For an image, the full image list from state goes out with the image's own idx. Nothing is
     * emitted when that list is null or empty.
     */
    private suspend fun navigateToFullscreen(item: Preview) {
        when (item) {
            is Preview.Image -> {
                viewModelState.value.imageUrls
                    ?.takeIf { it.isNotEmpty() }
                    ?.apply {
                        _navigateTarget.emit(NavigateTarget.Preview(item.idx, this))
                    }
            }

            is Preview.YoutubeVideo -> {
                _navigateTarget.emit(YoutubeFullscreenVideo)
            }
        }
    }

    /**
     * Both conditions are required, so a game with only a video and no image URLs shows NoDetail.
     */
    private fun toUiState(
        state: GameDetailViewModelState,
    ): GameDetailUiState {
        return if (state.imageUrls?.isNotEmpty() == true && gameGallery.previews.isNotEmpty()) {
            HasDetail(
                gameGallery = gameGallery,
                genre = state.genre,
                hasController = state.hasController,
            )
        } else {
            NoDetail
        }
    }

    /**
     * MoveToPreview and FocusPreview share the same handling. ClickBack passes the redirect flag
     * through the helper, so finishing reports whether Google Play was opened.
     */
    private suspend fun handle(action: GameDetailAction) {
        when (action) {
            is InitUi -> initUi(action.detail, action.height)
            is ClickItem -> navigateToFullscreen(action.preview)
            is ControllerInputAction -> handle(action.input)
            is MoveToPreview -> viewModelState.value.focusOn(action.position)
            is FocusPreview -> viewModelState.value.focusOn(action.position)
            is FullScreenVideoMode -> viewModelState.update { it.copy(isFullScreenMode = action.isFullScreen) }
            is ClickBack -> _navigateTarget.emit(Finish(appInstallHelper.didRedirectToGooglePlay))
        }
    }

    /**
     * In full-screen mode every input except B is ignored.
     */
    private suspend fun handle(input: ControllerInput) {
        val fullScreenMode = viewModelState.value.isFullScreenMode
        Timber.v("ControllerInput $input")
        when (input) {
            // UP scrolls by the negative of the same distance DOWN uses.
            ControllerInput.UP -> if (fullScreenMode.not()) _navigateTarget.emit(
                Scroll(-viewModelState.value.getScrollDistance())
            )

            ControllerInput.DOWN -> if (fullScreenMode.not()) _navigateTarget.emit(
                Scroll(viewModelState.value.getScrollDistance())
            )

            ControllerInput.LEFT,
            ControllerInput.RIGHT -> if (fullScreenMode.not()) gameGallery.navigationTo(input)

            ControllerInput.A -> if (fullScreenMode.not()) goToFullscreen()
            // In full-screen mode B leaves full screen; otherwise it finishes with Finish's
            // default argument.
            ControllerInput.B -> if (fullScreenMode) _navigateTarget.emit(ExitFullScreen)
                else _navigateTarget.emit(Finish())

            ControllerInput.Y -> if (fullScreenMode.not()) goToGooglePlay()
            else -> Unit
        }

    }
}
