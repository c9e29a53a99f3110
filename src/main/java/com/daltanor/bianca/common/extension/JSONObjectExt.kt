/*
 * Converts a JSONObject recursively into a Kotlin map, where nested objects become maps, arrays
 * become lists and JSON nulls become null.
 */
package com.daltanor.bianca.common.extension

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.toMap(): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    val keysItr: Iterator<String> = this.keys()

    for (key in keysItr.asSequence()) {
        var value = get(key)
        if (value is JSONArray) {
            // Arrays are converted through an index-keyed object and returned as a list of values
            value = JSONObject(mutableMapOf<String, Any?>().also { inNestedMap ->
                for (i: Int in 0 until value.length()) {
                    inNestedMap[i.toString()] = value[i]
                }
            }).toMap().values.toList()
        } else if (value is JSONObject) {
            value = value.toMap()
        } else if (value == JSONObject.NULL) {
            value = null
        }

        map[key] = value
    }
    return map
}
