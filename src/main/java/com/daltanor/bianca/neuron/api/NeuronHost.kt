/*
 * A concrete host that builds its API client once during construction from the stored computer
 * details. It passes the address list, the computer's uuid and an https port of zero, and forwards
 * address refreshing to that client.
 */
package com.daltanor.bianca.neuron.api

import android.content.Context
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.api.interfaces.INeuronApi
import kotlinx.coroutines.CoroutineScope

class NeuronHost(
    context: Context,
    globalScope: CoroutineScope,
    val razerIdManager: IRazerIdManager,
    override val computerDetails: ComputerDetails
) : INeuronHost {
    override lateinit var api: INeuronApi

    init {
        // Construction fails with IllegalArgumentException when addresses are missing, so the
        // non-null assertion below cannot fail.
        require(computerDetails.addresses != null) { "why is addresses null?" }
        api = NeuronApi(
            context,
            globalScope,
            razerIdManager,
            computerDetails.addresses!!,
            httpsPort = 0,
            computerUuid = computerDetails.uuid
        )
    }

    override fun refreshReachableAddress(): Result<AddressTuple> = api.refreshReachableAddress()
}
