/*
 * Lets Room keep a GameDiscoveryData list in one column as a Gson JSON string, converting it both
 * ways.
 */
package com.daltanor.bianca.model.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.daltanor.bianca.model.database.entities.GameDiscoveryData

class GameDiscoveryDataConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToObjectList(data: String): List<GameDiscoveryData> {
        // A TypeToken keeps the generic element type, so Gson builds GameDiscoveryData items
        // instead of plain maps.
        val listType = object : TypeToken<List<GameDiscoveryData>>() {}.type
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun objectListToString(objects: List<GameDiscoveryData>): String {
        return gson.toJson(objects)
    }
}
