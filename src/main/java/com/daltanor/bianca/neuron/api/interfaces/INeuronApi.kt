/*
 * Declares what a client can ask of one host: refresh and read its reachable address, fetch server
 * info, box art and the app list, install a server certificate, run a set of pairing exchanges,
 * unpair, and quit an app.
 */
package com.daltanor.bianca.neuron.api.interfaces

import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.neuron.api.model.PairState
import com.daltanor.bianca.neuron.api.model.PairStatus
import com.daltanor.bianca.neuron.api.model.ServerInfo
import com.daltanor.bianca.neuron.exceptions.NeuronHostException
import com.daltanor.bianca.neuron.exceptions.NeuronIOException
import java.io.IOException
import java.io.InputStream
import java.security.cert.X509Certificate

interface INeuronApi {
    /**
     * Returns the last active address to connect to this host.
     */
    val reachableAddress: AddressTuple?

    val httpsPort: Int

    val computerUuid: String?

    fun refreshReachableAddress(): Result<AddressTuple>
    /**
     * The caller passes likelyOnline as a hint, and failure surfaces as an IOException rather than
     * as a Result like refreshReachableAddress.
     */
    @Throws(IOException::class)
    fun getServerInfo(likelyOnline: Boolean): ServerInfo
    fun getBoxArt(appId: Int): InputStream

    fun setServerCert(cert: X509Certificate)

    /**
     * The getter itself is declared to throw IOException, so merely reading pairState can fail.
     */
    @get:Throws(IOException::class)
    val pairState: PairState
    val pairingManager: IPairingManager

    @Throws(IOException::class)
    fun getAppList(computerDetailsUuid: String): List<PcApp>

    /**
     * Each pairing exchange below returns a PairStatus and declares the same three exceptions;
     * only the inputs and the read-timeout flag differ.
     */
    @Throws(NeuronIOException::class, IOException::class, NeuronHostException::class)
    fun executePairingChallenge(): PairStatus

    @Throws(NeuronIOException::class, IOException::class, NeuronHostException::class)
    fun executePairingByClientChallenge(
        encryptedChallenge: ByteArray, enableReadTimeout: Boolean
    ): PairStatus

    @Throws(NeuronIOException::class, IOException::class, NeuronHostException::class)
    fun executePairingByClientPairingSecret(
        clientPairingSecret: ByteArray, enableReadTimeout: Boolean
    ): PairStatus

    /**
     * Only salt and pemCertBytes are required here; the PIN, id, token and environment arguments
     * may be null.
     */
    @Throws(NeuronIOException::class, IOException::class, NeuronHostException::class)
    fun executePairingByGetServerCert(
        encryptedPinCode: ByteArray?, pinCodeUuid: String?,
        razerUuid: String?, debugJwt: String?, envName: String?,
        salt: ByteArray, pemCertBytes: ByteArray, enableReadTimeout: Boolean
    ): PairStatus

    @Throws(NeuronIOException::class, IOException::class, NeuronHostException::class)
    fun executePairingByServerChallengeResponse(
        challengeResponseEncrypted: ByteArray,
        enableReadTimeout: Boolean
    ): PairStatus

    @Throws(IOException::class)
    fun unpair()
    /**
     * Unlike unpair, quitting can also fail with NeuronHostException.
     */
    @Throws(IOException::class, NeuronHostException::class)
    fun quitApp()
}
