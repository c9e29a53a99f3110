/*
 * Holds an HTTP error's status, body and content type, and works out the exception message from
 * the body on every read: a JSON object body gives its first non-blank message-like field, and any
 * other body gives the raw text.
 */
package com.daltanor.bianca.bigdata

import org.json.JSONException
import org.json.JSONObject

class BigDataApiException(
    val statusCode: Int,
    val responseBody: String,
    val responseContentType: String?,
) : BigDataException(null) {
    /**
     * The match is case-sensitive, so a content type spelled "JSON" is treated as non-JSON.
     */
    private val isJsonResponse: Boolean
        get() = responseContentType?.contains("json", ignoreCase = false) == true

    private val parsedMessage: String?
        get() {
            if (isJsonResponse) {
                // A json-typed body that is not a JSON object falls back to the raw body.
                val jsonObject = try {
                    JSONObject(responseBody)
                } catch (e: JSONException) {
                    return responseBody
                }
                // Extract message from common JSON fields
                return listOf(
                    jsonObject.optString("message"),
                    jsonObject.optString("Message"),
                    jsonObject.optString("error"),
                    jsonObject.optString("code")
                ).firstOrNull { !it.isNullOrBlank() } ?: responseBody
            }

            return responseBody
        }

    override val message: String?
        get() = parsedMessage
}
