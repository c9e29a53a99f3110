/*
 * Contract for pairing with and managing Neuron hosts, each addressed by a ComputerDetails uuid
 * string. Pairing progress, sync completion and paired hosts that become ready are published as
 * flows. Lookups, manual pairing, app-list fetches, detail updates and unpairing are suspend
 * calls. These report failure differently: pairingManually and unpair declare
 * NeuronPairingException and IOException, updateComputerDetails returns a Result, and fetchAppList
 * may return null.
 */
package com.daltanor.bianca.neuron

import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.neuron.api.INeuronHost
import com.daltanor.bianca.neuron.exceptions.NeuronPairingException
import java.io.IOException
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IStreamingManager {
    val pairingStageFlow: SharedFlow<PairingStage>
    val onSyncCompletedFlow: StateFlow<Result<Long>>
    val onPairedHostReady: SharedFlow<INeuronHost>
    val currentPairingManuallyComputerUuid: String?

    fun startPairingAutomatically()

    fun stopPairingAutomatically()

    /**
     * This overload delegates with isCacheAllowed set to true.
     */
    @Throws(IllegalArgumentException::class)
    suspend fun getNeuronHost(computerDetailsUuid: String): INeuronHost? =
        getNeuronHost(computerDetailsUuid, true)

    @Throws(IllegalArgumentException::class)
    suspend fun getNeuronHost(computerDetailsUuid: String, isCacheAllowed: Boolean): INeuronHost?

    @Throws(NeuronPairingException::class, IOException::class)
    suspend fun pairingManually(computerDetails: ComputerDetails): INeuronHost

    suspend fun cancelPairing(uuid: String)

    suspend fun fetchAppList(host: INeuronHost): List<PcApp>?

    suspend fun updateComputerDetails(host: INeuronHost): Result<ComputerDetails>

    @Throws(IOException::class, NeuronPairingException::class)
    suspend fun unpair(computerDetailsUuid: String)

    companion object {
        // 6000 ms is six seconds.
        const val SHOW_PIN_CODE_DELAY_MS = 6000L
    }
}
