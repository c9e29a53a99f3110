/*
 * Persists a list of static colors as one JSON array of hex strings in a preference store named
 * ChromaStaticColor. Each change reads the whole array with Gson, edits a mutable copy and writes
 * the whole array back. Stored order is insertion order, and duplicates are kept. When
 * getAllColors finds the array empty, it first stores one default color.
 */
package com.daltanor.bianca.repository.datasource

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.model.chroma.RgbColor
import com.daltanor.bianca.util.ensureStartsWith
import hu.valnerio.krate.SimpleKrate
import hu.valnerio.krate.default.withDefault
import hu.valnerio.krate.stringPref
import java.lang.reflect.Type

class ChromaStaticColorLocalDataSource :
    SimpleKrate(BiancaApplication.appContext, "ChromaStaticColor") {
    /**
     * Defaults to an empty JSON array, so a first read yields an empty list.
     */
    private var hexCodeListStore: String by stringPref("ChromaHexCodeListKey").withDefault("[]")

    private fun convertToRgbColorList(hexCodeList: List<String>): List<RgbColor> {
        val rgbColorList: MutableList<RgbColor> = mutableListOf()
        for (hexCode: String in hexCodeList) {
            val rgbColor = RgbColor(hexCode.ensureStartsWith("#"))
            rgbColorList.add(rgbColor)
        }
        return rgbColorList
    }

    private fun getStoredHexCodeList(): List<String> {
        val hexCodeListStore: String = hexCodeListStore
        // TypeToken carries the generic List<String> type, which Gson cannot learn from a plain
        // class literal because of erasure.
        val hexCodeListToken: Type = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(hexCodeListStore, hexCodeListToken)
    }

    private fun overwriteStoredHexCodeList(newList: List<String>) {
        hexCodeListStore = Gson().toJson(newList)
    }

    fun addNewColor(color: RgbColor) {
        val hexCode: String = color.hexCode
        val hexCodeList: MutableList<String> = getStoredHexCodeList().toMutableList()
        hexCodeList.add(hexCode)
        overwriteStoredHexCodeList(hexCodeList)
    }

    fun deleteColor(hexCode: String): Boolean {
        val hexCodeList: MutableList<String> = getStoredHexCodeList().toMutableList()
        // remove drops only the first matching entry; if nothing matches, the stored array is not
        // rewritten and false is returned.
        val targetItemStatus = hexCodeList.remove(hexCode.ensureStartsWith("#"))
        if (!targetItemStatus) {
            return false
        }
        overwriteStoredHexCodeList(hexCodeList)
        return true
    }

    fun getAllColors(): List<RgbColor> {
        val hexCodeList = getStoredHexCodeList()
        if (hexCodeList.isEmpty()) {
            val defaultColor = RgbColor("#44D62C")
            addNewColor(defaultColor)
            return convertToRgbColorList(getStoredHexCodeList())
        }
        return convertToRgbColorList(hexCodeList)
    }

    fun updateColor(oldColor: RgbColor, newColor: RgbColor) {
        val hexCodeList: MutableList<String> = getStoredHexCodeList().toMutableList()
        // oldColor.hexCode must be present exactly as stored; only its first occurrence is
        // replaced, and it keeps its position.
        val targetIndex = hexCodeList.indexOf(oldColor.hexCode)
        hexCodeList[targetIndex] = newColor.hexCode
        overwriteStoredHexCodeList(hexCodeList)
    }
}
