/*
 * Merges online, saved and mDNS-discovered computers into one list by passing all three sources to
 * the view model's createComputerList.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.discovery.MdnsComputer
import kotlinx.coroutines.withContext

/**
 * Combine online, saved and discovered computers into one list
 */
internal class ComputerListCombiner(private val viewModel: StartNeuronViewModel) {
    suspend fun combine(
        onlineComputerList: List<ComputerDetails>,
        computerListFromDb: List<ComputerDetails>,
        computerListFromDiscovery: Set<MdnsComputer>
    ): List<Computer> {
        // withContext suspends the caller while createComputerList runs on the IO dispatcher, then
        // returns its list on the caller's context.
        return withContext(viewModel.ioDispatcher) {
            viewModel.createComputerList(
                onlineComputerList,
                computerListFromDb,
                computerListFromDiscovery
            )
        }
    }
}
