package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.common.logAndRecordException

/**
 * Catches every Throwable from the task and only logs it, never rethrowing.
 */
internal class ObserveTaskWrapper(private val task: suspend () -> Unit) {
	suspend operator fun invoke() {
		try {
			task()
		} catch (t: Throwable) {
			t.logAndRecordException()
		}
	}
}
