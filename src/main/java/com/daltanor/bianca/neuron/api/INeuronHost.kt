/*
 * Describes a streaming host whose pair state and reachable address come from its API object.
 * Stream options are built from the host's stored details, plus either an address the caller gives
 * or the first reachable one in the host's address list. Before a launch, the session check asks
 * the server for its state on the given dispatcher. It quits the running app only when that app
 * differs from the one about to start.
 */
package com.daltanor.bianca.neuron.api

import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.NeuronStreamOptions
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.neuron.api.interfaces.INeuronApi
import com.daltanor.bianca.neuron.api.model.DisplayMode
import com.daltanor.bianca.neuron.api.model.PairState
import com.daltanor.bianca.neuron.exceptions.NeuronIOException
import com.daltanor.bianca.neuron.exceptions.NeuronQuitAppException
import timber.log.Timber
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

interface INeuronHost {

    val api: INeuronApi
    val pairState: PairState get() = api.pairState
    val reachableAddress: AddressTuple? get() = api.reachableAddress
    val computerDetails: ComputerDetails
    fun refreshReachableAddress(): Result<AddressTuple>

    /**
     * @param reachableAddress pass null to loop through the list of addresses and return
     * the stream options with the first address that is reachable
     *
     */
    @Throws(IOException::class, IllegalArgumentException::class)
    suspend fun getStreamOptionsOrThrow(
        pcApp: PcApp,
        reachableAddress: AddressTuple? = null,
        hostActiveDisplayMode: DisplayMode? = null
    ): NeuronStreamOptions {
        // An IllegalArgumentException is thrown when the stored details have no address list,
        // before any reachability check runs.
        val addresses = requireNotNull(computerDetails.addresses) { "Addresses cannot be null" }
        // An address passed by the caller is used as is; otherwise the list is checked, and an
        // IOException is thrown if no address answers.
        val addressTuple = reachableAddress ?: addresses.getReachableAddress()
            ?: throw IOException("All addresses are not reachable")
        // The unique id is the API's default constant and the boolean argument is false on every
        // call.
        return NeuronStreamOptions(
            addressTuple.address,
            addressTuple.port,
            api.httpsPort,
            pcApp.name,
            pcApp.appId,
            NeuronApi.DEFAULT_UNIQUE_ID,
            computerDetails.uuid,
            computerDetails.name,
            false,
            computerDetails.serverCert,
            hostActiveDisplayMode
        )
    }

    /**
     * @param newLaunch use for checking if we got the app we really want to launch
     */
    @Throws(NeuronIOException::class, IOException::class, NeuronQuitAppException::class)
    suspend fun maybeEndCurrentGameSession(
        ioDispatcher: CoroutineDispatcher,
        newLaunch: PcApp
    ): Boolean {
        // Check if there is an existing session and quit it if it is another app
        Timber.v("maybeEndCurrentGameSession: checking existing app with serverInfo")
        // The server-info request runs on the supplied dispatcher instead of the caller's context.
        val serverInfo = withContext(ioDispatcher) { api.getServerInfo(true) }
        val tag = "maybeEndCurrentGameSession"
        Timber.v("$tag: ${serverInfo.state} isServerBusy=${serverInfo.isServerBusy} runningGameId=${serverInfo.runningGameId} currentGame=${serverInfo.currentGame}")
        // With no running game there is nothing to end, so control falls through to false.
        if (null != serverInfo.runningGameId) {
            Timber.v(
                "$tag: existing app ${
                    serverInfo.runningGameId
                } and launching ${newLaunch.appId}"
            )
            // If the running app is the one being launched, for example running 5 and launching 5,
            // the session is kept and false is returned.
            if (serverInfo.runningGameId != newLaunch.appId) {
                Timber.v("$tag: quiting app existing")
                withContext(ioDispatcher) { api.quitApp() }

                Timber.v("$tag: quiting app success (${serverInfo.runningGameId} is dead)")
                // Reaching this line means quitApp returned without throwing, so true tells the
                // caller that a different session was ended.
                return true
            }
        }
        return false
    }
}
