package com.daltanor.bianca.repository

import com.daltanor.bianca.repository.datasource.ChromaDynamicLightingLocalDataSource

/**
 * Keeps no state. The enabled flag lives only in the local data source.
 */
class ChromaSettingRepository(
    private val chromaDynamicLightingLocalDataSource: ChromaDynamicLightingLocalDataSource
) : IChromaSettingRepository {

    override var isDynamicLightingEnabled: Boolean
        get() = chromaDynamicLightingLocalDataSource.setting
        set(isEnabled) {
            chromaDynamicLightingLocalDataSource.setting = isEnabled
        }
}
