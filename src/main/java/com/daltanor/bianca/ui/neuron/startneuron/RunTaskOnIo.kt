package com.daltanor.bianca.ui.neuron.startneuron

import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.common.logAndRecordException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Launches a task in the view model scope and runs it in IO dispatcher, logging any failure
 */
internal class RunTaskOnIo(private val viewModel: StartNeuronViewModel, private val task: suspend () -> Unit) {
    fun run() {
        viewModel.viewModelScope.launch {
            withContext(viewModel.ioDispatcher) {
                // A failing task is logged and swallowed here, so the exception never reaches the
                // scope's own error handling.
                try {
                    task()
                } catch (t: Throwable) {
                    logAndRecordException(t)
                }
            }
        }
    }
}
