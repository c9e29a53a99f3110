/*
 * Defines the closed set of actions that can be requested: showing or hiding loading by tag,
 * neuron setup, finishing, showing an error, starting a PC game, or showing a PC app message.
 */
package com.daltanor.bianca.ui.pcmoregame.model

import com.daltanor.bianca.model.NeuronStreamOptions
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.remoteconfig.PcAppMessage
import com.daltanor.bianca.ui.landing.model.NeuronAction

sealed class PcMoreGameTarget {
    class ShowLoading(val tag: String) : PcMoreGameTarget()
    class HideLoading(val tag: String) : PcMoreGameTarget()
    /**
     * pendingLaunch is optional and defaults to null.
     */
    class NeuronSetup(
        val setupAction: NeuronAction,
        val pendingLaunch: PcApp? = null
    ) : PcMoreGameTarget()

    object Finish : PcMoreGameTarget()
    class ShowError(val exception: Exception) : PcMoreGameTarget()
    /**
     * neuronStreamOptions is required, while discoveryGame may be null.
     */
    class PcGame(
        val neuronStreamOptions: NeuronStreamOptions,
        val discoveryGame: DiscoveryGame?
    ) : PcMoreGameTarget()

    class ShowPcAppMessage(val pcApp: PcApp, val pcAppMessage: PcAppMessage) : PcMoreGameTarget()
}
