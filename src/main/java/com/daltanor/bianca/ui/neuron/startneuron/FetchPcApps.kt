/*
 * Suspends while the view model's streaming manager fetches the app list for a host.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import com.daltanor.bianca.neuron.api.INeuronHost

internal suspend fun fetchPcApps(
    model: StartNeuronViewModel,
    host: INeuronHost,
) = model.streamingManager.fetchAppList(host)
