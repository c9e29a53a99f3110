package com.daltanor.bianca.neuron.discovery

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.Addresses
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.api.INeuronHost
import com.daltanor.bianca.neuron.api.NeuronApi
import com.daltanor.bianca.neuron.api.interfaces.INeuronApi
import com.daltanor.bianca.neuron.api.model.ServerInfo
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class DiscoveryComputerRepository(
    private val context: Context,
    private val globalScope: CoroutineScope,
    private val computerDetailsSource: NexusComputerDetailsSource,
    private val razerIdManager: IRazerIdManager
) : IDiscoveryComputerRepository, SharedPreferences.OnSharedPreferenceChangeListener {

    companion object

    private val _onlineComputerDetailsList =
        MutableStateFlow<List<ComputerDetails>>(emptyList())

    private val _computerFound = MutableStateFlow<MdnsComputer?>(null)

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
        try {
            val logTag = "$tag:onComputerFound"
            MdnsComputer.createOrNull(name, reachableAddress)?.let { _computerFound.value = it }

            // Set only when a public IP had to be resolved for the api below, so the local branch
            // can reuse it instead of resolving again.
            var resolvedPublicIpAddress: AddressTuple? = null
            Timber.d("$logTag preparing NeuronApi object $name")

            //Reuse the api attached to the host, otherwise construct a new one
            val api: INeuronApi = host?.api ?: NeuronApi(
                context,
                globalScope,
                razerIdManager,
                if (addresses.remote == null) {
                    // The lookup uses the reachable port. If it fails, remote stays null for the
                    // api.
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
            // Any exception here propagates to the caller. The finally block still clears the
            // found computer.
            val serverInfo: ServerInfo = api.getServerInfo(false)
            Timber.d("$logTag ServerInfo fetched (SUCCESS!!)")

            //Grab the local address here
            val localAddress = serverInfo.localAddress(reachableAddress.port)
                ?: addresses.local //Fallback to current local address

            val remoteAddress = serverInfo.remoteAddress
                ?: addresses.remote //Fallback to current remote address

            // A reachable IPv6 address replaces the stored ipv6 entry. Otherwise the old one is
            // kept.
            var finalAddresses: Addresses = addresses.copy(
                local = localAddress,
                remote = remoteAddress,
                ipv6 = if (reachableAddress.isIPV6) reachableAddress else addresses.ipv6
            )

            var newComputerDetails = ComputerDetails(finalAddresses, serverInfo)
            // Captured before the copies below and used to look up the online entry later.
            val uuid = newComputerDetails.uuid
            // Only when discovery reached the computer on its local address is the remote address
            // refreshed. The order is: reuse the public IP resolved above with a guessed external
            // port, else resolve a new one, else keep the current remote.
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

            val machineIdentifier = newComputerDetails.machineIdentifier
            // Duplicates are removed only with a non-empty machine identifier, and before the uuid
            // lookup below.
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
            // Only a computer with a stored certificate is written back here. It keeps that
            // certificate and MAC address.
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

            // Matching on addresses alone means a known computer with unchanged addresses leaves
            // the list untouched.
            if (existingComputer != null && existingComputer.addresses == finalAddresses) {
                Timber.w("$logTag already in cached or same addresses")
            } else {
                Timber.i("$logTag ComputerDetails added to list!! ${newComputerDetails}")
                // Keeps one entry per uuid and puts the latest found computer first.
                val newList = _onlineComputerDetailsList.value.toMutableList().apply {
                    removeIf { it.uuid == newComputerDetails.uuid }
                    add(0, newComputerDetails)
                }

                _onlineComputerDetailsList.value = newList
            }

            emitDiscoveryStatus(logTag)
            return newComputerDetails
        } finally {
            //Clear the found computer whether or not an exception occurred
            if (MdnsComputer.createOrNull(name, reachableAddress) != null) {
                // Cleared under the same condition that set it at the start.
                _computerFound.value = null
            }
        }
    }
}
