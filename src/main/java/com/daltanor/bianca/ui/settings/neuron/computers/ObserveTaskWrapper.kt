package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.common.logAndRecordException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Catches every Throwable from the task and only logs it, rethrowing only cancellation.
 */
internal class ObserveTaskWrapper(private val task: suspend () -> Unit) {
	suspend operator fun invoke() {
		try {
			task()
		} catch (e: CancellationException) {
			throw e
		} catch (t: Throwable) {
			t.logAndRecordException()
		}
	}
}
