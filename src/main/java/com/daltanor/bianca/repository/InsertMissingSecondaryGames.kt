/*
 * Keeps the game list given at construction and hands it to insertToDB, flag false, on each
 * invoke.
 */
package com.daltanor.bianca.repository

import com.daltanor.bianca.model.database.entities.DiscoveryGame

class InsertMissingSecondaryGames(private val repository: DiscoveryRepository, private val allMissingData: List<DiscoveryGame>) {
    suspend operator fun invoke() {
        repository.insertToDB(false, allMissingData)
    }
}
