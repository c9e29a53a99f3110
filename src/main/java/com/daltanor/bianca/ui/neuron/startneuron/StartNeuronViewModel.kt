/*
 * Drives a screen that lists remote computers, pairs and unpairs them, lists a computer's apps and
 * starts a stream of one. UI events enter through sendAction into a private shared flow. observe
 * collects that flow and runs each action's handle extension in its own coroutine, while other
 * collectors rebuild the computer list from online, saved and mDNS-discovered sources. Results
 * leave as a StateFlow of screen states and a shared flow of navigation targets. Long work is
 * bracketed by wrapWithLoadingState, which sets ShowLoading and then HideLoading with the same
 * tag, and the field-injected managers must be set before observe starts.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.device.interfaces.inputModeFeature
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.neuron.INeuronContentProvider
import com.daltanor.bianca.neuron.IStreamingManager
import com.daltanor.bianca.neuron.api.INeuronHost
import com.daltanor.bianca.neuron.api.INeuronMediaManager
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.neuron.discovery.DiscoveryStatus
import com.daltanor.bianca.neuron.discovery.MdnsComputer
import com.daltanor.bianca.neuron.hasNeuronPermission
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import timber.log.Timber

class StartNeuronViewModel(
    @IoDispatcher
    internal val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Has no replay or buffer, so an action emitted while no collector is subscribed is dropped;
     * only the collector started in observe reads it.
     */
    private val actionFlow = MutableSharedFlow<StartNeuronAction>()

    /**
     * Also has no replay: a target emitted while the UI is not collecting is lost, and emit waits
     * until current subscribers take it.
     */
    private val _navigateTarget = MutableSharedFlow<StartNeuronNavigateTarget>()

    /**
     * Starts as Empty; as a StateFlow it keeps only the latest state, so a slow collector may skip
     * intermediate ones such as a ShowLoading quickly followed by HideLoading.
     */
    private val _viewStateFlow = MutableStateFlow<StartNeuronState>(StartNeuronState.Empty)
    val viewStateFlow = _viewStateFlow.asStateFlow()

    val navigateTarget = _navigateTarget.asSharedFlow()

    @Inject
    lateinit var discoveryComputerRepository: IDiscoveryComputerRepository

    @Inject
    lateinit var computerDetailsSource: NexusComputerDetailsSource

    @Inject
    lateinit var streamingManager: IStreamingManager

    @Inject
    lateinit var neuronMediaManager: INeuronMediaManager

    @Inject
    lateinit var neuronContentProvider: INeuronContentProvider

    @Inject
    lateinit var controllerManager: IControllerManager

    @Inject
    lateinit var razerIdManager: IRazerIdManager

    init {
        // Posted to the main thread rather than run in place: the managers above are injected only
        // after the constructor returns, and observe reads them at once.
        viewModelScope.launch(Dispatchers.Main) { observe() }
    }

    /**
     * Returns at once; the emit runs on the IO dispatcher and suspends until the action collector
     * has taken it.
     */
    fun sendAction(action: StartNeuronAction) {
        viewModelScope.launch(ioDispatcher) {
            actionFlow.emit(action)
        }
    }

    private fun observe() {
        // Runs an action handler in its own coroutine and reports its failure
        fun doTask(task: suspend () -> Unit) {
            // Each handler runs in a separate coroutine so the collector can take the next action
            // at once; two actions may therefore run concurrently, and a failure in one is caught
            // here without cancelling the others.
            viewModelScope.launch {
                runCatching {
                    task()
                }.onFailure { e ->
                    logAndRecordException(e)

                    // Handlers that catch their own errors (pair, unpair, add) emit ShowError
                    // themselves, so this path serves the rest, such as a missing host when an app
                    // is clicked.
                    emitState(StartNeuronState.ShowError(e))
                }
            }
        }

        viewModelScope.launch {
            actionFlow.collect { action ->
                doTask {
                    when (action) {
                        is StartNeuronAction.OnCreate -> {}

                        is StartNeuronAction.OnBackClicked -> {
                            action.handle()
                        }

                        is StartNeuronAction.OnComputerActionClicked -> {
                            action.handle()
                        }

                        is StartNeuronAction.PcAppClicked -> {
                            action.handle()
                        }

                        is StartNeuronAction.OnViewPcAppsClicked -> {
                            action.handle()
                        }

                        is StartNeuronAction.OnAddPcManually -> {
                            action.handle()
                        }

                        is StartNeuronAction.SyncWithNeuron -> {
                            action.handle()
                        }
                    }
                }
            }
        }

        viewModelScope.launch {
            // combine emits only after each of the four flows has produced a value, then again on
            // any change; the sync-completed value is ignored and acts only as a trigger to
            // rebuild.
            combine(
                streamingManager.onSyncCompletedFlow,
                discoveryComputerRepository.onlineComputerDetailsList,
                computerDetailsSource.getAllFlow(),
                discoveryComputerRepository.discoveredComputersList
            ) { _, onlineComputers, savedComputers, discoveredComputers ->
                createComputerList(onlineComputers, savedComputers, discoveredComputers)
            }.collect { computers ->
                emitState(StartNeuronState.ShowComputers(computers))
            }
        }

        viewModelScope.launch {
            discoveryComputerRepository.discoveryStatusSharedFlow
                .collect { status ->
                    if (status !is DiscoveryStatus.DiscoveryInProgress) {
                        // Any status other than in-progress, such as the end of a scan, rebuilds
                        // the list from the current snapshots; the state is set directly here
                        // rather than through emitState.
                        val onlineComputers = discoveryComputerRepository.onlineComputerDetailsList.value
                        val savedComputers = computerDetailsSource.getAll()
                        val discoveredComputers = discoveryComputerRepository.discoveredComputersList.value
                        val computers = createComputerList(onlineComputers, savedComputers, discoveredComputers)

                        _viewStateFlow.value = StartNeuronState.ShowComputers(computers)
                    }
                }
        }

        viewModelScope.launch {
            streamingManager.onPairedHostReady.collect { e ->
                HostCollector(this@StartNeuronViewModel).emit(e)
                // Runs after the collector's emit returns, and names the computer from the host's
                // own details.
                emitState(StartNeuronState.ShowMessage(getStringExt(R.string.paired_with_x, e.computerDetails.name)))
            }
        }

        viewModelScope.launch {
            streamingManager.pairingStageFlow.collect {
                PairingStageCollector(this@StartNeuronViewModel).emit(it)
            }
        }
    }

    private suspend fun StartNeuronAction.OnBackClicked.handle() {
        // When the app list is shown, back returns to the computer list instead of closing the
        // screen; saved computers are read on the IO dispatcher.
        if (isDisplayingPcApp) {
            val onlineComputers = discoveryComputerRepository.onlineComputerDetailsList.value
            val savedComputers = withContext(ioDispatcher) { computerDetailsSource.getAll() }
            val discoveredComputers = discoveryComputerRepository.discoveredComputersList.value
            val computers = createComputerList(onlineComputers, savedComputers, discoveredComputers)

            emitState(StartNeuronState.ShowComputers(computers, true))
        } else {
            navigateTo(StartNeuronNavigateTarget.Finish)
        }
    }

    private suspend fun StartNeuronAction.OnComputerActionClicked.handle() {
        // Any other action value does nothing.
        when (action) {
            ComputerAction.PAIR -> {
                pairComputer(computerUuid)
            }

            ComputerAction.UNPAIR -> {
                unpairComputer(computerUuid)
            }

            else -> {}
        }
    }

    private suspend fun pairComputer(computerDetailsUuid: String) {
        // Holds a generic label until the lookup below finds the computer, so the success message
        // always has a name.
        var computerDisplayName = getStringExt(R.string.computer)

        // Looks up the unpaired computer, remembers its name and pairs with it
        suspend fun pairComputer(): INeuronHost {
            // Prefers an online entry that is not yet paired, then the repository's record; if
            // neither exists the exception is caught below and shown as an error.
            val computer = discoveryComputerRepository.onlineComputerDetailsList.value
                .firstOrNull { it.uuid == computerDetailsUuid && !it.isPaired }
                ?: discoveryComputerRepository.getComputerDetails(computerDetailsUuid)
                ?: throw IllegalArgumentException("Cannot find computer $computerDetailsUuid")

            computerDisplayName = computer.name

            return withContext(ioDispatcher) {
                streamingManager.pairingManually(computer)
            }
        }

        wrapWithLoadingState("pair") {
            try {
                // Resolves to the local no-argument function, not a recursive call of the outer
                // one, which needs a uuid.
                pairComputer()

                emitState(StartNeuronState.ShowMessage(getStringExt(R.string.paired_with_x, computerDisplayName)))
            } catch (e: Throwable) {
                logAndRecordException(e)
                emitState(StartNeuronState.ShowError(e))
            }
        }
    }

    private suspend fun unpairComputer(computerDetailsUuid: String) {
        wrapWithLoadingState("unpair") {
            try {
                // The name is read before unpairing, with a generic label if the repository has no
                // record.
                val computer = discoveryComputerRepository.getComputerDetails(computerDetailsUuid)

                val computerName = computer?.name ?: getStringExt(R.string.computer)

                streamingManager.unpair(computerDetailsUuid)

                emitState(
                    StartNeuronState.ShowMessage(
                        getStringExt(
                            R.string.unpaired_with_x,
                            computerName
                        )
                    )
                )
            } catch (e: Throwable) {
                logAndRecordException(e)
                emitState(StartNeuronState.ShowError(e))
            }
        }
    }

    private suspend fun StartNeuronAction.PcAppClicked.handle() {
        // Builds the launch options and stream options for the clicked app
        suspend fun getStream(): StartNeuronNavigateTarget.Stream {
            val razerController = controllerManager.razerController
            // The auto X-input flag is false when there is no controller or it reports no
            // input-mode feature.
            val options = LaunchOption(
                razerController?.inputModeFeature()?.isAutoXInputModeSupported ?: false
            )
            // A missing host throws here; the error passes through wrapWithLoadingState, which
            // still hides loading, and reaches doTask, which shows it.
            val host = streamingManager.getNeuronHost(pcApp.computerUuid)!!
            val streamOptions = host.getStreamOptionsOrThrow(
                pcApp = pcApp,
                hostActiveDisplayMode = activeDisplayMode
            )

            return StartNeuronNavigateTarget.Stream(options, streamOptions)
        }

        val loadingState = "pc_app_clicked"

        wrapWithLoadingState(loadingState) {
            // Navigation happens only once the stream options are built.
            navigateTo(getStream())
        }
    }

    private suspend fun StartNeuronAction.OnViewPcAppsClicked.handle() {
        // Loads the apps of the computer
        suspend fun getPcApps(): List<PcApp> {
            val neuronHost = requireNotNull(streamingManager.getNeuronHost(computerUuid)) { "Computer not found" }

            // Box arts are loaded per app by the media manager when the list is shown.
            return withContext(ioDispatcher) {
                // A null app list is shown as empty rather than failing.
                streamingManager.fetchAppList(neuronHost).orEmpty()
            }
        }

        val loadingState = "view_pc_apps"

        val pcApps = wrapWithLoadingState(loadingState) {
            getPcApps()
        }

        // Emitted after HideLoading, so the app list is the last state set.
        emitState(StartNeuronState.ShowPcApp(pcApps))
    }

    private suspend fun StartNeuronAction.OnAddPcManually.handle() {
        wrapWithLoadingState("add_pc") {
            // Failure comes back as a value rather than an exception, so it is logged and shown
            // here; success emits no state of its own.
            discoveryComputerRepository.addPCManually(address).errorOrNull()?.let {
                logAndRecordException(it)

                emitState(StartNeuronState.ShowError(it))
            }
        }
    }

    private suspend fun StartNeuronAction.SyncWithNeuron.handle() {
        // Without permission the user is sent to request it and no loading state is shown.
        if (!hasNeuronPermission()) {
            navigateTo(StartNeuronNavigateTarget.RequestNeuronPermission)

            return
        }

        wrapWithLoadingState("sync") {
            neuronContentProvider.sync(BiancaApplication.appContext)
        }
    }

    /**
     * Merges the three sources by uuid: saved computers first in their order, marked offline;
     * online entries then mark matching saved ones online or are appended; finally discovered
     * computers whose address tuple matches no known local address are appended. Example: saved A,
     * online A and B, discovered C plus one whose address equals A's local → A (online), B
     * (online), C. Duplicate saved uuids keep the last entry.
     */
    internal fun createComputerList(
        onlineComputers: List<ComputerDetails>,
        savedComputers: List<ComputerDetails>,
        discoveredComputers: Set<MdnsComputer>
    ): List<Computer> {
        fun isComputerIgnored(neuronComputer: ComputerDetails): Boolean {
            return discoveryComputerRepository.isComputerIgnored(neuronComputer.uuid)
        }

        fun wasManuallyUnpaired(neuronComputer: ComputerDetails): Boolean {
            // Reads the preference on every call, so each rebuild sees the current set.
            return neuronComputer.uuid in RemotePlaySettingsPref.manuallyUnpaired
        }

        Timber.v("=".repeat(20))
        Timber.v("online: ${onlineComputers.joinToString { "(${it.addresses} :: ${it.uuid} :: ${it.name})" }}")
        Timber.v("saved: ${savedComputers.joinToString { "(${it.addresses} :: ${it.uuid} :: ${it.name})" }}")
        Timber.v("discovered: ${discoveredComputers.joinToString { "(${it.toAddressTuple()} :: ${it.name})" }}")
        Timber.v("manuallyUnpaired: ${RemotePlaySettingsPref.manuallyUnpaired}")

        val computersMap = savedComputers.associateBy(
            keySelector = { it.uuid },
            valueTransform = {
                Computer(
                    computerDetails = it,
                    isOnline = false,
                    isIgnored = isComputerIgnored(it),
                    wasManuallyUnpaired = wasManuallyUnpaired(it)
                )
            }
        ).toMutableMap()

        onlineComputers.forEach {
            val uuid = it.uuid

            if (uuid in computersMap) {
                val computer = computersMap[uuid]

                if (computer != null) {
                    // The saved details are kept; only the online flag changes, and the online
                    // server version replaces the saved one only when present.
                    computersMap[uuid] = computer.copy(
                        isOnline = true,
                        serverVersionParsed = it.serverVersionParsed ?: computer.serverVersionParsed
                    )
                }
            } else {
                computersMap[uuid] = Computer(
                    computerDetails = it,
                    isOnline = true,
                    isIgnored = isComputerIgnored(it),
                    wasManuallyUnpaired = wasManuallyUnpaired(it)
                )
            }
        }

        val computers = computersMap.values.toMutableList()

        // Add discovered computers whose local address is not already known
        discoveredComputers
            .filter { discovered ->
                val address = discovered.toAddressTuple()
                // Compared against computersMap, which holds saved and online entries only;
                // discovered entries are not compared with each other.
                computersMap.values.none { it.addresses?.local == address }
            }
            .map {
                Computer(it)
            }
            .forEach {
                computers.add(it)
            }

        return computers
    }

    /**
     * Sets the state from a new coroutine in viewModelScope rather than in place, so callers on
     * any dispatcher can use it; the value lands when that coroutine runs.
     */
    internal fun emitState(state: StartNeuronState) {
        viewModelScope.launch {
            _viewStateFlow.value = state
        }
    }

    /**
     * Launched so callers need not suspend while the shared flow waits for subscribers.
     */
    internal fun navigateTo(target: StartNeuronNavigateTarget) {
        viewModelScope.launch {
            _navigateTarget.emit(target)
        }
    }

    /**
     * Returns the task's result; HideLoading is emitted in finally, so it follows ShowLoading even
     * when the task throws, and the exception still propagates to the caller.
     */
    private suspend fun <T> wrapWithLoadingState(tag: String, task: suspend () -> T): T {
        try {
            emitState(StartNeuronState.ShowLoading(tag))

            return task()
        } finally {
            emitState(StartNeuronState.HideLoading(tag))
        }
    }

    companion object {
        const val tag = "StartNeuronViewModel"
    }
}
