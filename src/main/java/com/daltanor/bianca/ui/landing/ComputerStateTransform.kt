/*
 * Suspend function object taking a Result, two ComputerDetails lists and a PcApp list, usable
 * wherever a four-argument suspend lambda of these types is expected.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.database.entities.PcApp

class ComputerStateTransform : suspend (
    Result<Any?>,
    List<ComputerDetails>,
    List<ComputerDetails>,
    List<PcApp>
) -> Unit {

    override suspend fun invoke(
        arg1: Result<Any?>,
        arg2: List<ComputerDetails>,
        arg3: List<ComputerDetails>,
        arg4: List<PcApp>
    ) {
    }
}
