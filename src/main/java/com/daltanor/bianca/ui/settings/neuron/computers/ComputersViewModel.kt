/*
 * Backs the computer list screen. Actions from sendAction pass through a shared flow to a
 * collector started in init, which runs each handler in its own coroutine. Handlers merge saved,
 * online and mDNS-discovered computers, turn them into grouped list items and push screen states,
 * navigation targets and pairing progress through shared flows that have no replay, so values
 * emitted while nothing collects are dropped. Pair, unpair, wake, restore and sync run inside
 * wrapWithLoadingState, so each shows a loading state for its tag and always hides it afterwards.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.IWakeOnLanManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.neuron.INeuronContentProvider
import com.daltanor.bianca.neuron.IStreamingManager
import com.daltanor.bianca.neuron.PairingStage
import com.daltanor.bianca.neuron.api.INeuronHost
import com.daltanor.bianca.neuron.discovery.DiscoveryStatus
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.neuron.discovery.MdnsComputer
import com.daltanor.bianca.neuron.hasNeuronPermission
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersAction.OnComputerActionClicked
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersAction.OnCreate
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersAction.Restore
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersAction.SyncWithNeuron
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersNavigateTarget.RequestNeuronPermission
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersState.HideLoading
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersState.ShowComputerOnLandingPage
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersState.ShowContent
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersState.ShowError
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersState.ShowLoading
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersState.ShowMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ComputersViewModel(
    @IoDispatcher internal val ioDispatcher: CoroutineDispatcher,
    internal val discoveryComputerRepository: IDiscoveryComputerRepository,
    private val razerIdManager: IRazerIdManager,
    private val controllerManager: IControllerManager,
    internal val streamingManager: IStreamingManager,
    private val neuronContentProvider: INeuronContentProvider,
    internal val computerDetailsSource: NexusComputerDetailsSource,
    private val gameDataRepository: IGameDataRepository,
    private val wakeOnLanManager: IWakeOnLanManager
) : ViewModel() {
    /**
     * Has no replay or buffer, so emit suspends until the collector started in observe takes the
     * action.
     */
    private val actionFlow = MutableSharedFlow<ComputersAction>()
    private val _navigateTarget = MutableSharedFlow<ComputersNavigateTarget>()
    val navigateTarget = _navigateTarget.asSharedFlow()

    /**
     * Has no replay, so a state emitted before the screen subscribes is lost, and a new subscriber
     * gets only later states.
     */
    private val _computersStateFlow = MutableSharedFlow<ComputersState>()
    val computersStateFlow = _computersStateFlow.asSharedFlow()
    /**
     * Internal so other classes in this module that receive this view model can emit progress into
     * it.
     */
    internal val _pairingProgressFlow = MutableSharedFlow<PairingStage.PairingProgress>()
    val pairingProgressFlow = _pairingProgressFlow.asSharedFlow()
    /**
     * Unlike the shared flows above, this keeps only its latest value, starting at 0.
     */
    internal val lastIgnoredComputerChangedAt = MutableStateFlow(0L)

    /**
     * Reads the current values of the repository flows and the saved list once, then hands them to
     * the merge below.
     */
    internal suspend fun createComputerList(): List<Computer> {
        val onlineComputerList = discoveryComputerRepository.onlineComputerDetailsList.value
        val savedList = computerDetailsSource.getAll()
        val discoveredList = discoveryComputerRepository.discoveredComputersList.value
        return createComputerList(onlineComputerList, savedList, discoveredList)
    }

    /**
     * Saved computers come first, keyed by uuid and marked offline. Online details either mark
     * their saved entry online or are added as new entries. Discovered hosts are appended last.
     * Example: saved A(u1), online A(u1) and B(u2), discovered "B" and "C": the result is A
     * online, B online and C, and discovered "B" is dropped because its name matches.
     */
    internal fun createComputerList(
        online: List<ComputerDetails>,
        saved: List<ComputerDetails>,
        discovered: Set<MdnsComputer>
    ): List<Computer> {
        Timber.v("=".repeat(20))
        Timber.v("online: " + online.joinToString(transform = { "${it.name}(${it.uuid})" }))
        Timber.v("saved: " + saved.joinToString(transform = { "${it.name}(${it.uuid})" }))
        Timber.v("discovered: " + discovered.joinToString(transform = { "${it.name}" }))
        Timber.v("manuallyUnpaired: " + RemotePlaySettingsPref.manuallyUnpaired)

        // associateBy keeps the last saved entry when two share a uuid. Each entry's ignored flag
        // is looked up in the repository.
        val computers = saved.associateBy({ it.uuid }) {
            Computer(it, false, discoveryComputerRepository.isComputerIgnored(it.uuid))
        }.toMutableMap()

        // Saved computers that are also online are marked online; the rest are added as new online entries
        for (details in online) {
            val uuid = details.uuid
            if (computers.containsKey(uuid)) {
                val computer = computers[uuid]
                if (computer != null) {
                    // Keeps the saved details but takes the online server version, or the saved
                    // version when the online one is null.
                    computers[uuid] = computer.copy(
                        isOnline = true,
                        serverVersionParsed = details.serverVersionParsed ?: computer.serverVersionParsed
                    )
                }
                continue
            }
            // A uuid seen twice in the online list is added here once; the second occurrence takes
            // the update branch above.
            computers[uuid] = Computer(details, true, discoveryComputerRepository.isComputerIgnored(uuid))
        }

        val list = computers.values.toMutableList()
        // Discovered hosts are only added when no known computer matches by address or name
        for (computer in discovered) {
            val tuple: AddressTuple = computer.toAddressTuple()
            // Only saved and online entries are checked, not hosts already added from this loop,
            // so two discovered hosts with the same name are both listed.
            val known = computers.values.any { existing ->
                existing.addresses?.local == tuple ||
                    existing.addresses?.manual == tuple ||
                    existing.name == computer.name
            }
            if (!known) {
                list.add(Computer(computer))
            }
        }
        return list
    }

    /**
     * The item order is a Header, then the paired and unpaired groups, then AddManually, then
     * Restore when any computer is stored as ignored. Example: a paired offline P and an online
     * ignored U with isShowIgnored false give Header, PairedGroupHeader, P, AddManually and
     * Restore.
     */
    internal fun createContent(
        computers: List<Computer>,
        discoveryStatus: DiscoveryStatus,
        isShowIgnored: Boolean = false
    ): List<ComputerItem> {
        fun toItem(it: Computer) = ComputerItem.ComputerWrapper(it)

        val items = ArrayList<ComputerItem>()
        items.add(ComputerItem.Header)
        // A null isPaired counts as unpaired.
        val paired = computers.filter { it.isPaired == true }.sortByOnlineAndName()
        // Unpaired computers that are offline are never listed. Ignored ones are listed only when
        // isShowIgnored is set.
        val unpaired = computers.filter {
            it.isPaired != true && it.isOnline == true && (isShowIgnored || !it.isIgnored)
        }.sortByOnlineAndName()
        if (unpaired.isEmpty() && paired.isEmpty()) {
            // Only when both groups are empty does the header carry the live discovering flag. A
            // header above a non-empty group always gets false.
            items.add(ComputerItem.UnpairedGroupHeader(discoveryComputerRepository.isDiscovering))
        } else {
            if (paired.isNotEmpty()) {
                items.add(ComputerItem.PairedGroupHeader)
                items.addAll(paired.map { toItem(it) })
            }
            if (unpaired.isNotEmpty()) {
                items.add(ComputerItem.UnpairedGroupHeader(false))
                items.addAll(unpaired.map { toItem(it) })
            }
        }
        items.add(ComputerItem.AddManually)
        if (RemotePlaySettingsPref.ignoredComputers.isNotEmpty()) {
            items.add(ComputerItem.Restore)
        }
        return items
    }

    /**
     * isOnline != true sorts false before true, so online computers come first and a null isOnline
     * counts as offline. Ties are broken by name.
     */
    private fun List<Computer>.sortByOnlineAndName(): List<Computer> =
        sortedWith { first, second ->
            compareValuesBy(first, second, { it.isOnline != true }, { it.name })
        }

    /**
     * With no computers this gives Header, UnpairedGroupHeader, AddManually and, when ignored
     * computers exist, Restore.
     */
    private fun emptyContent(): List<ComputerItem> {
        Timber.v("emptyContent")
        return createContent(
            emptyList(),
            discoveryComputerRepository.findDiscoveryStatus()
        )
    }

    /**
     * Returns at once without waiting for delivery, so suspend handlers can emit without blocking.
     */
    internal fun emitState(state: ComputersState) {
        viewModelScope.launch { _computersStateFlow.emit(state) }
    }

    private fun navigateTo(navigateTarget: ComputersNavigateTarget) {
        viewModelScope.launch { _navigateTarget.emit(navigateTarget) }
    }

    /**
     * The action only selects this overload. Content is rebuilt from fresh repository snapshots
     * each time.
     */
    internal suspend fun handle(onceCreate: OnCreate) {
        val computerList = createComputerList()
        Timber.v("OnCreate: handle")
        val content = createContent(
            computerList,
            discoveryComputerRepository.findDiscoveryStatus()
        )
        emitState(ShowContent(content))
    }

    /**
     * The shared helper receives this view model and runs between the "restore" show and hide
     * states.
     */
    internal suspend fun handle(restore: Restore) =
        wrapWithLoadingState("restore") {
            clearIgnoredComputersAndNotify(this@ComputersViewModel)
        }

    internal suspend fun handle(clicked: OnComputerActionClicked) {
        // Any action not matched here does nothing.
        when (clicked.action) {
            ComputerAction.PAIR -> pairComputer(clicked.computerUuid)
            ComputerAction.UNPAIR -> unpairComputer(clicked.computerUuid)
            ComputerAction.WOL -> wakeComputer(clicked.computerUuid)
            ComputerAction.VIEW_ON_LANDING_PAGE -> {
                emitState(ShowComputerOnLandingPage(clicked.computerUuid))
            }
            else -> {}
        }
    }

    /**
     * The device name starts as a generic string and is replaced by the found computer's name, so
     * the success message names the computer that was paired.
     */
    private suspend fun pairComputer(computerDetailsUuid: String) {
        var deviceName = getStringExt(R.string.computer)

        suspend fun pairComputer(): INeuronHost {
            // Find a computer with the given uuid that is unpaired (isPaired=false)
            // There are two possibilities: The computer list may contain two entries for the same PC.
            // One from our computerDetailsSource, the other from the computer discovery.
            // we should find the one from the computer discovery
            val computerDetails = discoveryComputerRepository.onlineComputerDetailsList.value.firstOrNull {
                    it.uuid == computerDetailsUuid && !it.isPaired
                }
                ?: discoveryComputerRepository.getComputerDetails(computerDetailsUuid)
                ?: throw IllegalArgumentException("Cannot find computer $computerDetailsUuid")

            deviceName = computerDetails.name

            // The pairing block runs on the IO dispatcher with this view model and the chosen
            // details.
            return withContext(ioDispatcher) {
                PairComputerBlock(
                    this@ComputersViewModel,
                    computerDetails
                )()
            }
        }

        wrapWithLoadingState(LOADING_TAG_PAIR) {
            try {
                // A manual pairing already running for the same uuid is cancelled before a new one
                // starts.
                if (streamingManager.currentPairingManuallyComputerUuid == computerDetailsUuid) {
                    Timber.w("Cancel existing computer")
                    streamingManager.cancelPairing(computerDetailsUuid)
                }

                // The success message is emitted only if this returns. Any failure goes to the
                // catch.
                pairComputer()

                emitState(
                    ShowMessage(
                        getStringExt(
                            R.string.paired_with_x,
                            deviceName
                        )
                    )
                )
            } catch (e: Throwable) {
                // Failures are logged and recorded, then shown as an error state. They are not
                // rethrown, so the loading wrapper still hides loading normally.
                logAndRecordException(e)
                emitState(ShowError(e))
            }
        }
    }

    private suspend fun unpairComputer(computerDetailsUuid: String) =
        wrapWithLoadingState("unpair") {
            // Only a record marked paired qualifies. The online list is checked first, then the
            // repository lookup.
            try {
                // search from onlineComputerDetailsList that is paired
                val paired = discoveryComputerRepository.onlineComputerDetailsList.value
                    .firstOrNull { computer -> computer.uuid == computerDetailsUuid && computer.isPaired }
                    ?: discoveryComputerRepository.getComputerDetails(computerDetailsUuid).let {
                        // search from computer details by uuid that is paired
                        if (it?.isPaired == true) it else null
                    }

                // When no paired record is found, nothing is unpaired and no message is shown, but
                // the loading state still shows and hides.
                if (paired != null) {
                    streamingManager.unpair(computerDetailsUuid)
                    emitState(
                        ShowMessage(
                            getStringExt(
                                R.string.unpaired_with_x,
                                paired.name
                            )
                        )
                    )
                }

            } catch (e: Throwable) {
                logAndRecordException(e)
                emitState(ShowError(e))
            }
        }

    private suspend fun wakeComputer(computerDetailsUuid: String) {
        wrapWithLoadingState("wol") {
            try {
                // error() throws IllegalStateException, which is reported through the same error
                // path as a failed wake.
                val computer = discoveryComputerRepository.getComputerDetails(computerDetailsUuid)
                    ?: error("Computer not found")
                // getOrThrow turns a failed Result from the manager into an exception for the
                // catch below.
                wakeOnLanManager.wakeOnLan(computer).getOrThrow()
            } catch (e: Throwable) {
                logAndRecordException(e)
                emitState(ShowError(e))
            }
        }
    }

    internal suspend fun handle(neuron: SyncWithNeuron) {
        // The permission check comes before any loading state, so a denied check only navigates.
        if (!hasNeuronPermission()) {
            navigateTo(RequestNeuronPermission)
            return
        }

        wrapWithLoadingState("sync") {
            neuronContentProvider.sync(BiancaApplication.appContext)
        }
    }

    /**
     * The show and hide states carry the same tag so the screen can match them. The hide state is
     * in finally, so it is emitted on success, on a thrown exception and on cancellation, and the
     * task's result or exception passes through unchanged.
     */
    private suspend fun <T> wrapWithLoadingState(tag: String, task: suspend () -> T): T {
        return try {
            emitState(ShowLoading(tag))
            task()
        } finally {
            emitState(HideLoading(tag))
        }
    }

    /**
     * Runs after the property initializers above, so the flows exist before observe starts its
     * collectors.
     */
    init {
        observe()
    }

    /**
     * Returns at once. The emit runs on the IO dispatcher and waits there for the collector.
     */
    fun sendAction(action: ComputersAction) {
        viewModelScope.launch(ioDispatcher) { actionFlow.emit(action) }
    }

    /**
     * Starts five coroutines in viewModelScope, and all of them are cancelled when the view model
     * is cleared.
     */
    private fun observe() {
        // Runs an action in its own coroutine so the action collector is not blocked
        fun doTask(task: suspend () -> Unit) {
            // Without this, a long pair or sync would keep the collector from taking the next
            // action.
            viewModelScope.launch { task() }
        }

        viewModelScope.launch {
            // OnCreate, Restore, OnComputerActionClicked and SyncWithNeuron each go to their
            // handle overload. Any other action is dropped.
            actionFlow.collect { action: ComputersAction ->
                when (action) {
                    is OnCreate -> doTask { handle(action) }
                    is Restore -> doTask { handle(action) }
                    is OnComputerActionClicked -> doTask { handle(action) }
                    is SyncWithNeuron -> doTask { handle(action) }
                    else -> {}
                }
            }
        }

        // Runs the computer-flow observer on the IO dispatcher with this view model.
        viewModelScope.launch {
            withContext(ioDispatcher) {
                ObserveComputersFlows(this@ComputersViewModel).run()
            }
        }

        // Runs the discovery status observer on the IO dispatcher with this view model.
        viewModelScope.launch {
            withContext(ioDispatcher) {
                observeDiscoveryStatus(this@ComputersViewModel)
            }
        }

        viewModelScope.launch {
            // A paired host ends pairing: the PIN prompt and the pair loading close.
            streamingManager.onPairedHostReady.collect(ObservePairedHostCollector(this@ComputersViewModel))
        }

        viewModelScope.launch {
            // A manual PIN stage shows the PIN; progress stages are forwarded to the fragment.
            streamingManager.pairingStageFlow.collect(ObservePairingStageCollector(this@ComputersViewModel))
        }
    }

    companion object {
        /**
         * Holds the class name as a compile-time string.
         */
        const val tag = "ComputersViewModel"
        /**
         * The loading tag for pairing, shared through the companion object so code outside
         * pairComputer can match its show and hide states.
         */
        const val LOADING_TAG_PAIR = "pair"
    }
}
