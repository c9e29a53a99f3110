/*
 * Pairs with a host from its ServerInfo, a PIN and a RazerIdStatus, reports progress through a
 * PairingStep callback, and unpairs by server id. Both are suspend functions, so calls must come
 * from a coroutine, and the companion makes random PINs.
 */
package com.daltanor.bianca.neuron.api.interfaces

import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.neuron.api.model.PairState
import com.daltanor.bianca.neuron.api.model.ServerInfo
import com.daltanor.bianca.neuron.exceptions.NeuronIOException
import com.daltanor.bianca.neuron.exceptions.NeuronPairingException
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.security.SecureRandom
import java.security.cert.X509Certificate

interface IPairingManager {
    /**
     * Thirteen progress markers, Step0 to Step12, handed to the pair callback.
     */
    enum class PairingStep {
        Step0,
        Step1,
        Step2,
        Step3,
        Step4,
        Step5,
        Step6,
        Step7,
        Step8,
        Step9,
        Step10,
        Step11,
        Step12
    }

    val pairedCert: X509Certificate?
    @Throws(IOException::class, XmlPullParserException::class, NeuronPairingException::class)
    suspend fun pair(serverInfo: ServerInfo, pinCode: String, razerIdStatus: RazerIdStatus, onPairingStep: (PairingStep) -> Unit ): PairState
    @Throws(NeuronIOException::class, IOException::class)
    suspend fun unpair(serverId: String)



    companion object {
        // Four independent nextInt(10) draws give one digit each, so draws 0, 7, 3, 9 yield "0739"
        // and leading zeros survive.
        fun generatePinString(): String {
            val r = SecureRandom()
            return "%d%d%d%d"
                .format(r.nextInt(10), r.nextInt(10), r.nextInt(10), r.nextInt(10))
        }
    }
}
