/*
 * Invoking it suspends on the repository's getLocalDiscoveryData call and returns that Result
 * unchanged.
 */
package com.daltanor.bianca.repository

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.DiscoveryData

class DiscoveryDataLocal(private val repository: DiscoveryRepository) {
    suspend operator fun invoke(): Result<DiscoveryData> {
        return repository.getLocalDiscoveryData()
    }
}
