/*
 * Starts the developer neuron settings screen from the developer options activity.
 */
package com.daltanor.bianca.ui.settings.dev

import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsActivity

fun DeveloperOptionsActivity.openDevNeuronSettings() {
    DevNeuronSettingsActivity.startActivity(this)
}
