/*
 * Wakes a stored computer, reporting success or failure as a Result.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.model.database.entities.ComputerDetails

interface IWakeOnLanManager {
    suspend fun wakeOnLan(computerDetails: ComputerDetails): Result<Unit>
}
