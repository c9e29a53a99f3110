/*
 * Converts lists of ReleaseNotePerLocale to a JSON string with Gson and back, so per-locale notes
 * can be kept as a single string.
 */
package com.daltanor.bianca.model.database.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.daltanor.bianca.dfu.usb.model.ReleaseNotePerLocale
import java.lang.reflect.Type

class ReleaseNoteConverter {

    private val gson = Gson()

    fun objectListToString(objects: List<ReleaseNotePerLocale?>): String {
        return gson.toJson(objects)
    }

    fun stringToObjectList(data: String): List<ReleaseNotePerLocale?> {
        // TypeToken keeps the element type at runtime, so entries come back as
        // ReleaseNotePerLocale objects rather than untyped maps.
        val listType: Type = object : TypeToken<List<ReleaseNotePerLocale?>>() {}.type
        return gson.fromJson(data, listType)
    }
}
