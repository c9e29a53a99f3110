/*
 * Calls the view model's onComputerDetailsChanged on each emission with the mutex and reload job
 * reference it was built with, just as ComputerDetailsCollector does.
 */
package com.daltanor.bianca.ui.landing

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.internal.Ref

class MdnsComputerDetailsCollector(
    val viewModel: LandingViewModel,
    val computerStateMutex: Mutex,
    val reloadJob: Ref.ObjectRef<Job?>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.onComputerDetailsChanged(computerStateMutex, reloadJob)
    }
}
