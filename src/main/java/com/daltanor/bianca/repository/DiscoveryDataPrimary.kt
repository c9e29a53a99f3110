/*
 * Invoking it suspends on the repository's getPrimaryDiscoveryData call and returns that Result of
 * DiscoveryData unchanged.
 */
package com.daltanor.bianca.repository

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.DiscoveryData

class DiscoveryDataPrimary(private val repository: DiscoveryRepository) {
    suspend operator fun invoke(): Result<DiscoveryData> {
        return repository.getPrimaryDiscoveryData()
    }
}
