/*
 * Holds one analytics record whose fields Gson reads and writes under the snake_case names given
 * by @SerializedName. The companion's create takes the dimension as an untyped value and passes it
 * through dimensionToMap before building the data class, so callers may hand over a JSONObject, a
 * Map or anything else. debugString gives a shorter log form.
 */
package com.daltanor.bianca.bigdata.model

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/** One analytics record as written to the Kinesis stream (and kept in the upload queue). */
data class KinesisEvent(
    @SerializedName("event_id") val eventId: String,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("ip_address") val ipAddress: String?,
    @SerializedName("region") val region: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("product_name") val productName: String?,
    @SerializedName("edition_name") val editionName: String?,
    @SerializedName("razer_uuid") val razerUuid: String,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("category") val category: String,
    @SerializedName("action") val action: String,
    @SerializedName("label") val label: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("dimension") val dimension: Map<String, Any?>?,
) {
    /**
     * Omits the app version, platform, IP, location and product fields. The dimension prints with
     * Map.toString, so a JSONObject dimension shows here as plain key=value pairs.
     */
    fun debugString(): String = "KinesisEvent($category/$action label=$label value=$value id=$eventId " +
        "user=$razerUuid session=$sessionId at=$timestamp dimension=$dimension)"

    companion object {
        /**
         * Takes the constructor's arguments in the same order, except that the dimension is Any?.
         * For example, a JSONObject {"a":1,"b":null} becomes a map of a to 1 and b to null,
         * because JSONObject.NULL turns into Kotlin null. A Map key 7 becomes "7", and a String
         * dimension gives null.
         */
        fun create(
            eventId: String,
            sessionId: String,
            appVersion: String,
            platform: String,
            ipAddress: String?,
            region: String?,
            country: String?,
            productName: String?,
            editionName: String?,
            razerUuid: String,
            timestamp: Long,
            category: String,
            action: String,
            label: String?,
            value: String?,
            dimension: Any?,
        ) = KinesisEvent(
            eventId, sessionId, appVersion, platform, ipAddress, region, country, productName, editionName,
            razerUuid, timestamp, category, action, label, value, dimensionToMap(dimension),
        )

        /** A JSONObject or Map dimension as a map; anything else gives null. */
        fun dimensionToMap(dimension: Any?): Map<String, Any?>? = when (dimension) {
            is JSONObject -> dimension.keys().asSequence().associateWith { key ->
                dimension.opt(key).takeUnless { it == JSONObject.NULL }
            }
            is Map<*, *> -> dimension.entries.associate { (key, value) -> key.toString() to value }
            else -> null
        }
    }
}
