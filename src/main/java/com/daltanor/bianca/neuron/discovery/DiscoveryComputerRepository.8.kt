package com.daltanor.bianca.neuron.discovery

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.NetworkCapabilities
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.Addresses
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource
import com.daltanor.bianca.repository.datasource.PcAppLocalDataSource
import com.daltanor.bianca.util.NetworkUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 *  Single source for retrieving details from [ComputerDetails].
 *  The details can either be from Mdns Discovery or manually added via Neuron.
 *
 *  The class is designed to cater for [MdnsDiscoveryListener]
 *
 *  Below are the same functions with [ComputerManagerService]
 *
 *  - ComputerManagerService.setListener
 *  - ComputerManagerService.removeListener
 *  - ComputerManagerService.addComputerBlocking
 */
class DiscoveryComputerRepository(
    val context: Context,
    val globalScope: CoroutineScope,
    val ioDispatcher: CoroutineDispatcher,
    private val computerDetailsSource: NexusComputerDetailsSource,
    private val pcAppLocalDataSource: PcAppLocalDataSource,
) : IDiscoveryComputerRepository, SharedPreferences.OnSharedPreferenceChangeListener {
    private val _discoveredComputersList = MutableStateFlow<Set<ComputerDetails>>(emptySet())
    override val discoveredComputersList: StateFlow<Set<ComputerDetails>> by lazy { _discoveredComputersList.asStateFlow() }
    private var startDiscoveryAt: Long = 0

    private var reachabilityJob: Job? = null
    private var rediscoveryJob: Job? = null

    /**
     * List to hold computers found online
     */
    private val _onlineComputerDetailsList = MutableStateFlow<List<ComputerDetails>>(listOf())
    override val onlineComputerDetailsList: StateFlow<List<ComputerDetails>> by lazy { _onlineComputerDetailsList.asStateFlow() }

    /**
     * Used to publish of computer disconnection to UI
     */
    private val _computerDisconnectedSharedFlow = MutableSharedFlow<ComputerDetails>()
    override val computerDisconnectedSharedFlow: SharedFlow<ComputerDetails> by lazy { _computerDisconnectedSharedFlow.asSharedFlow() }

    private val _discoveryErrorSharedFlow = MutableSharedFlow<String>()
    override val discoveryErrorSharedFlow: SharedFlow<String> by lazy { _discoveryErrorSharedFlow.asSharedFlow() }

    private val _discoveryStatusSharedFlow = MutableSharedFlow<DiscoveryStatus>()
    override val discoveryStatusSharedFlow: SharedFlow<DiscoveryStatus> by lazy { _discoveryStatusSharedFlow.asSharedFlow() }

    private val _remotePlayEnabledFlow = MutableStateFlow(RemotePlaySettingsPref.isRemotePlayEnabled)
    override val remotePlayEnabledFlow: StateFlow<Boolean> by lazy { _remotePlayEnabledFlow.asStateFlow() }

    /**
     * Mdns Host Cache used throughout the application because of various hosts required from Mdns
     * discovery. In case we need to re-reference
     */
    private val hostCache: Cache<ComputerDetails, MdnsDiscoveredHost> = CacheBuilder.newBuilder()
        .build()

    /**
     * This is a var, because stopDiscoveryImpl replaces the whole map rather than clearing it.
     */
    private var discoveryStatsMap = mutableMapOf<String, DiscoveryStats>()

    /**
     * Store discovery stats for computers that are selectable for clicking to start PC App
     *
     * This function only updates the stats when Selector button is applied to a list of computer
     * details.
     */
    override fun updateDiscoveryStats(appId: Int, computerDetails: ComputerDetails) {
        // Fields are taken by position from the stored stats, or from a fresh DiscoveryStats when
        // nothing is stored, so an earlier startDiscoveryId for this uuid carries over into the
        // new entry.
        val (_, computerDetailsUuid, startDiscoveryId) = getDiscoveryStats(computerDetails.uuid)
        discoveryStatsMap[computerDetailsUuid] = DiscoveryStats(
            computerDetails = computerDetails,
            selectedAppId = appId,
            startDiscoveryId = startDiscoveryId,
        )
        Timber.v("[$startDiscoveryId] updateDiscoveryStats add computerDetailsUuid=$computerDetailsUuid, selectedAppId=$appId")
    }

    override fun getDiscoveryStats(computerDetailsUuid: String): DiscoveryStats {
        // Never returns null. An unknown uuid yields a fresh DiscoveryStats, which is not added to
        // the map.
        return discoveryStatsMap[computerDetailsUuid] ?: DiscoveryStats()
    }

    /**
     * To publish discovery complete.
     */
    private val _computerFound = MutableStateFlow(false)
    override val computerFound: StateFlow<Boolean> by lazy { _computerFound.asStateFlow() }

    private val _rediscovering = MutableStateFlow<Set<String>>(emptySet())
    override val rediscovering: StateFlow<Set<String>> by lazy { _rediscovering.asStateFlow() }

    private val _checkingReachability = MutableStateFlow<Set<String>>(emptySet())
    override val checkingReachability: StateFlow<Set<String>> by lazy { _checkingReachability.asStateFlow() }

    override var isDiscovering = false
        private set

    /**
     * Discovery start time, or null if discovery has not started
     */
    override val discoveryStartedAt: Long?
        get() = if (startDiscoveryAt <= 0L) null else startDiscoveryAt

    init {
        // Lets preference changes reach this repository through its
        // OnSharedPreferenceChangeListener.
        RemotePlaySettingsPref.sharedPreferences().registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Start discovery.
     * Blocking calls for discovery and testing if host is reachable are not done in parallel
     * as of now so that we can pass valid [ComputerDetails] to UI.
     * Pair check can only be done if it be can contacted
     */
    override suspend fun startDiscovery(id: String) {
        getStartDiscoveryId()
        val discoveryId = getStartDiscoveryId()
        Timber.v("[$discoveryId] startDiscovery")

        withContext(ioDispatcher) {
            getDiscoveryAgent().apply {
                // isDiscovering is set before emitDiscoveryStatus below, so findDiscoveryStatus
                // can get past NotStarted.
                isDiscovering = true
                clearTables(discoveryId)
                // Set after clearTables, so discoveryStartedAt stays null until the tables are
                // cleared.
                startDiscoveryAt = System.currentTimeMillis()

                listenToDiscovery(discoveryId)

                startRediscovery(discoveryId)
                startReachabilityCheck(discoveryId)

                // Set before emitting, because findDiscoveryStatus reads the preference and this
                // flow is what the UI observes.
                _remotePlayEnabledFlow.value = true
                emitDiscoveryStatus(id)
            }
        }
    }

    override fun stopDiscovery(reason: String, isClearCache: Boolean) {
        Timber.v("[$reason] stopDiscovery: force=true")
        stopDiscoveryImpl(reason, isClearCache, true)

        // Record remote play state
        _remotePlayEnabledFlow.value = false
    }

    /**
     * Stops all discovery and reachability job
     */
    override fun stopDiscovery(uuid: String)  {
        Timber.v("[$uuid] stopDiscovery")
        // The uuid is passed only as the log reason. No uuid filter is passed, so both the online
        // list and the discovered set are cleared and the stats reset.
        stopDiscoveryImpl(uuid, isClearCache = true, isResetDiscoveryStats = true)

        // Record remote play state
        _remotePlayEnabledFlow.value = false
    }

    override fun stopDiscoveryImplSoftly(reason: String, isClearCache: Boolean, uuid: String?) {
        Timber.v("[$reason] stopDiscovery: force=false isClearCache=$isClearCache")
        // Keeps discoveryStats and leaves remotePlayEnabledFlow unchanged. With a uuid, only that
        // computer leaves the online list.
        stopDiscoveryImpl(reason, isClearCache, false, uuid = uuid)
    }

    override fun reset() {
        val functionName = "reset"
        Timber.v(functionName)

        val discoveryId = getStartDiscoveryId()
        // Unlike stopDiscovery, reset leaves remotePlayEnabledFlow unchanged and also forgets
        // ignored computers.
        stopDiscoveryImpl(functionName, true, true)
        clearIgnoredComputers()
        Timber.d("[$discoveryId] reset: done")
    }

    /**
     * Stop discovery manually and make sure that all jobs are stopped even if the
     * [DiscoveryAgent] has already stopped discovery.
     */
    private fun stopDiscoveryImpl(
        reason: String,
        isClearCache: Boolean,
        isResetDiscoveryStats: Boolean,
        uuid: String? = null,
    ) {
        val discoveryId = getStartDiscoveryId()
        val functionName = "stopDiscovery($discoveryId)"
        Timber.i("$functionName: isClearCache=$isClearCache reason=$reason")
        // These sets are emptied before the jobs are cancelled, so the UI stops showing progress
        // even if a job is still finishing.
        _rediscovering.value = emptySet()
        _checkingReachability.value = emptySet()

        if (isResetDiscoveryStats) {
            discoveryStatsMap = mutableMapOf()
        }

        if (isClearCache) {
            Timber.v("$functionName: clear cached")
            // With a null or empty uuid, both the online list and the discovered set are emptied.
            // Otherwise only matching entries leave the online list and the discovered set is
            // kept.
            if (uuid.isNullOrEmpty()) {
                _onlineComputerDetailsList.value = listOf()
                _discoveredComputersList.value = emptySet()
            } else {
                _onlineComputerDetailsList.value =
                    _onlineComputerDetailsList.value.toMutableList().apply {
                        removeIf() { it.uuid == uuid }
                    }
            }
        }

        Timber.v("$functionName: stop discoveryAgent")
        // Called unconditionally, even if the agent has already stopped on its own.
        getDiscoveryAgent().stopDiscovery()

        Timber.v("$functionName: stop reachability check")
        stopReachabilityCheck()

        Timber.v("$functionName: stop rediscovery")
        stopRediscovery()

        emitDiscoveryStatus(functionName)
        Timber.d("$functionName: clear hostCache")
        hostCache.cleanUp()
        Timber.d("$functionName: stopDiscoveryImpl success")
    }

    /**
     * Cancels the reachability check job
     */
    private fun stopReachabilityCheck() {
        Timber.v("stopReachabilityCheck: hasExistingJob=${reachabilityJob?.isActive}")
        reachabilityJob?.cancel()
        // Nulled so the next start creates a new job and the log reports no existing job.
        reachabilityJob = null
    }

    /**
     * Cancels the rediscovery job
     */
    private fun stopRediscovery() {
        Timber.v("stopRediscovery(${getStartDiscoveryId()}): hasExistingJob=${rediscoveryJob?.isActive}")
        rediscoveryJob?.cancel()
        rediscoveryJob = null
    }

    override suspend fun addOrUpdatePairedComputer(computerDetails: ComputerDetails) {
        val newList = onlineComputerDetailsList.value.toMutableList()

        // Remove from Mdns Cache
        hostCache.invalidate(computerDetails.uuid)

        // replaceAll only swaps existing entries. A computer that is not already online is
        // persisted by insertAll but not added to this list.
        newList.replaceAll { oldComputerDetails ->
            if (oldComputerDetails.uuid == computerDetails.uuid) {
                computerDetails
            } else {
                oldComputerDetails
            }
        }
        _onlineComputerDetailsList.value = newList
        computerDetailsSource.insertAll(computerDetails)

        // A successful pairing clears any earlier manual unpairing of this uuid.
        if (computerDetails.isPaired) {
            RemotePlaySettingsPref.manuallyUnpaired =
                RemotePlaySettingsPref.manuallyUnpaired - computerDetails.uuid
        }
    }

    /**
     * Adds a PC by address if the address is valid and reachable.
     */
    override suspend fun addPCManually(address: AddressTuple): Result<ComputerDetails> {
        // Rejects bad input before any network work is done.
        if (!isIpAddressValid(address.address)) {
            return Result.Error(Exception("addPCManually: valid address ${address}.address"))
        }

        try {
            val tempComputerDetails = Addresses(manualAddress = address)

            // Check if the address is reachable
            val reachable = withContext(ioDispatcher) {
                addressReachable(tempComputerDetails, address)
            }
            if (!reachable) {
                return Result.Error(Exception("addPCManually: $address is not reachable"))
            }

            return withContext(ioDispatcher) {
                addPCManuallyResult(address, "addPCManually", this@DiscoveryComputerRepository, tempComputerDetails)
            }

        } catch (e: Exception) {
            e.logAndRecordException()
            return Result.Error(e)
        }
    }

    override fun findDiscoveryStatus(): DiscoveryStatus {
        val network = NetworkUtils.getNetworkStatus(context)
        val discoveredComputers = _onlineComputerDetailsList.value
        val lastResumed = BiancaApplication.lastResumed

        // The checks run in order and the first match wins, so visibility and settings take
        // priority over network state. VPN must be tested before the Wi-Fi/Ethernet check, or a
        // VPN would be reported with the "no wifi" message.
        return if (!BiancaApplication.inForeground) {
            DiscoveryStatus.AppNotVisible
        } else if (lastResumed == null || !isDiscoveryAllowed(lastResumed)) {
            DiscoveryStatus.MainPageNotVisible
        } else if (!RemotePlaySettingsPref.isRemotePlayEnabled) {
            DiscoveryStatus.CannotStart(R.string.setting_remote_play_summary.getStringExt())
        } else if (!network.isAvailable) {
            DiscoveryStatus.CannotStart(R.string.discovery_state_not_available.getStringExt())
        } else if (network.type == NetworkCapabilities.TRANSPORT_VPN) {
            DiscoveryStatus.MdnsUnavailable(R.string.discovery_state_vpn_on.getStringExt())
        } else if (network.type !in setOf(
                NetworkCapabilities.TRANSPORT_WIFI,
                NetworkCapabilities.TRANSPORT_ETHERNET
            )
        ) {
            DiscoveryStatus.MdnsUnavailable(R.string.discovery_state_network_available_but_no_wifi.getStringExt())
        } else if (!isDiscovering) {
            DiscoveryStatus.NotStarted
        } else if (discoveredComputers.isNotEmpty()) {
            DiscoveryStatus.HasDiscoveredComputer(discoveredComputers)
        } else {
            DiscoveryStatus.DiscoveryInProgress(R.string.discovery_state_looking_for_computer_on_unknown_network.getStringExt())
        }
    }

    /**
     * The default status is computed when this is called, not when it is emitted. The shared flow
     * has no replay, so a status emitted while nobody collects is dropped. Launching keeps callers
     * non-suspending, and the returned value lets them act on the status at once.
     */
    fun emitDiscoveryStatus(
        discoveryMethod: String,
        status: DiscoveryStatus = findDiscoveryStatus(),
    ): DiscoveryStatus {
        globalScope.launch {
            _discoveryStatusSharedFlow.emit(status)
        }
        return status
    }

    override fun isDiscoveryAllowed(activity: Activity): Boolean {
        return activity.isDiscoveryAllowed()
    }

    override suspend fun getComputerDetails(uuid: String): ComputerDetails? {
        return computerDetailsSource.getByUuid(uuid)
    }

    override fun clearIgnoredComputers() {
        RemotePlaySettingsPref.ignoredComputers = emptySet()
    }

    override suspend fun getPairedComputerDetails(): List<ComputerDetails> {
        val newList = computerDetailsSource.getAllWithCrt()
        return newList
    }

    override fun getPairedComputerDetailsFlow(): Flow<List<ComputerDetails>> {
        return computerDetailsSource.getAllWithCrtFlow()
    }

    override fun getPcAppStateFlow() = pcAppLocalDataSource.getAllFlow()
}
