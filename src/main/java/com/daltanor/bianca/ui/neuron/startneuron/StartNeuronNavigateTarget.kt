package com.daltanor.bianca.ui.neuron.startneuron

import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.model.NeuronStreamOptions

/**
 * Navigation targets of the start neuron screen
 */
sealed class StartNeuronNavigateTarget {
    /**
     * Navigate to stream screen
     * @param launchOption Launch option for the stream
     * @param neuronStreamOptions Options to start a streaming session
     */
    class Stream(
        val launchOption: LaunchOption,
        val neuronStreamOptions: NeuronStreamOptions,
    ) : StartNeuronNavigateTarget()

    /**
     * Finish the screen
     */
    object Finish : StartNeuronNavigateTarget()

    /**
     * Start requesting neuron device permission
     */
    object RequestNeuronPermission : StartNeuronNavigateTarget()
}
