package com.daltanor.bianca.neuron.discovery

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import com.google.common.cache.CacheBuilder
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.IWakeOnLanManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.neuron.api.INeuronHost
import com.daltanor.bianca.neuron.discovery.publicip.IPublicIPAddressService
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource
import com.daltanor.bianca.repository.datasource.PcAppLocalDataSource
import com.daltanor.bianca.util.NetworkUtils
import com.daltanor.bianca.util.connectivityManager
import com.daltanor.bianca.util.registerDefaultNetworkCallbackSafely
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

class DiscoveryComputerRepository(
    val context: Context,
    @GlobalCoroutineScope
    val globalScope: CoroutineScope,
    @IoDispatcher
    private val ioDispatcher: CoroutineDispatcher,
    private val computerDetailsSource: NexusComputerDetailsSource,
    private val pcAppLocalDataSource: PcAppLocalDataSource,
    private val razerIdManager: IRazerIdManager,
    private val publicIPAddressService: IPublicIPAddressService,
    private val wakeOnLanManager: IWakeOnLanManager
) : IDiscoveryComputerRepository, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Only this class can change it.
     */
    override var isDiscovering = false
        private set
    private var discoveryMutex = Mutex()
    private var discoveryStatsMap: MutableMap<String, DiscoveryStats> = mutableMapOf()
    /**
     * Seeded from the preference once, at construction.
     */
    private val _remotePlayEnabledFlow =
        MutableStateFlow(RemotePlaySettingsPref.isRemotePlayEnabled)
    private val _discoveredComputersList =
        MutableStateFlow<Set<DiscoveredComputer>>(emptySet())
    private val _onlineComputerDetailsList =
        MutableStateFlow<List<ComputerDetailsWithPcGroup>>(emptyList())
    /**
     * No replay and no buffer. Emitters suspend until collectors take the value, and values
     * emitted with no collector are dropped.
     */
    private val _computerDisconnectedSharedFlow =
        MutableSharedFlow<String>()
    private val _discoveryErrorSharedFlow =
        MutableSharedFlow<DiscoveryErrorData>()
    private val _discoveryStatusSharedFlow =
        MutableSharedFlow<DiscoveryStatusData>()
    private val _rediscovering =
        MutableStateFlow<Set<String>>(emptySet())
    private val _checkingReachability = MutableStateFlow<Set<String>>(emptySet())
    private val _computerFound = MutableStateFlow<DiscoveredComputer?>(null)

    /**
     * The public flows are read-only views over the private mutable ones.
     */
    override val remotePlayEnabledFlow by lazy {
        _remotePlayEnabledFlow.asStateFlow()
    }

    override val discoveredComputersList by lazy {
        _discoveredComputersList.asStateFlow()
    }

    override val onlineComputerDetailsList by lazy {
        _onlineComputerDetailsList.asStateFlow()
    }

    override val computerDisconnectedSharedFlow by lazy {
        _computerDisconnectedSharedFlow.asSharedFlow()
    }

    override val discoveryErrorSharedFlow by lazy {
        _discoveryErrorSharedFlow.asSharedFlow()
    }

    override val discoveryStatusSharedFlow by lazy {
        _discoveryStatusSharedFlow.asSharedFlow()
    }

    override val rediscovering by lazy {
        _rediscovering.asStateFlow()
    }

    private val checkingReachability by lazy {
        _checkingReachability.asStateFlow()
    }

    private val computerFound by lazy {
        _computerFound.asStateFlow()
    }

    private val discoveryAgent by lazy {
        // The agent is chosen once, on first use: JmDNS up to and including Android 13 (TIRAMISU),
        // NsdManager on later releases.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            JmDNSDiscoveryAgent(context, globalScope, discoveryAgentListener)
        } else {
            NsdManagerDiscoveryAgent(context, discoveryAgentListener)
        }
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Timber.v("onAvailable: ${NetworkUtils.getNetworkStatus(context)}")
            if (BiancaApplication.inForeground && RemotePlaySettingsPref.isRemotePlayEnabled) {
                // Nothing happens unless the app is in the foreground and remote play is enabled.
                if (!isDiscovering) {
                    startDiscovery("NetworkCallback.onAvailable(not_discovering)")
                } else if (!isRediscovering) {
                    // Stop and start run in one coroutine so the restart always follows the stop.
                    // Cache and stats are kept, so known computers survive a switch between
                    // networks.
                    globalScope.launch {
                        stopDiscovery(
                            reason = "NetworkCallback.onAvailable(rediscover)",
                            isClearCache = false,
                            isResetDiscoveryStats = false
                        )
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

        override fun onLost(network: Network) {
            Timber.v("onLost: $network isDiscovering=$isDiscovering")

            // Losing the network clears the cache and the discovery stats, unlike the restart in
            // onAvailable.
            stopDiscovery(
                reason = "NetworkCallback.onLost",
                isClearCache = true,
                isResetDiscoveryStats = true
            )
            hostCache.c()
        }

        override fun onUnavailable() {
        }
    }

    init {
        registerDefaultNetworkCallbackSafely(connectivityManager(context), networkCallback)

        //To manage all discovery related tasks
        globalScope.launch {
            // Going to the foreground starts discovery only when remote play is enabled. Every
            // other emission stops it.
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

        //To keep discoveredComputersList up-to-date with paired computers
        globalScope.launch {
            // Each new paired list re-resolves computer states, so the discovered list follows
            // pairing changes.
            getPairedComputerDetailsFlow().collect {
                resolveComputerStates(pairedComputerDetails = it)
            }
        }
    }

    private val computerFoundMutex = Mutex()
    private val discoveryAgentListener = object : DiscoveryAgentListener {

        // Running handler job per discovered computer, so a computer is handled once at a time
        private val jobs = mutableMapOf<MdnsComputer, Job>()
        /**
         * MUST NOT block the caller!
         */
        @Synchronized
        override fun onComputerFound(mdnsComputer: MdnsComputer) {
            val msg = "onComputerFound(${mdnsComputer.toAddressTuple()})"
            // Stats are updated in their own coroutine so this callback returns at once.
            globalScope.launch {
                updateDiscoveryStats(mdnsComputer)
            }
            Timber.i("$msg $mdnsComputer")

            // @Synchronized makes this check and the store below one step, so two calls for an
            // equal computer cannot both launch a handler.
            if (jobs[mdnsComputer]?.a() == true) {
                Timber.w("$msg onComputerFound but existing job already in progress")
                return
            }

            jobs[mdnsComputer] =
                globalScope.launch {
                    handleComputerFound(msg, mdnsComputer)
                }

        }

        override fun onComputerDisconnected(address: String, port: Int) {
            // Handled in a coroutine so the agent's callback thread is not held.
            globalScope.launch {
                handleComputerDisconnected(address, port)
            }
        }

        override fun onDiscoveryError(discoveryError: DiscoveryError) {
            globalScope.launch {
                handleDiscoveryError(discoveryError)
            }
        }
    }

    //TODO: find a better place to place this
    private val reachabilityMutex = Mutex()

    /**
     * Keys are typed Any, so any key type is accepted.
     */
    private val hostCache = CacheBuilder.newBuilder()
        .c(10) //max number of items
        .b(10, TimeUnit.MINUTES) //expire after 10 minutes
        .build<Any, INeuronHost>()

    private val rediscoveryListMutex = Mutex()

    companion object

}
