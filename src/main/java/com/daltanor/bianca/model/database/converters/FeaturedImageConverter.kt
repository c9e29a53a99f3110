/*
 * Turns a list of FeaturedImage into a JSON string with Gson and parses it back, so the whole list
 * fits in one string value.
 */
package com.daltanor.bianca.model.database.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.daltanor.bianca.model.database.entities.FeaturedImage
import java.lang.reflect.Type

class FeaturedImageConverter {

    private val gson = Gson()

    fun objectListToString(objects: List<FeaturedImage?>): String {
        return gson.toJson(objects)
    }

    fun stringToObjectList(data: String): List<FeaturedImage?> {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson can
        // build FeaturedImage objects.
        val listType: Type = object : TypeToken<List<FeaturedImage?>>() {}.type
        return gson.fromJson(data, listType)
    }
}
