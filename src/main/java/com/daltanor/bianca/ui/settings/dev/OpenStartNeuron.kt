/*
 * Starts the start-neuron screen from the developer options activity.
 */
package com.daltanor.bianca.ui.settings.dev

import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronActivity

fun DeveloperOptionsActivity.openStartNeuron() {
    StartNeuronActivity.startActivity(this)
}
