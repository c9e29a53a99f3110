package com.daltanor.bianca.repository

import com.daltanor.bianca.repository.datasource.ChromaDynamicLightingLocalDataSource

/**
 * Keeps no state. The enabled flag lives only in the local data source.
 */
class ChromaSettingRepository(
    private val chromaDynamicLightingLocalDataSource: ChromaDynamicLightingLocalDataSource
) : IChromaSettingRepository {

    override fun isDynamicLightingEnabled(): Boolean {
        return chromaDynamicLightingLocalDataSource.getSetting()
    }

    override fun setDynamicLightingEnabled(isEnabled: Boolean) {
        chromaDynamicLightingLocalDataSource.setSetting(isEnabled)
    }
}
