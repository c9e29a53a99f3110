/*
 * Invoking it suspends on the repository's getSecondaryDiscoveryData call and returns that Result
 * of DiscoveryData unchanged.
 */
package com.daltanor.bianca.repository

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.DiscoveryData

class DiscoveryDataSecondary(private val repository: DiscoveryRepository) {
    suspend operator fun invoke(): Result<DiscoveryData> {
        return repository.getSecondaryDiscoveryData()
    }
}
