/*
 * Navigation destinations for the computers screen: a stream launch carrying its launch and stream
 * options, or a permission request.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.model.NeuronStreamOptions

sealed class ComputersNavigateTarget {

    class Stream(
        val launchOption: LaunchOption,
        val neuronStreamOptions: NeuronStreamOptions,
    ) : ComputersNavigateTarget()

    /**
     * Singleton with no payload, because the request needs no extra data.
     */
    object RequestNeuronPermission : ComputersNavigateTarget()
}
