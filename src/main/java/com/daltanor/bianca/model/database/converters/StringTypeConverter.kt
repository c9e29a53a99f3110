/*
 * Stores a list of nullable strings as a JSON array string with Gson and parses it back.
 */
package com.daltanor.bianca.model.database.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class StringTypeConverter {

    private val gson = Gson()

    fun objectListToString(objects: List<String?>): String {
        return gson.toJson(objects)
    }

    fun stringToObjectList(data: String): List<String?> {
        // The token names ArrayList, so Gson builds an ArrayList that may hold null entries.
        val listType: Type = object : TypeToken<ArrayList<String?>?>() {}.type
        return gson.fromJson(data, listType)
    }
}
