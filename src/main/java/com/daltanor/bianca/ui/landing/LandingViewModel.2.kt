package com.daltanor.bianca.ui.landing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.di.DefaultDispatcher
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.error.asException
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.manager.ICloudMessagingManager
import com.daltanor.bianca.manager.inter.IAudioHapticsManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.NeuronStreamOptions
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.remoteconfig.PcAppMessage
import com.daltanor.bianca.neuron.IStreamingManager
import com.daltanor.bianca.neuron.api.INeuronMediaManager
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.overlay.IOverlayHud
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository
import com.daltanor.bianca.repository.inter.IOverlayRepository
import com.daltanor.bianca.repository.inter.IPermissionRepository
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget
import com.daltanor.bianca.ui.landing.model.LandingTree
import com.daltanor.bianca.ui.landing.model.NeuronAction
import com.daltanor.bianca.ui.neuron.NeuronLaunchPcAppHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LandingViewModel(
    @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @param:DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
    @param:UnexpectedExceptionHandler private val onUnexpectedError: CoroutineExceptionHandler,
    override val discoveryRepository: IDiscoveryRepository,
    override val gameDataRepository: IGameDataRepository,
    val permissionRepository: IPermissionRepository,
    val overlayRepository: IOverlayRepository,
    private val discoveryComputerRepository: IDiscoveryComputerRepository,
    val neuronMediaManager: INeuronMediaManager,
    val localConfig: ILocalConfigManager,
    override val controllerManager: IControllerManager,
    override val audioHapticsManager: IAudioHapticsManager,
    private val analyticsManager: IAnalyticsManager,
    private val streamingManager: IStreamingManager,
    private val overlayHud: IOverlayHud,
    private val appInstallRepository: IAppInstallRepository,
    val razerIdManager: IRazerIdManager,
    val neuronStreamSettingRepository: INeuronStreamSettingRepository,
    val messagingManager: ICloudMessagingManager,
) : ViewModel(),
    LaunchOptionViewModelHelper,
    IControllerManager.ControllerStateCallback {
    private lateinit var tree: LandingTree

    private val appContext = BiancaApplication.appContext

    private val fetchLandingPageMutex = Mutex()
    private val landingPageMutex = Mutex()
    private val wakeOnLanMutex = Mutex()
    /**
     * With no replay or buffer, emit suspends until every current subscriber has taken the value.
     * A value emitted while nobody collects is dropped.
     */
    private val controllerActionFlow = MutableSharedFlow<Any>()
    private val defaultActionFlow = MutableSharedFlow<Any>()

    private val _itemStateFlow = MutableSharedFlow<Any>()
    val itemStateFlow = _itemStateFlow.asSharedFlow()

    /**
     * States emitted before the UI starts collecting are lost, because nothing is replayed.
     */
    private val _stateFlow = MutableSharedFlow<Any>()
    val stateFlow = _stateFlow.asSharedFlow()

    private var currentCreationState =
        LandingPageCreationState.empty

    /**
     * The review prompt is shown through a navigation state, not directly.
     */
    private val reviewHelper = object : ReviewHelper(this) {
        override suspend fun doShowReview() {
            updateState(LandingState.NavigateTo(LandingTarget.ShowReview))
        }
    }

    /**
     * Built on first use and then reused for the life of the ViewModel.
     */
    private val emptyLandingPage by lazy { createEmptyLandingPage() }

    /**
     * focusLandingPage runs once, when the tree is first created.
     */
    private val emptyLandingTree by lazy {
        createTree(emptyLandingPage, false).apply {
            focusLandingPage()
        }
    }

    init {
        // Build the empty tree eagerly
        emptyLandingTree
        collectAction()

        // collect suspends until viewModelScope is cancelled, so each source needs its own launch.
        viewModelScope.launch(ioDispatcher) {
            // Apply the current visibility before collecting later changes
            reviewHelper.onAppVisibilityChanged(BiancaApplication.inForeground)
            BiancaApplication.foregroundFlow.collect(FlowCollector {
                reviewHelper.onAppVisibilityChanged(it)
            })
        }

        viewModelScope.launch(ioDispatcher) {
            appInstallRepository.packageEventFlow.collect(FlowCollector {
                handleNewEvent(it)
            })
        }

        viewModelScope.launch(ioDispatcher) {
            appInstallRepository.trackingFlow.collect(
                FlowCollector {
                    regenerateTree()
                }
            )
        }

        var reloadJob: Job? = null
        val computerStateMutex = Mutex()

        viewModelScope.launch(ioDispatcher) {
            combine(
                streamingManager.onSyncCompletedFlow,
                discoveryComputerRepository.onlineComputerDetailsList,
                discoveryComputerRepository.pairedComputerDetailsFlow,
                discoveryComputerRepository.pcAppStateFlow,
            ) { a, b, c, d ->
                val parameter = ComputerStateParameter(
                    onSyncCompletedFlow = a,
                    onlineComputerDetailsList = b,
                    pairedComputerDetailsFlow = c,
                    pcAppStateFlow = d,
                )
                parameter
            }.collect(FlowCollector { parameter ->

                if (!parameter.onSyncCompletedFlow.onReceiveServerInfo) return@FlowCollector

                // The rediscovery collector takes the same lock, so the two collectors never
                // interleave their changes to reloadJob and the states they emit.
                computerStateMutex.withLock {
                    // With no computer online, all Neuron state is cleared and the step returns
                    // before reloadJob is touched, so a running reload is left as it is.
                    if (parameter.onlineComputerDetailsList.isEmpty()) {
                        updateState(LandingState.NeuronState.ClearAll)
                        return@FlowCollector
                    }

                    val computer = parameter.currentComputer
                    val appState = parameter.appState

                    // Wait for the previous reload to finish cancelling before any new fetch
                    // starts, so two landing-page loads never overlap. reloadJob is shared with
                    // the rediscovery collector below and is only replaced while
                    // computerStateMutex is held.
                    reloadJob?.cancelAndJoin()

                    when {

                        // Without an app state, the Neuron state is cleared before the reload
                        // starts, and focus moves to the menu after it.
                        appState == null -> {
                            updateState(LandingState.NeuronState.ClearNeuron)

                            reloadJob = fetchLandingPageForComputer(computer)

                            updateState(LandingState.NeuronState.ForceFocusMenu)
                        }

                        // The WaitUserPick state is only emitted when stream options can be built
                        // from the discovered game. ChangeNeuronState follows either way.
                        appState.neuronState != NeuronState.Discovering -> {
                            appState.neuron?.discoveryGame?.toNeuronStreamOptions(
                                computer,
                                appState,
                                appState.neuron?.streamType
                            )?.let {
                                updateState(
                                    LandingState.NeuronState.WaitUserPick(
                                        computer,
                                        appState,
                                        it
                                    )
                                )
                            }
                                ?: {
                                    reloadJob = fetchLandingPageForComputer(computer)
                                }
                            updateState(
                                LandingState.NeuronState.ChangeNeuronState(
                                    computer,
                                    appState,
                                    appState.neuronState
                                )
                            )
                        }

                        // Same account: only the reload, with no pairing session.
                        computer.sameRazerIdWithCurrentAccount-> {
                            reloadJob = fetchLandingPageForComputer(computer)
                        }

                        else -> {
                            // Otherwise the reload starts first, then the pairing session is
                            // entered.
                            reloadJob = fetchLandingPageForComputer(computer)

                            updateState(LandingState.NeuronState.EnterPairingSession)
                        }
                    }
                }
            })
        }

        viewModelScope.launch(ioDispatcher) {
            discoveryComputerRepository.rediscovering.combine(
                discoveryComputerRepository.computerFound
            ) { rediscovering, computerFound ->
                rediscovering to computerFound
            }.collect(
                FlowCollector { (isRediscovering, isComputerFound) ->
                    computerStateMutex.withLock {
                        // Rediscovering takes precedence over computerFound. When neither flag is
                        // set, the page reloads without a computer. A found computer is left to
                        // the computer-state collector.
                        if (isRediscovering) {
                            updateState(LandingState.NeuronState.Rediscovering)
                        } else if (!isComputerFound) {
                            reloadJob?.cancelAndJoin()
                            reloadJob = fetchLandingPage()
                        }
                    }
                }
            )
        }

        // This runs on viewModelScope's default Main dispatcher, not ioDispatcher. A change to any
        // of the three values rebuilds the tree, with one event carrying all of them.
        viewModelScope.launch {
            combine(
                audioHapticsManager.isGlobalAudioHapticsVisibleFlow(),
                audioHapticsManager.isAudioHapticsActiveFlow(),
                audioHapticsManager.connectedHapticAudioDevicesFlow
            ) { isGlobalAudioHapticsVisible, isAudioHapticsActive, connectedDevices ->
                Triple(isGlobalAudioHapticsVisible, isAudioHapticsActive, connectedDevices)
            }.collect(
                FlowCollector { (visible, enable, devices) ->
                    regenerateTree(LandingEvent.AudioHapticsEvent(visible, enable, devices))
                }
            )
        }

        // Registered after every collector has been launched.
        controllerManager.registerControllerStateCallback(this)
    }

    /**
     * This is initialized after the init block, in declaration order. Its callbacks are turned
     * into landing states on stateFlow.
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

        // The tag lets a later hideLoading with the same tag pair with this call.
        override suspend fun showLoading(tag: String) {
            updateState(LandingState.NavigateTo(LandingTarget.ShowLoading(tag)))
        }

        override suspend fun hideLoading(tag: String) {
            updateState(LandingState.NavigateTo(LandingTarget.HideLoading(tag)))
        }

        override suspend fun showError(e: Throwable) {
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

        override suspend fun navigateToNeuronSetup(neuronAction: NeuronAction, pcApp: PcApp?) {
            updateState(
                LandingState.NavigateTo(
                    LandingTarget.NeuronSetup(
                        NeuronAction.InstallNeuron,
                        pcApp
                    )
                )
            )
        }

        override suspend fun navigateToPcAppMessage(pcApp: PcApp, pcAppMesage: PcAppMessage) {
            updateState(LandingState.ShowPcAppMessage(pcApp, pcAppMesage))
        }
    }

    companion object

}
