package com.daltanor.bianca.neuron.discovery

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.util.NetworkUtils
import com.daltanor.bianca.util.now
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class DiscoveryComputerRepository(
    private val context: Context,
    private val globalScope: CoroutineScope,
) : IDiscoveryComputerRepository,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /* --------------------------------------------------------------------
     * BACKING STATE FLOWS
     * --------------------------------------------------------------------*/

    /** Latest list of computers that are reachable */
    private val _onlineComputerDetailsList = MutableStateFlow<List<ComputerDetails>>(emptyList())

    /* --------------------------------------------------------------------
     * INTERNAL STATE
     * --------------------------------------------------------------------*/
    private var isDiscovering = false
    private var reachabilityJob: Job? = null

    /* --------------------------------------------------------------------
     * DISCOVERY LIFE-CYCLE HELPERS
     * --------------------------------------------------------------------*/

    private var rediscoveryJob: Job? = null
    private var startDiscoveryAt = 0L

    /** Starts mDNS discovery (when available), the reachability check and the rediscovery routine */
    private fun startDiscoveryImpl(reason: String?, discoveryStatus: DiscoveryStatus) {
        val TAG = "startDiscovery($startDiscoveryId)"
        Timber.i("$TAG: ${"=".repeat(20)} startDiscoveryImpl(${reason.orEmpty()}) ${"=".repeat(20)}")
        // Without mDNS, the reachability check and rediscovery are still started.
        if (discoveryStatus !is DiscoveryStatus.MdnsUnavailable) {
            Timber.v("$TAG: discoveryAgent.startDiscovery (MDNS)")
            discoveryAgent.startDiscovery()
        } else {
            Timber.w("$TAG: No MDNS (${discoveryStatus.message})")
        }
        emitDiscoveryStatus(TAG)
        Timber.v("$TAG: startReachabilityCheck")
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
        // Any earlier check loop is cancelled, so only one runs at a time.
        reachabilityJob?.cancel()
        reachabilityJob = globalScope.launch { startReachabilityCheckImpl(minFrequencyMs, restartDiscoveryPeriodMs) }
    }

    private suspend fun startReachabilityCheckImpl(minFrequencyMs: Long, restartDiscoveryPeriodMs: Long) {
        fun canContinueChecking() = isDiscovering()

        // The id is read once, so every log from this run carries the id it started with.
        val startDiscoveryId = this@DiscoveryComputerRepository.startDiscoveryId
        val TAG = "startReachabilityCheck($startDiscoveryId)"
        while (canContinueChecking()) {
            val startTime = now()
            val previousComputers = _onlineComputerDetailsList.value
            Timber.v("$TAG: ")
            // All saved computers are checked in parallel, and this scope returns only once every
            // check has finished; failed results are dropped below, so those computers leave the
            // online list.
            val checkOnlineResult = coroutineScope {
                previousComputers.map { computerDetails ->
                    async { checkComputerOnline(computerDetails, TAG) }
                }.awaitAll()
            }
            val reachableComputers = checkOnlineResult
                .mapNotNull { it.getOrNull() }
                .onEach {
                    removeReachabilityCheck()
                }
            Timber.v("$TAG: online computers ${reachableComputers.joinToString { "${it.displayName}(${it.generatedAddressUuid.take(4)})" }}")
            // The list is published again only when the count changes.
            if (previousComputers.size != reachableComputers.size) {
                _onlineComputerDetailsList.value = reachableComputers
                Timber.v("$TAG: Online computers count changes ${previousComputers.size} -> ${reachableComputers.size}")
            } else {
                Timber.v("$TAG: ${if (previousComputers.isEmpty()) "No online computers" else "No change in reachability. ${previousComputers.size} computers online"}")
            }

            // Discovery may have stopped while the checks were awaited, so this is tested again
            // before waiting.
            if (!canContinueChecking()) {
                Timber.v("$TAG: canContinueChecking is false. Stop checking")
                break
            }

            // This paces the start of each pass to at most one per minFrequencyMs. For example, a
            // 1,500 ms pass with 4,000 ms waits 2,500 ms, and a pass longer than 4,000 ms goes on
            // with no wait.
            val elapsed = now() - startTime
            val delayMs = minFrequencyMs - elapsed
            if (delayMs > 0) {
                Timber.v("$TAG: delayMs=$delayMs")
                delay(delayMs)
            }
            val networkStatus = NetworkUtils.getNetworkStatus(context)
            // If after some period User has no computers, but network is available, call restartDiscovery
            if (_onlineComputerDetailsList.value.isEmpty() && now() - startDiscoveryAt > restartDiscoveryPeriodMs && networkStatus.isAvailable && RemotePlaySettingsPref.isRemotePlayEnabled && !isRediscovering()) {
                Timber.i("$TAG: _computerDetailsList is empty, has network, ${now() - startDiscoveryAt}ms since startDiscovery")
                restartDiscovery("restart_discovery_no_computer_found")
                // This loop ends after asking for a restart and does not run again on its own.
                break
            }
        }
        Timber.d("$TAG: ended!! canContinueChecking=${canContinueChecking()}")
    }

    /* --------------------------------------------------------------------
     * REDISCOVERY ROUTINES
     * --------------------------------------------------------------------*/
    private fun startRediscovery(startDelayMs: Long = 4_000L, minFrequencyMs: Long, totalDurationMs: Long) {
        val TAG = "startRediscovery($startDiscoveryId)"
        fun canContinueChecking() = isDiscovering()

        rediscoveryJob?.cancel()
        rediscoveryJob = globalScope.launch {
            // After the start delay, startDiscovery is called every minFrequencyMs until
            // totalDurationMs ends. With 2,000 and 20,000 ms that is about 10 calls.
            delay(startDelayMs)
            val endAt = now() + totalDurationMs
            while (canContinueChecking() && now() < endAt) {
                Timber.v("$TAG: rediscover")
                discoveryAgent.startDiscovery()
                delay(minFrequencyMs)
            }
        }
    }
}
