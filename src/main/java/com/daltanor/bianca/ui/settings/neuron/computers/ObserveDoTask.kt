/*
 * Runs a task on the view model's IO dispatcher, logging any non-cancellation failure instead of
 * throwing it.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import kotlinx.coroutines.withContext

internal class ObserveDoTask(
	private val model: ComputersViewModel,
	private val task: suspend () -> Unit
) {
	suspend operator fun invoke() = withContext(model.ioDispatcher) {
		ObserveTaskWrapper(task)()
	}
}
