/*
 * Acts as the combine transform for the computers screen, running computerListAndStatus on the
 * view model's IO dispatcher with the online, paired and discovered computers.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.discovery.DiscoveryStatus
import com.daltanor.bianca.neuron.discovery.MdnsComputer
import kotlinx.coroutines.withContext

internal class ObserveCombineTransform(private val model: ComputersViewModel) : suspend (
    Long,
    Result<*>,
    List<ComputerDetails>,
    List<ComputerDetails>,
    Set<MdnsComputer>
) -> Pair<List<Computer>, DiscoveryStatus> {
	
	/**
	 * The ignored-change time and sync result are not read; a new value from either only makes
	 * combine run this again with the latest lists.
	 */
	override suspend operator fun invoke(
		ignoredChangedAt: Long,
		syncCompleted: Result<*>,
		onlineComputers: List<ComputerDetails>,
		pairedComputers: List<ComputerDetails>,
		discoveredComputers: Set<MdnsComputer>
	) : Pair<List<Computer>, DiscoveryStatus> =
		withContext(model.ioDispatcher) {
			computerListAndStatus(
				model,
				onlineComputers,
				pairedComputers,
				discoveredComputers
			)
		}
}
