/*
 * Passes each non-null status from the flow to the view model's status-change handler.
 */
package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.manager.inter.RazerIdStatus
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveRazerIdCollector(private val model: OobeViewModel) :
    FlowCollector<RazerIdStatus?> {

    override suspend fun emit(status: RazerIdStatus?) {
        // Null emissions are dropped without touching the model.
        if (status == null) return

        model.onRazerIdStatusChanged(status)
    }

}
