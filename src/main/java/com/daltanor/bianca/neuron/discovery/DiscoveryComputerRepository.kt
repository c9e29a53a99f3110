/*
 * Keeps the app's view of which host computers are online and drives the mDNS discovery that finds
 * them. Start and stop requests come from the foreground flow, a shared-preference listener, the
 * default-network callback and direct calls; the coroutine paths take discoveryMutex, flip
 * isDiscovering and run startDiscoveryImpl or stopDiscoveryImpl. A start launches the discovery
 * agent, a reachability loop that re-checks the online list, and a rediscovery job that keeps
 * restarting the agent; a stop cancels all three and empties the queues. Computers found by the
 * agent, by rediscovery or by manual entry pass through onComputerFound, which fetches server
 * info, merges addresses and the stored certificate, and updates the online list. State is
 * published through StateFlows and SharedFlows whose mutable backing fields are shared with
 * internal helper functions.
 */
package com.daltanor.bianca.neuron.discovery

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.InetAddresses
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Patterns
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.error.asException
import com.daltanor.bianca.manager.IWakeOnLanManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.Addresses
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.neuron.api.INeuronHost
import com.daltanor.bianca.neuron.api.NeuronApi
import com.daltanor.bianca.neuron.api.interfaces.INeuronApi
import com.daltanor.bianca.neuron.api.model.PairState
import com.daltanor.bianca.neuron.api.model.ServerInfo
import com.daltanor.bianca.neuron.discovery.publicip.IPublicIPAddressService
import com.daltanor.bianca.neuron.exceptions.NeuronHostException
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource
import com.daltanor.bianca.repository.datasource.PcAppLocalDataSource
import com.daltanor.bianca.util.NetworkUtils
import com.daltanor.bianca.util.connectivityManager
import com.daltanor.bianca.util.networkTypeToString
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.registerDefaultNetworkCallbackSafely
import com.daltanor.bianca.util.toDateTimeString
import com.daltanor.bianca.util.waitForNetworkStatus
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 *  Single source for retrieving details from [ComputerDetails].
 *  The details can either be from Mdns Discovery or manually added via Neuron.
 *
 *  Tracks the computers found by discovery and starts, stops and restarts discovery.
 */
class DiscoveryComputerRepository(
    val context: Context,
    @GlobalCoroutineScope
    val globalScope: CoroutineScope,
    @IoDispatcher
    private val ioDispatcher: CoroutineDispatcher,
    internal val computerDetailsSource: NexusComputerDetailsSource,
    private val pcAppLocalDataSource: PcAppLocalDataSource,
    internal val razerIdManager: IRazerIdManager,
    private val publicIPAddressService: IPublicIPAddressService,
    private val wakeOnLanManager: IWakeOnLanManager
) : IDiscoveryComputerRepository, SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        private const val TAG = "DiscoveryComputerRepository"
        /**
         * 4 * 1000 = 4000 ms, the same 4 s that startRediscovery uses as its default startDelayMs.
         */
        const val DEFAULT_START_REDISCOVERY_DELAY_MS = 4 * 1000L
    }

    /**
     * True from the moment a start passes its checks until a stop path clears it. The reachability
     * and rediscovery loops poll it to decide whether to keep going. It is written only inside
     * this class, directly or through setDiscovering.
     */
    override var isDiscovering = false
        private set
    /**
     * Serializes the start, stop and restart paths that run in coroutines, so checking
     * isDiscovering and changing it happen as one step. reset and the two-argument stopDiscovery
     * change the same state without taking it.
     */
    private var discoveryMutex = Mutex()

    /**
     * For each of these jobs the previous one is cancelled, without waiting for it, before the
     * next is launched.
     */
    private var onActivityStartedJob: Job? = null
    private var reachabilityJob: Job? = null
    private var rediscoveryJob: Job? = null

    /**
     * Written by restartDiscovery with the time of each restart request; the reachability loop
     * measures its restart window against startDiscoveryAt instead.
     */
    private var restartDiscoveryAt = 0L
    // * A moment of the most recent [startDiscovery] call.
    private var startDiscoveryAt = 0L

    /**
     * This is a var, because stopDiscoveryImpl replaces the whole map rather than clearing it.
     * Stats are keyed by uuid and shared by both the reachability and rediscovery queues.
     */
    private var discoveryStatsMap = mutableMapOf<String, DiscoveryStats>()

    /**
     * Starts from the stored preference; later updated by onSharedPreferenceChanged and forced to
     * false by the two-argument stopDiscovery.
     */
    private val _remotePlayEnabledFlow =
        MutableStateFlow(RemotePlaySettingsPref.isRemotePlayEnabled)
    /**
     * Raw mDNS hits, filled by addDiscoveredComputer from the agent listener and emptied only by a
     * full cache clear in stopDiscoveryImpl, one made without a uuid.
     */
    internal val _discoveredComputersList =
        MutableStateFlow<Set<MdnsComputer>>(emptySet())
    /**
     * List to hold computers found online
     */
    internal val _onlineComputerDetailsList =
        MutableStateFlow<List<ComputerDetails>>(emptyList())
    /**
     * These SharedFlows have no replay and no buffer, so a value emitted while nobody collects is
     * dropped and a late subscriber never sees it. Emitters call emit from a launched coroutine,
     * so callers are not held up by slow collectors.
     */
    internal val _computerDisconnectedSharedFlow =
        MutableSharedFlow<AddressTuple>()
    internal val _discoveryErrorSharedFlow =
        MutableSharedFlow<DiscoveryError>()
    internal val _discoveryStatusSharedFlow =
        MutableSharedFlow<DiscoveryStatus>()
    /**
     * Computers queued for rediscovery, in insertion order. addRediscovering moves a re-added uuid
     * to the end with the newer details, and every stop empties the list.
     */
    internal val _rediscovering =
        MutableStateFlow<List<ComputerDetails>>(emptyList())
    /**
     * Uuids whose reachability is being checked; changed under reachabilityMutex and emptied by
     * every stopDiscoveryImpl.
     */
    private val _checkingReachability = MutableStateFlow<Set<String>>(emptySet())
    /**
     * The computer being handled by onComputerFound, published for the UI.
     */
    private val _computerFound = MutableStateFlow<MdnsComputer?>(null)

    /**
     * Each public flow is a read-only view of its backing flow, built once on first access; writes
     * stay inside this class and its internal helpers.
     */
    override val remotePlayEnabledFlow: StateFlow<Boolean> by lazy {
        _remotePlayEnabledFlow.asStateFlow()
    }

    override val discoveredComputersList: StateFlow<Set<MdnsComputer>> by lazy {
        _discoveredComputersList.asStateFlow()
    }

    override val onlineComputerDetailsList: StateFlow<List<ComputerDetails>> by lazy {
        _onlineComputerDetailsList.asStateFlow()
    }

    override val computerDisconnectedSharedFlow: SharedFlow<AddressTuple> by lazy {
        _computerDisconnectedSharedFlow.asSharedFlow()
    }

    override val discoveryErrorSharedFlow: SharedFlow<DiscoveryError> by lazy {
        _discoveryErrorSharedFlow.asSharedFlow()
    }

    override val discoveryStatusSharedFlow: SharedFlow<DiscoveryStatus> by lazy {
        _discoveryStatusSharedFlow.asSharedFlow()
    }

    override val rediscovering: StateFlow<List<ComputerDetails>> by lazy {
        _rediscovering.asStateFlow()
    }

    override val checkingReachability: StateFlow<Set<String>> by lazy {
        _checkingReachability.asStateFlow()
    }

    override val computerFound: StateFlow<MdnsComputer?> by lazy {
        _computerFound.asStateFlow()
    }

    /**
     * Each read calls the data source again, so two collectors get two separate flows.
     */
    override val pairedComputerDetailsFlow: Flow<List<ComputerDetails>>
        get() = computerDetailsSource.getAllWithCrtFlow()

    override val pcAppStateFlow: Flow<Any?>
        get() = pcAppLocalDataSource.getAllFlow()

    /**
     * Discovery start time, or null if discovery has not started
     */
    override val discoveryStartedAt: Long?
        get() = if (startDiscoveryAt <= 0L) null else startDiscoveryAt

    /**
     * A Job is not complete until its children finish, so this stays true while the
     * RediscoveryLoop child from startRediscovery still runs, even after the agent restart loop
     * has ended. A cancelled job also reads as rediscovering until its cancellation completes.
     */
    override val isRediscovering: Boolean
        get() {
            val job = rediscoveryJob ?: return false
            return !job.isCompleted
        }

    /**
     * Lazy, so discoveryAgentListener, declared further down, is already initialized when the
     * agent is built on first use; property initializers run in declaration order, and an eager
     * build here would hand the agent a null listener. SDK 33 (TIRAMISU) and below use the JmDNS
     * agent, newer releases the NsdManager agent.
     */
    private val discoveryAgent by lazy {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            JmDNSDiscoveryAgent(context, globalScope, discoveryAgentListener)
        } else {
            NsdManagerDiscoveryAgent(context, discoveryAgentListener)
        }
    }

    /**
     * Follows the default network: a new network starts or restarts discovery, and a lost one
     * stops it and drops every cached host.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Timber.v("onAvailable: ${NetworkUtils.getNetworkStatus(context)}")
            // Nothing happens in the background or with remote play off; the foreground collector
            // and the preference listener start discovery later in those cases.
            if (BiancaApplication.inForeground && RemotePlaySettingsPref.isRemotePlayEnabled) {
                if (!isDiscovering) {
                    startDiscovery("NetworkCallback.onAvailable(not_discovering)")
                } else if (!isRediscovering) {
                    // Stop and start are separate lock sections. The stop keeps the online list
                    // and the stats, and startDiscovery takes the lock again and re-checks, so a
                    // start made elsewhere in between turns this one into a logged duplicate.
                    // Keeping the stats also keeps startDiscoveryAt, so the reachability loop's
                    // restart timer is not reset.
                    globalScope.launch {
                        discoveryMutex.withLock {
                            if (isDiscovering) {
                                stopDiscoveryImpl(
                                    reason = "NetworkCallback.onAvailable(rediscover)",
                                    isClearCache = false,
                                    isResetDiscoveryStats = false
                                )
                                isDiscovering = false
                            }
                        }
                        startDiscovery(
                            reason = "NetworkCallback.onAvailable(rediscover)",
                            isResetDiscoveryStats = false
                        )
                    }
                }
            }
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
        }

        // A lost network clears the online and discovered lists and the stats; the stop itself
        // runs later in a coroutine.
        override fun onLost(network: Network) {
            Timber.v("onLost: $network isDiscovering=$isDiscovering")

            stopDiscovery(
                reason = "NetworkCallback.onLost",
                isClearCache = true,
                isResetDiscoveryStats = true
            )
            // invalidateAll drops every host, whereas stopDiscoveryImpl's cleanUp removes only
            // entries that have already expired, so hosts bound to the old network do not outlive
            // it.
            hostCache.invalidateAll()
        }

        override fun onUnavailable() {
        }
    }

    /**
     * The [Mutex] serializing the [onComputerFound] calls.
     */
    internal val computerFoundMutex = Mutex()
    /**
     * Receives agent callbacks, which may arrive on the agent's own threads; each reaction is
     * launched on globalScope so the agent is not blocked.
     */
    private val discoveryAgentListener = object : DiscoveryAgentListener {

        // Running handler job per discovered computer, so a computer is handled once at a time
        private val jobs = mutableMapOf<MdnsComputer, Job>()
        /**
         * MUST NOT block the caller!
         */
        @Synchronized
        override fun onComputerFound(mdnsComputer: MdnsComputer) {
            val msg = "onComputerFound(${mdnsComputer.toAddressTuple()})"
            // The discovered set is updated in its own coroutine so this callback returns at once.
            globalScope.launch {
                addDiscoveredComputer(this@DiscoveryComputerRepository, mdnsComputer)
            }
            Timber.i("$msg $mdnsComputer")

            // jobs is keyed by MdnsComputer equality, so a repeat announcement of the same
            // computer while its handler still runs is ignored. A finished job stays in the map
            // but no longer counts as active, so the next announcement starts a new one.
            // @Synchronized keeps this check and the put below atomic across callback threads.
            if (jobs[mdnsComputer]?.isActive == true) {
                Timber.w("$msg onComputerFound but existing job already in progress")
                return
            }

            jobs[mdnsComputer] =
                globalScope.launch {
                    onMdnsComputerFound(msg, mdnsComputer)
                }

        }

        // Disconnects and errors are forwarded as they arrive, with no deduplication.
        override fun onComputerDisconnected(address: String, port: Int) {
            globalScope.launch {
                notifyComputerDisconnected(this@DiscoveryComputerRepository, address, port)
            }
        }

        override fun onDiscoveryError(discoveryError: DiscoveryError) {
            globalScope.launch {
                emitDiscoveryError(discoveryError)
            }
        }
    }

    //TODO: find a better place to place this
    private val reachabilityMutex = Mutex()

    /**
     * Neuron hosts keyed by the computer's uuid.
     */
    internal val hostCache: Cache<String, INeuronHost> = CacheBuilder.newBuilder()
        .maximumSize(10) //max number of items
        .expireAfterWrite(10, TimeUnit.MINUTES) //expire after 10 minutes
        .build<String, INeuronHost>()

    /**
     * Guards read-modify-write of _rediscovering, as reachabilityMutex does for
     * _checkingReachability.
     */
    private val rediscoveryListMutex = Mutex()

    /**
     * init sits below every property, so the callback, listener, mutexes and cache it relies on
     * are already built when registration happens. SharedPreferences holds change listeners by
     * weak reference, so the preference registration lasts only while this repository is
     * referenced elsewhere.
     */
    init {
        context.connectivityManager().registerDefaultNetworkCallbackSafely(networkCallback)

        //To manage all discovery related tasks
        globalScope.launch {
            // Runs for the life of globalScope. Each foreground emission starts discovery if
            // remote play is on; any other emission, background or foreground with remote play
            // off, requests a stop.
            BiancaApplication.foregroundFlow.collect {
                Timber.v("collect BiancaApplication.foregroundFlow")
                Timber.v("inForeground = [$it]")
                if (it && RemotePlaySettingsPref.isRemotePlayEnabled) {
                    startDiscovery("AppGoesForegrond")
                } else {
                    stopDiscovery("AppGoesBackground")
                }
            }
        }

        //To listen for changes to whether the user has opted into remote play or not
        RemotePlaySettingsPref.sharedPreferences
            .registerOnSharedPreferenceChangeListener(this)

        //To keep the online list up-to-date with paired computers
        globalScope.launch {
            // Each new paired list carries the server certificates over to the online entries.
            pairedComputerDetailsFlow.collect(PairedComputerSync(this@DiscoveryComputerRepository))
        }
    }

    /**
     * Always passes isCacheAllowed = false, so callers inside this class get a newly created host
     * that also replaces the cached one for that uuid.
     */
    private suspend fun getNeuronHost(computerDetails: ComputerDetails): INeuronHost {
        return getNeuronHost(computerDetails, false)
    }

    /**
     * Only Wi-Fi and Ethernet look up a public address; any other transport, or none, returns an
     * Error. A failed lookup becomes an Error, and a successful one is paired with the given port,
     * e.g. ip with port 5000 gives AddressTuple(ip, 5000). A successful lookup with no address
     * throws IllegalStateException instead of returning an Error.
     */
    private suspend fun getPublicIPAddressTuple(port: Int): Result<AddressTuple> {
        when (NetworkUtils.getNetworkStatus(context).type) {
            NetworkCapabilities.TRANSPORT_WIFI,
            NetworkCapabilities.TRANSPORT_ETHERNET -> {
                // The returns inside also and let leave the whole function, which Kotlin allows
                // because both are inline.
                publicIPAddressService.getPublicIPAddress().also { publicIpResult ->
                    publicIpResult.exceptionOrNull()?.let {
                        return Result.Error(it.asException())
                    }
                }.getOrNull()?.let { ip ->
                    return Result.Success(AddressTuple(ip, port))
                } ?: error("No address")
            }

            else -> {
                return Result.Error(IllegalStateException("Device is not in a local network"))
            }
        }
    }

    /**
     * Same lookup, but the port is the computer's guessed external port instead of the reachable
     * one.
     */
    private suspend fun getPublicIPAddressTuple(
        computerDetails: ComputerDetails,
        serverInfo: ServerInfo
    ): Result<AddressTuple> {
        return getPublicIPAddressTuple(computerDetails.guessExternalPort(serverInfo))
    }

    /**
     * Hosts are cached per uuid, at most 10 entries, each for at most 10 minutes after being
     * written. With isCacheAllowed true an existing host is returned as it is; with false the
     * entry is removed first, so the lookup misses and a new host is created and stored.
     */
    @Throws(IllegalArgumentException::class)
    override suspend fun getNeuronHost(
        computerDetails: ComputerDetails,
        isCacheAllowed: Boolean
    ): INeuronHost {
        // Remove cache
        if (!isCacheAllowed) {
            // Invalidating first makes the lookup below build a fresh NeuronHost for this uuid.
            hostCache.invalidate(computerDetails.uuid) // Remove old
        }

        // Get
        return hostCache.getIfPresent(computerDetails.uuid)
            ?: createNeuronHost(computerDetails).also { hostCache.put(computerDetails.uuid, it) }
    }

    /**
     * Public start: resets startDiscoveryAt, so the no-computer restart timer counts from now.
     */
    override fun startDiscovery(reason: String?) {
        startDiscovery(reason.orEmpty(), true)
    }

    /**
     * Public stop: keeps the online and discovered lists but replaces the stats map.
     */
    override fun stopDiscovery(reason: String?) {
        stopDiscovery(reason.orEmpty(), false, true)
    }

    /**
     * Only a CannotStart status blocks the start, and it is reported on the error flow.
     * AppNotVisible, MainPageNotVisible, NotStarted and the rest go ahead, and MdnsUnavailable
     * runs the loops without the agent. A second start while isDiscovering is true is dropped, so
     * requests do not stack.
     */
    private fun startDiscovery(
        reason: String,
        isResetDiscoveryStats: Boolean
    ) {
        globalScope.launch {
            discoveryMutex.withLock {
                val discoveryStatus = findDiscoveryStatus()

                if (discoveryStatus is DiscoveryStatus.CannotStart) {
                    Timber.w("startDiscovery: (CannotStart) $discoveryStatus")
                    _discoveryErrorSharedFlow.emit(DiscoveryError.CannotStartError(discoveryStatus))
                    return@withLock
                }

                if (isDiscovering) {
                    Timber.w("startDiscovery: Already in progress")
                    // Do not handle dups
                    return@withLock
                }

                // Handle SetDiscoveringDiscovery
                isDiscovering = true

                // Log
                Timber.i("startDiscovery:(repository=${this@DiscoveryComputerRepository.hashCode()}) $reason")

                // Restarts (network change, restartDiscovery) pass false and keep the first start
                // time, so the reachability loop's 40 s window is measured from the original
                // start.
                if (isResetDiscoveryStats) {
                    // Start time
                    startDiscoveryAt = now()
                }

                // Start Discovery
                startDiscoveryImpl(reason, discoveryStatus)
            }
        }
    }

    /**
     * Does nothing when discovery is not running, so repeated stops have no effect after the
     * first.
     */
    private fun stopDiscovery(
        reason: String,
        isClearCache: Boolean,
        isResetDiscoveryStats: Boolean
    ) {
        globalScope.launch {
            discoveryMutex.withLock {
                if (isDiscovering) {
                    // Stop Discovery
                    stopDiscoveryImpl(reason, isClearCache, isResetDiscoveryStats)

                    // Handle SetDiscoveringDiscovery
                    isDiscovering = false
                }
            }
        }
    }

    /**
     * Each listed computer gets its reachabilityCount raised by one and its uuid moved to the end
     * of the set. E.g. existing {a, b} plus b and c gives {a, b, c}, with b's count up by one. An
     * empty call writes the same set back.
     */
    internal suspend fun addReachabilityCheck(vararg computerDetailsList: ComputerDetails) {
        reachabilityMutex.withLock {
            val newList = _checkingReachability.value.toMutableList()

            computerDetailsList.forEach { computerDetails ->
                val stats = discoveryStatsMap[computerDetails.uuid] ?: DiscoveryStats()
                stats.reachabilityCount++
                discoveryStatsMap[computerDetails.uuid] = stats
                newList.removeIf { it == computerDetails.uuid }
            }
            newList.addAll(computerDetailsList.map { it.uuid })
            _checkingReachability.value = newList.toSet()
        }
    }

    /**
     * Like addReachabilityCheck but keeps whole ComputerDetails: an entry with the same uuid is
     * removed and the new details are appended, so the list holds the latest copy; each listed
     * computer's rediscoveryCount rises by one.
     */
    internal suspend fun addRediscovering(vararg computerDetailsList: ComputerDetails) {
        rediscoveryListMutex.withLock {
            val newList = _rediscovering.value.toMutableList()
            Timber.v(
                "addRediscovering: add: ${computerDetailsList.joinToString { it.name }}, existing: ${newList.joinToString { it.name }}",
            )
            computerDetailsList.forEach { computerDetails ->
                val stats = discoveryStatsMap[computerDetails.uuid] ?: DiscoveryStats()
                stats.rediscoveryCount++
                discoveryStatsMap[computerDetails.uuid] = stats
                newList.removeIf { it.uuid == computerDetails.uuid }
            }
            newList.addAll(computerDetailsList)
            Timber.v("addRediscovering: set: ${newList.joinToString { it.name }}")
            _rediscovering.value = newList
        }
    }

    /**
     * Uses a newly built host, so no cached host decides the answer. Any failure, from the
     * server-info fetch or from requireNotNull, is caught and returned as an Error.
     */
    internal suspend fun checkOnlineAndPairStatus(
        tag: String,
        computerDetails: ComputerDetails,
    ): Result<ComputerDetails> =
        try {
            val info = "$tag:checkOnline(${computerDetails.name})"
            val host = getNeuronHost(computerDetails)

            Timber.d("$info: checking matching serverInfo")
            val serverInfoResult = host.getMatchingServerInfo()
            serverInfoResult.onFailure {
                Timber.e("$info: ${it.message}")
                throw it.asException()
            }
            Timber.d("$info: matching serverInfo found, checking pair state")
            val serverInfo = requireNotNull(serverInfoResult.getOrNull()) {
                "ServerInfo missing for online computer ${computerDetails.name}"
            }
            Timber.d("$info: getServerInfo fetched (via ${host.reachableAddress})")
            // A computer stored as paired whose server no longer reports PAIRED is marked
            // unpaired: its certificate is cleared in the online list and the database, the user
            // is told by toast, and the uuid is recorded as manually unpaired.
            if (computerDetails.isPaired && serverInfo.pairStatus != PairState.PAIRED) {
                Timber.w("$info: ${computerDetails.name} is not paired")
                toast(getStringExt(R.string.unpaired_with_x, computerDetails.name))
                updateUnpairedComputer(computerDetails.uuid)
                // The returned details come from the online list after that update, so they carry
                // the cleared certificate; if the computer is not online, the unchanged input is
                // returned.
                val updatedDetails = onlineComputerDetailsList.value.firstOrNull { it.uuid == computerDetails.uuid }
                    ?.also { Timber.w("$info: Updating as unpaired") }
                    ?: computerDetails.also {
                        Timber.w("$info: Cannot update as unpaired as it is not listed as online?")
                    }
                Result.Success(updatedDetails)
            } else {
                Timber.i("$info: ${computerDetails.name} is online and paired")
                Result.Success(computerDetails)
            }
        } catch (e: Exception) {
            Result.Error(e)
        }

    /**
     * Linear search of the online list; null when the uuid is not online.
     */
    internal fun findOnlineComputerDetails(computerDetailsUuid: String): ComputerDetails? =
        _onlineComputerDetailsList.value.find { it.uuid == computerDetailsUuid }

    /**
     * Get the [ServerInfo] of this host, fetched on the IO dispatcher.
     * Any failure is returned as a failed [Result].
     */
    private suspend fun INeuronHost.getMatchingServerInfo(): kotlin.Result<ServerInfo> = runCatching {
        // runCatching wraps the IO-dispatcher call, so every Throwable thrown there, cancellation
        // included, comes back as a failed Result instead of propagating.
        withContext(ioDispatcher) {
            getMatchingServerInfoCheck(this@getMatchingServerInfo, this@getMatchingServerInfo)
        }
    }

    /**
     * Get a timestamp value for IDs of the discovery tasks.
     * The value is a human-readable representation of moment when discovery started
     * (the moment of most recent [startDiscovery]), or empty if there is none.
     */
    private fun getStartDiscoveryId(): String =
        startDiscoveryAt.takeIf { it > 0 }?.toDateTimeString("HHmmss") ?: ""

    /**
     * Check whether this [Activity] is allowed to perform discovery:
     * it has to be a [DiscoveryAllowedActivity] with the computer layout enabled.
     */
    @JvmName("isDiscoveryAllowedExt")
    private fun Activity.isDiscoveryAllowed() = this is DiscoveryAllowedActivity && isComputerLayoutEnabled

    /**
     * @param ip to check
     * @return true if IP is a valid numeric address
     */
    private fun isIpAddressValid(ip: String) = when {
        // InetAddresses.isNumericAddress exists from API 29 and accepts IPv4 and IPv6 literals;
        // older releases fall back to the Patterns.IP_ADDRESS regex. Host names fail both checks.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> InetAddresses.isNumericAddress(ip)
        else -> Patterns.IP_ADDRESS.matcher(ip).matches()
    }

    /**
     * Starts discovery when the app comes to the foreground and stops it when it goes
     * to the background.
     *
     * @param isForeground - whether the app is in the foreground
     */
    internal fun onAppForegroundChanged(isForeground: Boolean) {
        // Same start and stop paths as the foreground collector in init, without its remote-play
        // check; startDiscovery still consults findDiscoveryStatus before starting.
        when {
            isForeground -> startDiscovery("foreground")
            else -> stopDiscovery("background")
        }
    }

    /***
     * Handles a found computer; calls are serialized through [computerFoundMutex].
     */
    internal suspend fun onComputerFound(
        tag: String,
        name: String,
        addresses: Addresses,
        reachableAddress: AddressTuple,
        host: INeuronHost? = null,
    ): ComputerDetails = computerFoundMutex.withLock {
        // Holding computerFoundMutex for the whole call keeps the agent, rediscovery and manual
        // add from merging computers into the online list at the same time.
        onComputerFoundImpl(
            tag,
            name,
            addresses,
            reachableAddress,
            host,
        )
    }

    /**
     * Handles a newly found computer: resolves its addresses, fetches its server info,
     * stores it and updates the list of online computers.
     */
    private suspend fun onComputerFoundImpl(
        tag: String,
        name: String,
        addresses: Addresses,
        reachableAddress: AddressTuple,
        host: INeuronHost? = null
    ): ComputerDetails {
        // Steps in order: publish the computer being handled, reuse or build an API, fetch server
        // info, merge addresses, add a public remote address for local hits, drop duplicates,
        // reuse the stored certificate, then update the online list. Any exception reaches the
        // caller after the finally block runs.
        try {
            val logTag = "$tag:onComputerFound"
            // createOrNull may give null; then nothing is published and the finally block leaves
            // _computerFound alone.
            MdnsComputer.createOrNull(name, reachableAddress)?.let { _computerFound.value = it }

            var resolvedPublicIpAddress: AddressTuple? = null
            Timber.d("$logTag preparing NeuronApi object $name")

            //Reuse the api attached to the host, otherwise construct a new one
            val api: INeuronApi = host?.api ?: NeuronApi(
                context,
                globalScope,
                razerIdManager,
                if (addresses.remote == null) {
                    // With no remote address known, a public address is looked up first with the
                    // reachable port and kept in resolvedPublicIpAddress for reuse below. A failed
                    // lookup leaves remote null.
                    val result: Result<AddressTuple> = getPublicIPAddressTuple(reachableAddress.port)
                    val publicIpAddress = result.getOrNull()
                    Timber.d("$logTag obtain a public IP first $publicIpAddress")
                    resolvedPublicIpAddress = publicIpAddress
                    addresses.copy(remote = publicIpAddress)
                } else {
                    addresses
                },
                0
            )

            Timber.d("$logTag getting getServerInfo")
            // Everything after depends on this fetch; if it throws, nothing is stored and the
            // online list is unchanged.
            val serverInfo: ServerInfo = api.getServerInfo(false)
            Timber.d("$logTag ServerInfo fetched (SUCCESS!!)")

            //Grab the local address here
            val localAddress = serverInfo.localAddress(reachableAddress.port)
                ?: addresses.local //Fallback to current local address

            // Falls back to the remote passed in, not to the public address resolved above; that
            // address enters only through the local-hit branch below.
            val remoteAddress = serverInfo.remoteAddress
                ?: addresses.remote //Fallback to current remote address

            // The reachable address becomes the IPv6 entry only when it is itself IPv6; otherwise
            // the previous IPv6 entry is kept.
            var finalAddresses: Addresses = addresses.copy(
                local = localAddress,
                remote = remoteAddress,
                ipv6 = if (reachableAddress.isIPV6()) reachableAddress else addresses.ipv6
            )

            var newComputerDetails = ComputerDetails(finalAddresses, serverInfo)
            // uuid is read once here and used later to find the existing online entry.
            val uuid = newComputerDetails.uuid
            if (reachableAddress == addresses.local) {
                //Reachable address is a Local one
                val newPublicRemoteAddress = resolvedPublicIpAddress?.let { publicIpAddress ->
                    //Just need to guess the port for the known publicIpAddress
                    val guessExternalPort = newComputerDetails.guessExternalPort(serverInfo)
                    Timber.d("$logTag already has a publicIpAddress ($publicIpAddress). Just need to guess a port ($guessExternalPort)")
                    publicIpAddress.copy(port = guessExternalPort)
                } ?: run {
                    //Attempt to get
                    val result: Result<AddressTuple> =
                        getPublicIPAddressTuple(newComputerDetails, serverInfo)
                    Timber.d("$logTag Getting a new publicIpAddresses. ${result.getOrNull()} ${result.errorOrNull()}")
                    result.getOrNull()
                } ?: finalAddresses.remote

                //Update our new newComputerDetails with the PublicAddress
                finalAddresses = finalAddresses.copy(remote = newPublicRemoteAddress)
                newComputerDetails = newComputerDetails.copyWithAddresses(finalAddresses)
            }

            Timber.d("$logTag newComputerDetails=${newComputerDetails}")

            // Only a non-empty machineIdentifier triggers removal of stored entries that the data
            // source treats as duplicates of this uuid.
            val machineIdentifier = newComputerDetails.machineIdentifier
            if (!machineIdentifier.isNullOrEmpty()) {
                //We have a machineIdentifier. Delete duplicates if found
                val deleted = computerDetailsSource.deletePossibleDuplicate(
                    newComputerDetails.uuid,
                    machineIdentifier
                )
                Timber.d("$logTag deletePossibleDuplicate ${newComputerDetails.name} deleted=$deleted")
            }

            //Get it's last known DB entry if any and use the last known serverCert (if any) for verification
            val cachedComputerDetails = computerDetailsSource.getByUuid(newComputerDetails.uuid)
            // Only computers already stored with a certificate are written back, carrying over the
            // stored certificate and MAC address; a computer not yet stored is not inserted here.
            if (cachedComputerDetails?.serverCert != null) {
                newComputerDetails = newComputerDetails.copyWithServerCert(
                    cachedComputerDetails.serverCert,
                    cachedComputerDetails.macAddress
                )

                //Put back into DB
                computerDetailsSource.insertAll(newComputerDetails)
            }

            val existingComputer = findOnlineComputerDetails(uuid)
            val finalAddressesForCachedComputer: Addresses? = existingComputer?.addresses
            Timber.d("$logTag existingComputer $finalAddressesForCachedComputer newAddresses=$finalAddresses")

            // When the computer is already online with exactly these addresses, the list is left
            // as it is and keeps the earlier entry, even if other fields of the new details
            // differ. Otherwise the old entry for the uuid is removed and the new one placed
            // first.
            if (existingComputer != null && existingComputer.addresses == finalAddresses) {
                Timber.w("$logTag already in cached or same addresses")
            } else {
                Timber.i("$logTag ComputerDetails added to list!! ${newComputerDetails}")
                val newList = _onlineComputerDetailsList.value.toMutableList().apply {
                    removeIf { it.uuid == newComputerDetails.uuid }
                    add(0, newComputerDetails)
                }

                _onlineComputerDetailsList.value = newList
            }

            // The status is emitted even when the list did not change.
            emitDiscoveryStatus(logTag)
            return newComputerDetails
        } finally {
            //Clear the found computer whether or not an exception occurred
            if (MdnsComputer.createOrNull(name, reachableAddress) != null) {
                // Cleared only when the same check at the start published a value, so a null
                // createOrNull never resets the flow.
                _computerFound.value = null
            }
        }
    }

    /**
     * Needs stored addresses and fails at once without them. The host is newly built, its
     * reachable address is refreshed when it has one, and its server info is matched. The address
     * the API reports as reachable then goes through onComputerFound under its mutex.
     */
    internal suspend fun rediscoverOnline(tag: String, computerDetails: ComputerDetails): Result<Boolean> {
        val tag = "$tag:rediscoverOnline(${computerDetails.name})"
        val addresses = computerDetails.addresses ?: return Result.Error(NeuronHostException("${computerDetails.name} has no addresses"))
        Timber.v("$tag: Getting host")
        val host = getNeuronHost(computerDetails)

        if(host.reachableAddress != null) {
            Timber.v("$tag: refreshReachableAddress $addresses")
            host.refreshReachableAddress()
        }

        Timber.v("$tag: getMatchingServerInfo")
        val result = host.getMatchingServerInfo()
        val localAddress = host.api.reachableAddress
        // A null reachable address counts as unreachable even when the match succeeded; both cases
        // give a NeuronHostException Error.
        return if(result.isFailure || localAddress == null) {
            val msg = result.exceptionOrNull()?.message ?: "${computerDetails.name} not reachable"
            Timber.e("$tag: $msg")
            Result.Error(NeuronHostException(msg))
        } else {
            Timber.v("$tag: ${computerDetails.name} found on ${localAddress}")
            val mdnsComputer = MdnsComputer(computerDetails.name, localAddress.address, localAddress.port)
            Timber.v("$tag: mdnsComputer=${mdnsComputer}")

            // When the current network type is not one the address needs, the code waits for the
            // network to change before handing the computer on.
            val expectedNetworkCapabilities = addresses.getExpectedNetworkCapabilities(localAddress)
            val networkType = NetworkUtils.getNetworkStatus(context).type
            Timber.v("$tag: networkType=${networkType?.networkTypeToString()}, expectedNetworkCapabilities=${expectedNetworkCapabilities.map { it.networkTypeToString() }}")

            if(expectedNetworkCapabilities.contains(networkType).not()) {
                val started = now()
                Timber.e("$tag: getNetworkStatus is ${networkType?.networkTypeToString()}. Need to wait a bit.")

                // A failed or timed-out wait is ignored; discovery goes on with the current network
                runCatching {
                    context.waitForNetworkStatus(predicate = { status -> expectedNetworkCapabilities.contains(status.type) })
                }.onFailure { if (it is CancellationException && it !is TimeoutCancellationException) throw it }
                Timber.v("$tag: waitForNetworkStatus took ${now()-started}ms  getNetworkStatus is now ${NetworkUtils.getNetworkStatus(context).type?.networkTypeToString()}")
            }

            return try {
                Timber.v("$tag:onComputerFound $mdnsComputer")
                // Any exception from onComputerFound, such as a failed server-info fetch, becomes
                // an Error; Success(true) means the computer went through onComputerFound without
                // throwing.
                val confirmedComputer: ComputerDetails = onComputerFound(tag, mdnsComputer.name, addresses, mdnsComputer.toAddressTuple(), host)

                Timber.v("$tag:onComputerFound confirmed $confirmedComputer")
                Result.Success(true)
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    /**
     * Uuids not in the set are ignored; emit on a StateFlow sets the value just like an
     * assignment.
     */
    internal suspend fun removeReachabilityCheck(vararg computerDetailsUuids: String) {
        reachabilityMutex.withLock {
            _checkingReachability.emit(_checkingReachability.value.toMutableSet().apply {
                computerDetailsUuids.forEach { uuid ->
                    removeIf { it == uuid }
                }
            })
        }
    }

    /**
     * Removes every entry with a listed uuid; unknown uuids change nothing.
     */
    internal suspend fun removeRediscovering(vararg computerDetailsUuids: String) {
        rediscoveryListMutex.withLock {
            _rediscovering.emit(_rediscovering.value.toMutableList().apply {
                computerDetailsUuids.forEach { uuid ->
                    removeIf { it.uuid == uuid }
                }
            })
        }
    }

    /** Starts mDNS discovery (when available), the reachability check and the rediscovery routine */
    private fun startDiscoveryImpl(reason: String?, discoveryStatus: DiscoveryStatus) {
        // This local TAG shadows the companion TAG and names the run by its start time as HHmmss,
        // or blank before any start.
        val TAG = "startDiscovery(${getStartDiscoveryId()})"
        Timber.i("$TAG: ${"=".repeat(20)} startDiscoveryImpl(${reason.orEmpty()}) ${"=".repeat(20)}")
        // With MdnsUnavailable (VPN, or a network that is neither Wi-Fi nor Ethernet) the agent is
        // not started here, but the reachability and rediscovery loops still run.
        if (discoveryStatus !is DiscoveryStatus.MdnsUnavailable) {
            Timber.v("$TAG: discoveryAgent.startDiscovery (MDNS)")
            discoveryAgent.startDiscovery()
        } else {
            Timber.w("$TAG: No MDNS (${discoveryStatus.message})")
        }
        emitDiscoveryStatus(TAG)
        Timber.v("$TAG: startReachabilityCheck")
        // Checks at most every 4 s and, with nothing online, restarts after 2 * 20 000 = 40 000
        // ms. Rediscovery restarts the agent every 2 s for 20 s, after its default 4 s delay.
        startReachabilityCheck(minFrequencyMs = 4_000L, restartDiscoveryPeriodMs = 2 * 20_000L)
        Timber.v("$TAG: startRediscovery")
        startRediscovery(minFrequencyMs = 2_000L, totalDurationMs = 20_000L)
        Timber.d("$TAG: startDiscoveryImpl success")
    }

    /* --------------------------------------------------------------------
     * REACHABILITY CHECK ROUTINES
     * --------------------------------------------------------------------*/

    /**
     * [restartDiscoveryPeriodMs] the duration allowed before checking for network. If no computer is found: call restartDiscovery
     * */
    private fun startReachabilityCheck(minFrequencyMs: Long, restartDiscoveryPeriodMs: Long) {
        reachabilityJob?.cancel()
        reachabilityJob = globalScope.launch { startReachabilityCheckImpl(minFrequencyMs, restartDiscoveryPeriodMs) }
    }

    /**
     * Each pass re-checks the current online list through checkCachedOnlineComputers and keeps
     * only the computers that answered. The list is replaced only when the count changes: 3 online
     * and 2 reachable gives a 2-entry list, while 2 and 2 leaves the list untouched. Each pass
     * lasts at least minFrequencyMs, so with 4 000 ms a check taking 1 500 ms is followed by a 2
     * 500 ms delay.
     */
    private suspend fun startReachabilityCheckImpl(minFrequencyMs: Long, restartDiscoveryPeriodMs: Long) {
        fun canContinueChecking() = isDiscovering

        val startDiscoveryId = getStartDiscoveryId()
        val TAG = "startReachabilityCheck($startDiscoveryId)"
        while (canContinueChecking()) {
            val startTime = now()
            val previousComputers = _onlineComputerDetailsList.value
            Timber.v("$TAG: ")
            // coroutineScope returns only after every coroutine launched inside it has completed,
            // so all results are in before they are read.
            val checkOnlineResult = coroutineScope {
                checkCachedOnlineComputers(this@DiscoveryComputerRepository, previousComputers, TAG)
            }
            val reachableComputers = checkOnlineResult
                .mapNotNull { it.getOrNull() }
            Timber.v("$TAG: online computers ${reachableComputers.joinToString { "${it.name}(${it.uuid.take(4)})" }}")
            if (previousComputers.size != reachableComputers.size) {
                _onlineComputerDetailsList.value = reachableComputers
                Timber.v("$TAG: Online computers count changes ${previousComputers.size} -> ${reachableComputers.size}")
            } else {
                Timber.v("$TAG: ${if (previousComputers.isEmpty()) "No online computers" else "No change in reachability. ${previousComputers.size} computers online"}")
            }

            // Discovery may stop during the checks; leaving here skips the delay.
            if (!canContinueChecking()) {
                Timber.v("$TAG: canContinueChecking is false. Stop checking")
                break
            }

            val elapsed = now() - startTime
            val delayMs = minFrequencyMs - elapsed
            if (delayMs > 0) {
                Timber.v("$TAG: delayMs=$delayMs")
                delay(delayMs)
            }
            val networkStatus = NetworkUtils.getNetworkStatus(context)
            // If after some period User has no computers, but network is available, call restartDiscovery
            if (_onlineComputerDetailsList.value.isEmpty() && now() - startDiscoveryAt > restartDiscoveryPeriodMs && networkStatus.isAvailable && RemotePlaySettingsPref.isRemotePlayEnabled && !isRediscovering) {
                Timber.i("$TAG: _computerDetailsList is empty, has network, ${now() - startDiscoveryAt}ms since startDiscovery")
                restartDiscovery("restart_discovery_no_computer_found")
                break
            }
        }
        Timber.d("$TAG: ended!! canContinueChecking=${canContinueChecking()}")
    }

    /* --------------------------------------------------------------------
     * REDISCOVERY ROUTINES
     * --------------------------------------------------------------------*/
    private fun startRediscovery(startDelayMs: Long = 4_000L, minFrequencyMs: Long, totalDurationMs: Long) {
        // One job holds two parts: a RediscoveryLoop child for paired computers that are not
        // online, and the parent's loop that re-triggers agent discovery. With the values
        // startDiscoveryImpl passes, the agent is restarted every 2 s from 4 s to about 24 s after
        // the start, about ten times, unless discovery stops first.
        val TAG = "startRediscovery(${getStartDiscoveryId()})"
        fun canContinueChecking() = isDiscovering

        rediscoveryJob?.cancel()
        rediscoveryJob = globalScope.launch {
            // Paired computers that are not online are checked by address meanwhile.
            launch {
                with(RediscoveryLoop(TAG, minFrequencyMs, totalDurationMs, startDelayMs, this@DiscoveryComputerRepository)) { run() }
            }
            // The child starts at once while the parent delays; endAt is counted from after the
            // delay.
            delay(startDelayMs)
            val endAt = now() + totalDurationMs
            while (canContinueChecking() && now() < endAt) {
                Timber.v("$TAG: rediscover")
                discoveryAgent.startDiscovery()
                delay(minFrequencyMs)
            }
        }
    }

    /**
     * An unknown uuid gets a new default DiscoveryStats that is not stored, so changes to it are
     * lost; wakeOnLan uses getOrPut to keep its record.
     */
    override fun getDiscoveryStats(computerDetailsUuid: String): DiscoveryStats {
        return discoveryStatsMap[computerDetailsUuid] ?: DiscoveryStats()
    }

    /**
     * Runs the stop synchronously on the calling thread, without discoveryMutex and even when
     * discovery is not running. It resets the stats every time and pushes false to the remote-play
     * flow without changing the stored preference.
     */
    fun stopDiscovery(reason: String, isClearCache: Boolean) {
        Timber.v("[$reason] stopDiscovery: force=true")
        stopDiscoveryImpl(reason, isClearCache, true)
        isDiscovering = false

        // Record remote play state
        _remotePlayEnabledFlow.value = false
    }

    /**
     * Stops the agent and both loops but leaves isDiscovering and the stats as they are; with a
     * uuid and isClearCache, only that computer leaves the online list.
     */
    fun stopDiscoveryImplSoftly(reason: String, isClearCache: Boolean, uuid: String?) {
        Timber.v("[$reason] stopDiscovery: force=false isClearCache=$isClearCache")
        stopDiscoveryImpl(reason, isClearCache, false, uuid = uuid)
    }

    /**
     * Synchronous full reset without the lock: stops everything, clears all lists and stats, marks
     * discovery stopped and empties the ignored-computer set.
     */
    fun reset() {
        val functionName = "reset"
        Timber.v(functionName)

        val discoveryId = getStartDiscoveryId()
        stopDiscoveryImpl(functionName, true, true)
        isDiscovering = false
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
        // The queues are emptied on every stop, whatever the flags.
        _rediscovering.value = emptyList()
        _checkingReachability.value = emptySet()

        if (isResetDiscoveryStats) {
            discoveryStatsMap = mutableMapOf()
        }

        // Without a uuid both the online list and the discovered set are emptied; with one, only
        // that uuid leaves the online list and the discovered set is kept.
        if (isClearCache) {
            Timber.v("$functionName: clear cached")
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
        discoveryAgent.stopDiscovery()

        Timber.v("$functionName: stop reachability check")
        stopReachabilityCheck()

        Timber.v("$functionName: stop rediscovery")
        stopRediscovery()

        // Callers clear isDiscovering only after this returns, so the status computed here still
        // sees discovery as running.
        emitDiscoveryStatus(functionName)
        Timber.d("$functionName: clear hostCache")
        // Guava's cleanUp only carries out pending eviction of expired or excess entries; hosts
        // that are still fresh stay cached.
        hostCache.cleanUp()
        Timber.d("$functionName: stopDiscoveryImpl success")
    }

    /**
     * Cancels the reachability check job
     */
    private fun stopReachabilityCheck() {
        Timber.v("stopReachabilityCheck: hasExistingJob=${reachabilityJob?.isActive}")
        reachabilityJob?.cancel()
        reachabilityJob = null
    }

    /**
     * Cancels the rediscovery job
     */
    private fun stopRediscovery() {
        Timber.v("stopRediscovery(${getStartDiscoveryId()}): hasExistingJob=${rediscoveryJob?.isActive}")
        rediscoveryJob?.cancel()
        // With the field null, isRediscovering reads false at once, even while the cancelled job
        // is still finishing.
        rediscoveryJob = null
    }

    /**
     * Replaces the online entry with the same uuid but never adds one, so a computer that is not
     * online is only written to the database. Dropping the cached host makes the next
     * getNeuronHost build one from these details. A paired computer is removed from the
     * manually-unpaired set.
     */
    override suspend fun addOrUpdatePairedComputer(computerDetails: ComputerDetails) {
        val newList = onlineComputerDetailsList.value.toMutableList()

        // Remove from Mdns Cache
        hostCache.invalidate(computerDetails.uuid)

        newList.replaceAll { oldComputerDetails ->
            if (oldComputerDetails.uuid == computerDetails.uuid) {
                computerDetails
            } else {
                oldComputerDetails
            }
        }
        _onlineComputerDetailsList.value = newList
        computerDetailsSource.insertAll(computerDetails)

        if (computerDetails.isPaired) {
            RemotePlaySettingsPref.manuallyUnpaired =
                RemotePlaySettingsPref.manuallyUnpaired - computerDetails.uuid
        }
    }

    /**
     * Adds a PC by address if the address is valid and reachable.
     */
    override suspend fun addPCManually(address: AddressTuple): Result<ComputerDetails> {
        // Only numeric addresses pass. The address check, the reachability probe and
        // resolveManualComputer run in that order, and each failure returns an Error.
        if (!isIpAddressValid(address.address)) {
            return Result.Error(Exception("addPCManually: invalid address ${address.address}"))
        }

        try {
            val manualAddresses = Addresses(manual = address)

            // Check if the address is reachable
            val reachable = withContext(ioDispatcher) {
                // Runs on the IO dispatcher; a computer that does not answer ends the call before
                // resolveManualComputer runs.
                isAddressReachable(manualAddresses, address)
            }
            if (!reachable) {
                return Result.Error(Exception("addPCManually: $address is not reachable"))
            }

            return withContext(ioDispatcher) {
                resolveManualComputer(address, "addPCManually", this@DiscoveryComputerRepository, manualAddresses)
            }

        } catch (e: Exception) {
            // Exceptions from either step are logged, recorded and returned as an Error.
            e.logAndRecordException()
            return Result.Error(e)
        }
    }

    /**
     * Checks run in a fixed order and the first match wins, so app visibility outranks settings
     * and settings outrank the network. E.g. foreground on an allowed screen with remote play on
     * and a VPN gives MdnsUnavailable, and the same on cellular also gives MdnsUnavailable. Only
     * Wi-Fi or Ethernet reach NotStarted, HasDiscoveredComputer or DiscoveryInProgress, chosen by
     * isDiscovering and whether anything is online.
     */
    override fun findDiscoveryStatus(): DiscoveryStatus {
        val network = NetworkUtils.getNetworkStatus(context)
        val discoveredComputers = _onlineComputerDetailsList.value
        val lastResumed = BiancaApplication.lastResumed

        return if (!BiancaApplication.inForeground) {
            DiscoveryStatus.AppNotVisible
        } else if (lastResumed == null || !isDiscoveryAllowed(lastResumed)) {
            DiscoveryStatus.MainPageNotVisible
        } else if (!RemotePlaySettingsPref.isRemotePlayEnabled) {
            DiscoveryStatus.CannotStart(getStringExt(R.string.setting_remote_play_summary))
        } else if (!network.isAvailable) {
            DiscoveryStatus.CannotStart(getStringExt(R.string.discovery_state_not_available))
        } else if (network.type == NetworkCapabilities.TRANSPORT_VPN) {
            DiscoveryStatus.MdnsUnavailable(getStringExt(R.string.discovery_state_vpn_on))
        } else if (network.type !in setOf(
                NetworkCapabilities.TRANSPORT_WIFI,
                NetworkCapabilities.TRANSPORT_ETHERNET
            )
        ) {
            DiscoveryStatus.MdnsUnavailable(getStringExt(R.string.discovery_state_network_available_but_no_wifi))
        } else if (!isDiscovering) {
            DiscoveryStatus.NotStarted
        } else if (discoveredComputers.isNotEmpty()) {
            DiscoveryStatus.HasDiscoveredComputer(discoveredComputers)
        } else {
            DiscoveryStatus.DiscoveryInProgress(getStringExt(R.string.discovery_state_looking_for_computer_on_unknown_network))
        }
    }

    /**
     * The default status is computed now, on the caller's thread, and emitted later from its own
     * coroutine; the returned value is the one emitted.
     */
    private fun emitDiscoveryStatus(
        discoveryMethod: String,
        status: DiscoveryStatus = findDiscoveryStatus(),
    ): DiscoveryStatus {
        globalScope.launch {
            _discoveryStatusSharedFlow.emit(status)
        }
        return status
    }

    /**
     * Public entry to the private Activity extension; both would have the same JVM signature,
     * which is why the extension carries its own JvmName.
     */
    fun isDiscoveryAllowed(activity: Activity): Boolean {
        return activity.isDiscoveryAllowed()
    }

    override suspend fun getComputerDetails(uuid: String): ComputerDetails? {
        return computerDetailsSource.getByUuid(uuid)
    }

    /**
     * Also called by reset.
     */
    override fun clearIgnoredComputers() {
        RemotePlaySettingsPref.ignoredComputers = emptySet()
    }

    override suspend fun getPairedComputerDetails(): List<ComputerDetails> {
        return computerDetailsSource.getAllWithCrt()
    }

    override fun isComputerIgnored(uuid: String): Boolean {
        return RemotePlaySettingsPref.ignoredComputers.contains(uuid)
    }

    /**
     * True while the stats mark the computer as in its initial rediscovery, or while a rediscovery
     * job runs within 4 s of a Wake-on-LAN sent to it.
     */
    override fun isComputerInInitialRediscovery(uuid: String): Boolean {
        return getDiscoveryStats(uuid).isInitialRediscovery ||
                (isRediscovering && isComputerRecentlyWakeOnLan(uuid))
    }

    /**
     * Matches by uuid only; any listed computer counts as online, paired or not.
     */
    override fun isComputerOnline(uuid: String): Boolean {
        val allComputers = onlineComputerDetailsList.value
        return allComputers.any { it.uuid == uuid }
    }

    /**
     * Reads through getDiscoveryStats, so a uuid with no stored stats is judged by a default
     * record.
     */
    override fun isComputerRecentlyWakeOnLan(uuid: String): Boolean {
        // A computer counts as recently woken for 4 seconds after Wake-on-LAN was sent.
        return this.getDiscoveryStats(uuid).let {
            now() - it.lastWakeOnLanAt <= 4000L
        }
    }

    /**
     * Only the latest activity start is checked; an earlier check still running is cancelled.
     */
    override fun onActivityStarted(activity: Activity) {
        onActivityStartedJob?.cancel(null)
        onActivityStartedJob = globalScope.launch {
            onActivityStartedCheck(
                activity = activity,
                repository = this@DiscoveryComputerRepository
            )
        }
    }

    /**
     * Every other key is ignored. Start and stop go through the usual launched paths, and the new
     * value is emitted on the remote-play flow separately, so collectors may see it before
     * discovery has actually changed.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "nexus_is_remote_play_enable") {
            val isEnabled = RemotePlaySettingsPref.isRemotePlayEnabled
            if (isEnabled) {
                this.startDiscovery("remote play enabled")
            } else {
                this.stopDiscovery("remote play disabled")
            }
            globalScope.launch {
                _remotePlayEnabledFlow.emit(isEnabled)
            }
        }
    }

    /**
     * Records the request time, stops under the lock with the cache cleared but the stats kept,
     * then starts again outside it without resetting startDiscoveryAt. With a uuid, only that
     * computer leaves the online list. If discovery was not running, only the start happens.
     */
    override suspend fun restartDiscovery(reason: String, uuid: String?) {
        restartDiscoveryAt = now()

        this.discoveryMutex.withLock {
            if (this.isDiscovering) {
                this.stopDiscoveryImpl(
                    reason = reason,
                    isClearCache = true,
                    isResetDiscoveryStats = false,
                    uuid = uuid,
                )
                this.setDiscovering(false)
            }
        }

        this.startDiscovery(
            reason = reason,
            isResetDiscoveryStats = false,
        )
    }

    /**
     * Sets are stored whole: adding a uuid already present or removing one that is absent writes
     * the same set back.
     */
    override fun setComputerIgnored(uuid: String, ignored: Boolean) {
        RemotePlaySettingsPref.ignoredComputers = if (ignored) {
            RemotePlaySettingsPref.ignoredComputers + uuid
        } else {
            RemotePlaySettingsPref.ignoredComputers - uuid
        }
    }

    /**
     * Writes isDiscovering directly, outside discoveryMutex.
     */
    fun setDiscovering(isDiscovering: Boolean) {
        this.isDiscovering = isDiscovering
    }

    /**
     * Clears the certificate in both the online list and the stored entry while keeping the
     * computer in both, and records the uuid so wasManuallyUnpaired reports it;
     * addOrUpdatePairedComputer removes it again once paired. A uuid that is not online or not
     * stored is skipped in that place.
     */
    override suspend fun updateUnpairedComputer(uuid: String) {
        val upState = onlineComputerDetailsList.value.toMutableList()
        upState.replaceAll {
            if (it.uuid == uuid) it.copyWithServerCert(null) else it
        }
        _onlineComputerDetailsList.value = upState

        computerDetailsSource.getByUuid(uuid)?.let {
            computerDetailsSource.update(it.copyWithServerCert(null))
        }

        // Remember that this computer was unpaired by the user.
        RemotePlaySettingsPref.manuallyUnpaired = RemotePlaySettingsPref.manuallyUnpaired + uuid
    }

    /**
     * Looks the computer up in the database, not the online list, so only stored computers can be
     * woken. The time is recorded through getOrPut before sending, so isComputerRecentlyWakeOnLan
     * reads true for 4 s even if the send fails.
     */
    override suspend fun wakeOnLan(uuid: String): kotlin.Result<Unit> {
        val computerDetails = getComputerDetails(uuid) ?: return kotlin.Result.failure(Exception("Computer not found"))

        discoveryStatsMap.getOrPut(uuid) { DiscoveryStats() }.also {
            it.lastWakeOnLanAt = now()
        }

        return wakeOnLanManager.wakeOnLan(computerDetails)
    }

    override fun wasManuallyUnpaired(uuid: String): Boolean {
        return RemotePlaySettingsPref.manuallyUnpaired.contains(uuid)
    }
}
