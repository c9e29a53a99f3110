package com.daltanor.bianca.repository

import com.daltanor.bianca.model.chroma.RgbColor
import com.daltanor.bianca.repository.datasource.ChromaStaticColorLocalDataSource

/**
 * Every call goes straight to the local data source. This class does no validation or caching.
 */
class ChromaStaticColorRepository(
    private val chromaStaticColorLocalDataSource: ChromaStaticColorLocalDataSource
) {

    fun addNewColor(color: RgbColor) {
        chromaStaticColorLocalDataSource.addNewColor(color)
    }

    /**
     * Colors are deleted by hex code. The data source's Boolean result is returned unchanged.
     */
    fun deleteColor(hexCode: String): Boolean {
        return chromaStaticColorLocalDataSource.deleteColor(hexCode)
    }

    fun getAllColors(): List<RgbColor> {
        return chromaStaticColorLocalDataSource.getAllColors()
    }

    fun updateColor(oldColor: RgbColor, newColor: RgbColor) {
        chromaStaticColorLocalDataSource.updateColor(oldColor, newColor)
    }
}
