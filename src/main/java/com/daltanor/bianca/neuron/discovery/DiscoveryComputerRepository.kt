package com.daltanor.bianca.neuron.discovery

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.error.asException
import com.daltanor.bianca.manager.IWakeOnLanManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.api.INeuronHost
import com.daltanor.bianca.neuron.api.NeuronHost
import com.daltanor.bianca.neuron.api.model.ServerInfo
import com.daltanor.bianca.neuron.discovery.publicip.IPublicIPAddressService
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource
import com.daltanor.bianca.repository.datasource.PcAppLocalDataSource
import com.daltanor.bianca.util.NetworkUtils
import com.daltanor.bianca.util.now
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class DiscoveryComputerRepository(
    private val context: Context,
    private val razerIdManager: IRazerIdManager,
    private val wakeOnLanManager: IWakeOnLanManager,
    private val pcAppLocalDataSource: PcAppLocalDataSource,
    private val computerDetailsSource: NexusComputerDetailsSource,
    private val publicIPAddressService: IPublicIPAddressService,
    private val ioDispatcher: CoroutineDispatcher,
    private val globalScope: CoroutineScope,
) : IDiscoveryComputerRepository, SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        private const val TAG = "DiscoveryComputerRepository"
        /**
         * 4 * 1000L is 4000 ms.
         */
        const val DEFAULT_START_REDISCOVERY_DELAY_MS = 4 * 1000L
    }

    var isDiscovering = false

    private var onActivityStartedJob: Job? = null
    private var reachabilityJob: Job? = null
    private var rediscoveryJob: Job? = null

    private var restartDiscoveryAt = 0L
    private var startDiscoveryAt = 0L

    private var discoveryMutex = Mutex()
    private var discoveryStatsMap = mutableMapOf<String, DiscoveryStats>()

    private val _remotePlayEnabledFlow = MutableStateFlow(false)
    override val remotePlayEnabledFlow: StateFlow<Boolean> by lazy { _remotePlayEnabledFlow.asStateFlow() }

    private val _discoveredComputersList = MutableStateFlow(listOf<ComputerDetails>())
    override val discoveredComputersList: StateFlow<List<ComputerDetails>> by lazy { _discoveredComputersList.asStateFlow() }

    private val _onlineComputerDetailsList = MutableStateFlow(listOf<ComputerDetails>())
    override val onlineComputerDetailsList: StateFlow<List<ComputerDetails>> by lazy { _onlineComputerDetailsList.asStateFlow() }

    /**
     * These shared flows have no replay or buffer. Emitting with no collectors drops the value,
     * and with collectors emit suspends until each one receives it.
     */
    private val _computerDisconnectedSharedFlow = MutableSharedFlow<ComputerDetails>()
    override val computerDisconnectedSharedFlow: SharedFlow<ComputerDetails> by lazy { _computerDisconnectedSharedFlow.asSharedFlow() }

    private val _discoveryErrorSharedFlow = MutableSharedFlow<DiscoveryError>()
    override val discoveryErrorSharedFlow: SharedFlow<DiscoveryError> by lazy { _discoveryErrorSharedFlow.asSharedFlow() }

    private val _discoveryStatusSharedFlow = MutableSharedFlow<DiscoveryStatus>()
    override val discoveryStatusSharedFlow: SharedFlow<DiscoveryStatus> by lazy { _discoveryStatusSharedFlow.asSharedFlow() }

    private val _rediscovering = MutableStateFlow(false)
    override val rediscovering: StateFlow<Boolean> by lazy { _rediscovering.asStateFlow() }

    private val _checkingReachability = MutableStateFlow(false)
    override val checkingReachability: StateFlow<Boolean> by lazy { _checkingReachability.asStateFlow() }

    private val _computerFound = MutableStateFlow<ComputerDetails?>(null)
    override val computerFound: StateFlow<ComputerDetails?> by lazy { _computerFound.asStateFlow() }

    private val discoveryAgent by lazy {
        NeuronDiscoveryAgent(
            context,
            razerIdManager,
            ioDispatcher,
            globalScope
        )
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {}

    private val computerFoundMutex = Mutex()

    private val discoveryAgentListener = object : DiscoveryAgentListener {}

    private val reachabilityMutex = Mutex()

    // Neuron hosts keyed by the computer's uuid
    private val hostCache: Cache<String, INeuronHost> = CacheBuilder.newBuilder().build<String, INeuronHost>()

    private val rediscoveryListMutex = Mutex()

    /**
     * This overload always passes false, so every call drops the cached host and builds a new
     * NeuronHost.
     */
    private suspend fun getNeuronHost(computerDetails: ComputerDetails): INeuronHost {
        return getNeuronHost(computerDetails, false)
    }

    /**
     * Only Wi-Fi and Ethernet count as a local network; any other transport, including none,
     * returns an error without calling the public IP service.
     */
    private suspend fun getPublicIPAddressTuple(port: Int): Result<AddressTuple> {
        when (NetworkUtils.getNetworkStatus(context).type) {
            NetworkCapabilities.TRANSPORT_WIFI,
            NetworkCapabilities.TRANSPORT_ETHERNET -> {
                // A failed lookup is returned as Result.Error; a successful lookup with no address
                // throws IllegalStateException from error() instead of returning a Result.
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

    private suspend fun getPublicIPAddressTuple(
        computerDetails: ComputerDetails,
        serverInfo: ServerInfo
    ): Result<AddressTuple> {
        // The port comes from guessExternalPort on the server info, so the tuple pairs this
        // device's public IP with that guessed port.
        return getPublicIPAddressTuple(computerDetails.guessExternalPort(serverInfo))
    }

    @Throws(IllegalArgumentException::class)
    override suspend fun getNeuronHost(
        computerDetails: ComputerDetails,
        isCacheAllowed: Boolean
    ): INeuronHost {
        // Remove cache
        if (!isCacheAllowed) {
            // Invalidating first makes the get below build a fresh NeuronHost for this uuid. The
            // cache has no size or expiry limit, so entries stay until invalidated.
            hostCache.invalidate(computerDetails.uuid) // Remove old
        }

        // Get
        return hostCache.get(computerDetails.uuid) {
            NeuronHost(context, computerDetails)
        }
    }

    override fun startDiscovery(reason: String) {
        startDiscovery(reason, true)
    }

    override fun stopDiscovery(reason: String) {
        // The public stop keeps the host cache and resets the discovery stats.
        stopDiscovery(reason, false, true)
    }

    private fun startDiscovery(
        reason: String,
        isResetDiscoveryStats: Boolean
    ) {
        // This runs in globalScope, so the call returns before discovery starts. The mutex orders
        // concurrent start and stop requests.
        globalScope.launch {
            discoveryMutex.withLock {
                val discoveryStatus = findDiscoveryStatus()

                // The CannotStart check runs before the duplicate check, so a blocked start emits
                // an error even if discovery is already running.
                if (discoveryStatus is DiscoveryStatus.CannotStart) {
                    Timber.w("startDiscovery: (CannotStart) $discoveryStatus")
                    _discoveryErrorSharedFlow.emit(DiscoveryError.CannotStartError(discoveryStatus))
                    return@withLock
                }

                // isDiscovering is only read and written under discoveryMutex here, so a second
                // start while running is dropped.
                if (isDiscovering) {
                    Timber.w("startDiscovery: Already in progress")
                    // Do not handle dups
                    return@withLock
                }

                // Handle SetDiscoveringDiscovery
                isDiscovering = true

                // Log
                Timber.i("startDiscovery:(repository=${this@DiscoveryComputerRepository.hashCode()}) $reason")

                // startDiscoveryAt is kept when stats are not reset, so elapsed time still counts
                // from the first start.
                if (isResetDiscoveryStats) {
                    // Start time
                    startDiscoveryAt = now()
                }

                // Start Discovery
                startDiscoveryImpl(reason, discoveryStatus)
            }
        }
    }

    private fun stopDiscovery(
        reason: String,
        isClearCache: Boolean,
        isResetDiscoveryStats: Boolean
    ) {
        globalScope.launch {
            discoveryMutex.withLock {
                // Stopping when not discovering does nothing. The flag is cleared only after
                // stopDiscoveryImpl returns, while the lock is still held.
                if (isDiscovering) {
                    // Stop Discovery
                    stopDiscoveryImpl(reason, isClearCache, isResetDiscoveryStats)

                    // Handle SetDiscoveringDiscovery
                    isDiscovering = false
                }
            }
        }
    }
}
