/*
 * Contract for a repository that finds computers on the network, keeps paired computers, and
 * tracks which of them are online. Callers start, stop or restart discovery and then watch the
 * results. StateFlows hold the latest sets and lists, such as discovered, online, rediscovering
 * and reachability-check state. SharedFlows deliver one-off events: status changes, errors and
 * disconnected addresses. It also holds per-computer ignore flags and stats, adds a PC by address,
 * sends Wake-on-LAN and hands out a host object per computer. It extends the app's activity
 * lifecycle callback base.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.ui.BaseActivityLifeCycleCallbacks
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.api.INeuronHost
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IDiscoveryComputerRepository : BaseActivityLifeCycleCallbacks {
    val discoveryStartedAt: Long?
    val isDiscovering: Boolean
    val isRediscovering: Boolean
    val pcAppStateFlow: Flow<Any?>
    val pairedComputerDetailsFlow: Flow<List<ComputerDetails>>
    val discoveredComputersList: StateFlow<Set<MdnsComputer>>
    val onlineComputerDetailsList: StateFlow<List<ComputerDetails>>
    val rediscovering: StateFlow<List<ComputerDetails>>
    val remotePlayEnabledFlow: StateFlow<Boolean>
    val computerFound: StateFlow<MdnsComputer?>
    val checkingReachability: StateFlow<Set<String>>
    val discoveryStatusSharedFlow: SharedFlow<DiscoveryStatus>
    val discoveryErrorSharedFlow: SharedFlow<DiscoveryError>
    val computerDisconnectedSharedFlow: SharedFlow<AddressTuple>

    fun findDiscoveryStatus(): DiscoveryStatus
    suspend fun addOrUpdatePairedComputer(computerDetails: ComputerDetails)
    suspend fun getPairedComputerDetails(): List<ComputerDetails>
    suspend fun getComputerDetails(uuid: String): ComputerDetails?
    suspend fun updateUnpairedComputer(uuid: String)
    fun startDiscovery(reason: String? = null)
    fun stopDiscovery(reason: String? = null)
    fun isComputerOnline(uuid: String): Boolean
    fun isComputerInInitialRediscovery(uuid: String): Boolean
    fun isComputerRecentlyWakeOnLan(uuid: String): Boolean
    fun isComputerIgnored(uuid: String): Boolean
    fun setComputerIgnored(uuid: String, ignored: Boolean)
    suspend fun restartDiscovery(reason: String = "restart", uuid: String? = null)
    /**
     * Returns the app's own Result type, unlike wakeOnLan, which returns the standard
     * kotlin.Result.
     */
    suspend fun addPCManually(addressTuple: AddressTuple): Result<ComputerDetails>
    fun getDiscoveryStats(computerDetailsUuid: String): DiscoveryStats
    fun clearIgnoredComputers()
    fun wasManuallyUnpaired(uuid: String): Boolean
    suspend fun wakeOnLan(uuid: String): kotlin.Result<Unit>
    suspend fun getNeuronHost(computerDetails: ComputerDetails, isCacheAllowed: Boolean): INeuronHost
}
