package com.daltanor.bianca.neuron.discovery

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.error.asException
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.api.model.PairState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class DiscoveryComputerRepository(
    private val globalScope: CoroutineScope,
    private val onComputerFoundFlow: MutableSharedFlow<List<ComputerDetails>>,
    private val context: Context,
) : IDiscoveryComputerRepository, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stats are keyed by uuid and shared by both the reachability and rediscovery queues.
     */
    private var discoveryStatsMap: MutableMap<String, DiscoveryStats> = mutableMapOf()

    private val _onlineComputerDetailsList = MutableStateFlow<List<ComputerDetails>>(emptyList())
    override val onlineComputerDetailsList = _onlineComputerDetailsList.asStateFlow()

    private val _rediscovering = MutableStateFlow<List<ComputerDetails>>(emptyList())

    private val _checkingReachability = MutableStateFlow<List<ComputerDetails>>(emptyList())

    /**
     * Built on first use. Null result lists are ignored.
     */
    private val discoveryAgent by lazy {
        DiscoveryAgent(
            onComputerFoundEmit = { computerDetails ->
                computerDetails?.let { globalScope.launch { onComputerFoundFlow.emit(it) } }
            },
            context = context,
        )
    }

    private val reachabilityMutex = Mutex()
    private val rediscoveryListMutex = Mutex()

    /**
     * Each call bumps reachabilityCount for every uuid passed, even if it is already queued. An
     * older entry with the same uuid is replaced, and the new one goes to the end of the list.
     */
    private suspend fun addReachabilityCheck(computerDetailsList: Array<ComputerDetails>) {
        reachabilityMutex.withLock {
            // A fresh copy is built and assigned, not edited in place. StateFlow only emits when
            // the new value differs from the current one, so editing the same list would not
            // notify collectors.
            val newList = _checkingReachability.value.toMutableList()

            computerDetailsList.forEach { computerDetails ->
                val stats = discoveryStatsMap[computerDetails.uuid] ?: DiscoveryStats()
                stats.reachabilityCount++
                discoveryStatsMap[computerDetails.uuid] = stats
                newList.removeIf { it.uuid == computerDetails.uuid }
            }
            newList.addAll(computerDetailsList)
            _checkingReachability.value = newList
        }
    }

    /**
     * Same replace-by-uuid rule as addReachabilityCheck, but it counts rediscoveryCount instead.
     */
    private suspend fun addRediscovering(computerDetailsList: Array<ComputerDetails>) {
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
     * The default status is computed when the call is made. Logging and re-emitting the online
     * list run later in globalScope, so the caller gets the status back at once. tryEmit does not
     * suspend and returns false when it cannot emit right away.
     */
    private fun emitDiscoveryStatus(
        tag: String,
        discoveryStatus: DiscoveryStatus = findDiscoveryStatus(),
    ): DiscoveryStatus {
        globalScope.launch {
            Timber.d("$tag - $discoveryStatus")
            onComputerFoundFlow.tryEmit(onlineComputerDetailsList.value)
        }
        return discoveryStatus
    }

    private suspend fun checkOnlineAndPairStatus(
        tag: String,
        computerDetails: ComputerDetails,
    ): Result<ComputerDetails> =
        try {
            val info = "$tag:checkOnline(${computerDetails.name})"
            val host = getNeuronHost(computerDetails)

            Timber.d("$info: checking matching serverInfo")
            val serverInfoResult = host.getMatchingServerInfo()
            // The failure is rethrown so that the catch below turns it into Result.Error, along
            // with a missing ServerInfo.
            serverInfoResult.onFailure {
                Timber.e("$info: ${it.message}")
                throw it.asException()
            }
            Timber.d("$info: matching serverInfo found, checking pair state")
            val serverInfo = requireNotNull(serverInfoResult.getOrNull()) {
                "ServerInfo missing for online computer ${computerDetails.name}"
            }
            Timber.d("$info: getServerInfo fetched (via ${host.reachableAddress})")
            // The computer is paired here but the server reports otherwise. After the unpaired
            // update, return the refreshed online entry if there is one, and otherwise the details
            // passed in.
            if (computerDetails.isPaired && serverInfo.pairStatus != PairState.PAIRED) {
                Timber.w("$info: ${computerDetails.name} is not paired")
                getStringExt(R.string.unpaired_with_x, computerDetails.name).toast()
                updateUnpairedComputer(computerDetails.uuid)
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

    private fun findOnlineComputerDetails(computerDetailsUuid: String): ComputerDetails? =
        _onlineComputerDetailsList.value.find { it.uuid == computerDetailsUuid }
}
